/*
 * Entry point of the plug-in: on enable it registers VoidKillListener, writes the default
 * config.yml when none exists, and logs the name and version from plugin.yml; on disable it logs
 * again.
 */
package com.gmail.nyyd.ronn.voidkill;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class VoidKill extends JavaPlugin {

	public Logger logger = Logger.getLogger("Minecraft");

	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		getServer().getPluginManager().registerEvents(new VoidKillListener(this), this);
		this.saveDefaultConfig();
		logger.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " has been Enabled!");
	}

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " has been Disabled!");
	}
}
