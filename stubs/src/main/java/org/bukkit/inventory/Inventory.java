// Stand-in for the Bukkit API: an inventory's stacks; stacks of one type are joined, with no size limit.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {

    private final InventoryType type;
    private final InventoryHolder holder;
    private final List<ItemStack> items = new ArrayList<ItemStack>();

    public Inventory(InventoryType type, InventoryHolder holder) {
        this.type = type;
        this.holder = holder;
    }

    public InventoryType getType() {
        return type;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public ItemStack getItem(int index) {
        // Indexes count joined stacks, not slots as in Bukkit, and an index past the last stack
        // gives null.
        return index < items.size() ? items.get(index) : null;
    }

    private ItemStack stackOf(ItemStack item) {
        for (ItemStack stack : items) {
            if (stack.getType() == item.getType()) return stack;
        }
        return null;
    }

    /**
     * Neither this nor removeItem reports the leftovers that Bukkit returns as a HashMap.
     */
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            ItemStack stack = stackOf(item);
            if (stack == null) items.add(new ItemStack(item.getType(), item.getAmount()));
            else stack.setAmount(stack.getAmount() + item.getAmount());
        }
    }

    public void removeItem(ItemStack... remove) {
        for (ItemStack item : remove) {
            ItemStack stack = stackOf(item);
            if (stack == null) continue;
            stack.setAmount(stack.getAmount() - item.getAmount());
            if (stack.getAmount() <= 0) items.remove(stack);
        }
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
