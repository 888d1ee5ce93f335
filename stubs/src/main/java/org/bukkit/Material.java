// Stand-in for the Bukkit API: the block and item types that the plug-ins and the console use.
package org.bukkit;

public enum Material {
    AIR, STONE, ANVIL, CAKE_BLOCK, CAULDRON, DISPENSER, DROPPER, FURNACE, BURNING_FURNACE, REDSTONE_LAMP_OFF,
    REDSTONE_LAMP_ON, HOPPER, ARROW
}
