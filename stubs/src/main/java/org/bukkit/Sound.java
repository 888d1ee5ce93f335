// Stand-in for the Bukkit API: the sounds that the plug-ins name.
package org.bukkit;

public enum Sound {
    HURT_FLESH, BAT_TAKEOFF
}
