// Stand-in for the Bukkit API: the event the console action pull fires.
package org.bukkit.event.block;

import org.bukkit.Location;
import org.bukkit.event.Event;

public class BlockPistonRetractEvent extends Event {

    private final Location retractLocation;

    public BlockPistonRetractEvent(Location retractLocation) {
        this.retractLocation = retractLocation;
    }

    public Location getRetractLocation() {
        return retractLocation;
    }
}
