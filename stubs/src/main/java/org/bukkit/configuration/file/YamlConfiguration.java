// Stand-in for the Bukkit API: a configuration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.Bukkit;

public class YamlConfiguration extends FileConfiguration {

    /** A file that does not exist gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (InputStream stream = new FileInputStream(file)) {
                config.load(stream);
            } catch (IOException e) {
                Bukkit.getServer().report(e);
            }
        }
        return config;
    }
}
