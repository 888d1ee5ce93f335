// Stand-in for the Bukkit API: one block of a world, with its type and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Block {

    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;
    private short burnTime;
    private Inventory inventory;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    /** As in Bukkit, a new type starts with data 0. */
    public void setType(Material type) {
        this.type = type;
        data = 0;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    public BlockState getState() {
        if (type == Material.FURNACE || type == Material.BURNING_FURNACE) return new Furnace(this);
        if (type == Material.DISPENSER) return new Dispenser(this);
        if (type == Material.DROPPER) return new Dropper(this);
        return new BlockState(this);
    }

    /** Not Bukkit's: the contents of a container block, shared by its states and the host. */
    public Inventory getInventory() {
        if (inventory == null) {
            BlockState state = getState();
            inventory = new Inventory(InventoryType.valueOf(type.name()), state instanceof InventoryHolder ? (InventoryHolder) state : null);
        }
        return inventory;
    }

    void setBurnTime(short burnTime) {
        this.burnTime = burnTime;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        return "block " + x + " " + y + " " + z + " " + type + " data " + data + " burn " + burnTime + (inventory == null ? "" : " " + inventory);
    }
}
