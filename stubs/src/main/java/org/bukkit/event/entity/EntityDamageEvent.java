// Stand-in for the Bukkit API: the event the console action fall fires; here only players take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {

    public enum DamageCause {
        FALL
    }

    private final Player entity;
    private final DamageCause cause;

    public EntityDamageEvent(Player entity, DamageCause cause) {
        this.entity = entity;
        this.cause = cause;
    }

    public Player getEntity() {
        return entity;
    }

    public DamageCause getCause() {
        return cause;
    }
}
