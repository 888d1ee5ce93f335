// Stand-in for the Bukkit API: the event the console action fly fires.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleFlightEvent extends PlayerEvent {

    public PlayerToggleFlightEvent(Player player) {
        super(player);
    }
}
