// Stand-in for the Bukkit API: the event the console action anvil fires.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final Inventory inventory;
    private final int rawSlot;
    private final ItemStack currentItem;

    public InventoryClickEvent(Inventory inventory, int rawSlot, ItemStack currentItem) {
        this.inventory = inventory;
        this.rawSlot = rawSlot;
        this.currentItem = currentItem;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    /**
     * Returns the item given at construction, where Bukkit reads the clicked slot of the view.
     */
    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
