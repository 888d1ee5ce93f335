// Stand-in for the Bukkit API: a dropper's state, holding the block's inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Dropper extends BlockState implements InventoryHolder {

    public Dropper(Block block) {
        super(block);
    }

    public Inventory getInventory() {
        return block.getInventory();
    }
}
