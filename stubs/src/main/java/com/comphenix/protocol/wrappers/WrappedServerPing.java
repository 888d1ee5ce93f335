// Stand-in for ProtocolLib: the server-list status reply.
package com.comphenix.protocol.wrappers;

import java.util.ArrayList;
import java.util.List;

public class WrappedServerPing {

    /**
     * Fixed once built; ProtocolLib's ping also has setters for the MOTD and both counts.
     */
    private final String motd;
    private final int online, maximum;
    private final List<WrappedGameProfile> players = new ArrayList<WrappedGameProfile>();

    public WrappedServerPing(String motd, int online, int maximum) {
        this.motd = motd;
        this.online = online;
        this.maximum = maximum;
    }

    public String getMotD() {
        return motd;
    }

    public int getPlayersOnline() {
        return online;
    }

    public int getPlayersMaximum() {
        return maximum;
    }

    public List<WrappedGameProfile> getPlayers() {
        return players;
    }

    public void setPlayers(Iterable<? extends WrappedGameProfile> profiles) {
        players.clear();
        for (WrappedGameProfile profile : profiles) players.add(profile);
    }
}
