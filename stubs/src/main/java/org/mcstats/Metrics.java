// Stand-in for MCStats Metrics: there is no stats server here, so nothing is sent and start says so.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

    public Metrics(Plugin plugin) throws IOException {
    }

    public boolean start() {
        return false;
    }
}
