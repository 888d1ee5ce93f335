// Stand-in for ProtocolLib: listener priorities; here listeners run in the order they were added.
package com.comphenix.protocol.events;

public enum ListenerPriority {
    NORMAL
}
