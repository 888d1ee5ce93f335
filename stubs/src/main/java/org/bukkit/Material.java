// Stand-in for the Bukkit API: the block and item types that the plug-ins and the console use.
package org.bukkit;

public enum Material {
    AIR, STONE
}
