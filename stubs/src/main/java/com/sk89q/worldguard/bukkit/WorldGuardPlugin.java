// Stand-in for WorldGuard: regions from its config.yml; inside one, only its members may build.
package com.sk89q.worldguard.bukkit;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
    }

    /** Each region reads "NAME WORLD X1 Y1 Z1 X2 Y2 Z2 MEMBER...". */
    public boolean canBuild(Player player, Location location) {
        for (String region : getConfig().getStringList("regions")) {
            String[] r = region.split("\\s+");
            if (r[1].equals(location.getWorld().getName()) && inside(location.getBlockX(), r[2], r[5])
                    && inside(location.getBlockY(), r[3], r[6]) && inside(location.getBlockZ(), r[4], r[7])
                    && !Arrays.asList(r).subList(8, r.length).contains(player.getName())) return false;
        }
        return true;
    }

    private static boolean inside(int value, String a, String b) {
        return value >= Math.min(Integer.parseInt(a), Integer.parseInt(b)) && value <= Math.max(Integer.parseInt(a), Integer.parseInt(b));
    }
}
