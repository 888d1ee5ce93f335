// Stand-in for ProtocolLib: a player profile, as the ping's sample lists it by name.
package com.comphenix.protocol.wrappers;

public class WrappedGameProfile {

    private final String name;

    public WrappedGameProfile(String id, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
