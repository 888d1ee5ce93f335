// Stand-in for ProtocolLib: a player profile, as the ping's sample lists it.
package com.comphenix.protocol.wrappers;

public class WrappedGameProfile {

    private final String id, name;

    public WrappedGameProfile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
