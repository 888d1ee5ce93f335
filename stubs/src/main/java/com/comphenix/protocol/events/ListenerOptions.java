// Stand-in for ProtocolLib: listener options; here every listener runs in order on the host's thread.
package com.comphenix.protocol.events;

public enum ListenerOptions {
    ASYNC
}
