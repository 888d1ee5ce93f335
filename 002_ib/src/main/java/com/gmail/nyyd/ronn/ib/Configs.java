package com.gmail.nyyd.ronn.ib;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps one YAML file NAME.yml per name in the plugin's data folder. The same object is returned
 * until it is saved, so what is set on it is what saveConfig writes.
 */
public class Configs {

	private static Configs instance = new Configs();

	private HashMap<File, FileConfiguration> configs = new HashMap<File, FileConfiguration>();

	public static Configs getInstance() {
		return instance;
	}

	public FileConfiguration getConfig(JavaPlugin plugin, String name) {
		File file = new File(plugin.getDataFolder(), name + ".yml");
		if (!configs.containsKey(file)) {
			configs.put(file, YamlConfiguration.loadConfiguration(file));
		}
		return configs.get(file);
	}

	/**
	 * Writes the file, creating it when it does not exist; the next getConfig reads it again.
	 */
	public void saveConfig(JavaPlugin plugin, String name) {
		File file = new File(plugin.getDataFolder(), name + ".yml");
		try {
			getConfig(plugin, name).save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		configs.remove(file);
	}
}
