/*
 * Plugin entry point. On enable it registers the event listener, which shares this instance's
 * flyingPlayers list. It also fills in missing config keys from the bundled defaults, starts
 * metrics reporting and logs the version. The command handler reloads the config so that later
 * jumps pick up the new values.
 */
package com.gmail.nyyd.ronn.djp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class DoubleJumpPlus extends JavaPlugin {

    public Logger logger = Logger.getLogger("Minecraft");
    /**
     * Players in the middle of a double jump. The listener adds a player when it grants a jump and
     * removes them on landing. While a player is listed they get no new jump and take no fall
     * damage.
     */
    public ArrayList<Player> flyingPlayers = new ArrayList<Player>();

    public void onEnable() {
        PluginManager pm = getServer().getPluginManager();
        PluginDescriptionFile pdfFile = this.getDescription();
        // The listener stores this instance in a static field and reads flyingPlayers and the
        // config through it.
        pm.registerEvents(new DoubleJumpPlusListener(this), this);

        // With copyDefaults on, any key missing from the file on disk takes its value from the
        // defaults bundled with the plugin.
        this.getConfig().options().copyDefaults(true);
        this.saveDefaultConfig();

        // An IOException from metrics is swallowed, so the plugin still enables without reporting.
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {}
        
        logger.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " has been Enabled!");
    }

    public void onDisable() {
        this.saveDefaultConfig();
        PluginDescriptionFile pdfFile = this.getDescription();
        logger.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " has been Disabled!");
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        // Both command names are handled here; any other command returns false.
        if(!cmd.getName().equalsIgnoreCase("DoubleJumpPlus") && !cmd.getName().equalsIgnoreCase("DJP")) {
            return false;
        }
        
        // With no arguments only the usage line is sent. Arguments other than a single "reload"
        // return true with no message.
        if(args.length == 0) {
            sender.sendMessage("§e/doublejumpplus reload  §7§o- Reload the config file");
        }
        if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            // Operators may reload even without the permission node.
            if (!sender.isOp() && !sender.hasPermission("doublejumpplus.reload")) {
                sender.sendMessage("§4You don't have permission to do that");
            } else {
                reloadConfig();
                sender.sendMessage("§8[§cDoubleJumpPlus§8] §aConfig successfully reloaded :)");
            }
        }
        return true;
    }
}
