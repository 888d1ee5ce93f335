// Stand-in for the Bukkit API: the event the console action dispense fires.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class BlockDispenseEvent extends BlockEvent {

    private final ItemStack item;

    public BlockDispenseEvent(Block block, ItemStack item) {
        super(block);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
