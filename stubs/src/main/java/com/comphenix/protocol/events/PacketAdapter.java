// Stand-in for ProtocolLib: a packet listener for the packet types it names.
package com.comphenix.protocol.events;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter {

    private final Set<PacketType> types = new HashSet<PacketType>();

    /**
     * Plugin, priority and options are dropped, unlike ProtocolLib, which keeps them.
     */
    public PacketAdapter(Plugin plugin, ListenerPriority priority, Iterable<? extends PacketType> types, ListenerOptions... options) {
        for (PacketType type : types) this.types.add(type);
    }

    public Set<PacketType> getSendingTypes() {
        return types;
    }

    public void onPacketSending(PacketEvent event) {
    }
}
