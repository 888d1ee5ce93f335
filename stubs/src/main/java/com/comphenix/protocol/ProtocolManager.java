// Stand-in for ProtocolLib: keeps the packet listeners and passes each packet the server sends through them.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.List;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

public class ProtocolManager {

    private final List<PacketAdapter> listeners = new ArrayList<PacketAdapter>();

    public void addPacketListener(PacketAdapter listener) {
        listeners.add(listener);
    }

    /** Each listener of the packet's type may change it before it is sent. */
    public void sendServerPacket(PacketContainer packet) {
        PacketEvent event = new PacketEvent(packet);
        for (PacketAdapter listener : listeners) {
            if (listener.getSendingTypes().contains(packet.getType())) listener.onPacketSending(event);
        }
    }
}
