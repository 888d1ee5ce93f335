// Stand-in for WorldEdit: a player marks two corners with /pos1 and /pos2 where he stands; getSelection returns them.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.bukkit.selections.Selection;

public class WorldEditPlugin extends JavaPlugin {

    private final Map<String, Location[]> corners = new HashMap<String, Location[]>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return false;
        Location[] corner = corners.computeIfAbsent(sender.getName(), name -> new Location[2]);
        int index = command.getName().equals("pos1") ? 0 : 1;
        corner[index] = ((Player) sender).getLocation().getBlock().getLocation();
        sender.sendMessage("Position " + (index + 1) + " set to " + corner[index]);
        return true;
    }

    /** Null until the player has marked both corners. */
    public Selection getSelection(Player player) {
        Location[] corner = corners.get(player.getName());
        return corner == null || corner[0] == null || corner[1] == null ? null : new Selection(corner[0], corner[1]);
    }
}
