// Stand-in for the Bukkit API: a dispenser's state, holding the block's inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Dispenser extends BlockState implements InventoryHolder {

    public Dispenser(Block block) {
        super(block);
    }

    public Inventory getInventory() {
        return block.getInventory();
    }
}
