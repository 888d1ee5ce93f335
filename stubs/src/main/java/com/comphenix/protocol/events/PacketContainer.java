// Stand-in for ProtocolLib: a packet of a type, with its server-ping fields.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class PacketContainer {

    private final PacketType type;
    /**
     * Empty until written, unlike ProtocolLib, which reads the packet's real field.
     */
    private final StructureModifier<WrappedServerPing> serverPings = new StructureModifier<WrappedServerPing>();

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<WrappedServerPing> getServerPings() {
        return serverPings;
    }
}
