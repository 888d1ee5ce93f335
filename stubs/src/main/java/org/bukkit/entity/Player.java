// Stand-in for the Bukkit API: a player; what the player would see is printed by the host.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player implements CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<String>();
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private boolean op, onGround, allowFlight, flying;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    private void show(String line) {
        Bukkit.getServer().print(name + " " + line);
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print("to " + name + ": " + message);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Ops hold every permission, as Bukkit gives undeclared permissions to ops. */
    public boolean hasPermission(String name) {
        return op || permissions.contains(name);
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    public Location getLocation() {
        // Returns the stored Location itself, so changing it moves the player; Bukkit returns a
        // fresh copy.
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean isOnGround() {
        return onGround;
    }

    /** The host's move: the player is there before the move event fires. */
    public void moveTo(Location location, boolean onGround) {
        this.location = location;
        this.onGround = onGround;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Any value is accepted, while Bukkit throws IllegalArgumentException outside zero to the
        // maximum health.
        this.health = health;
        show(health > 0 ? "health " + health : "died");
    }

    public boolean isDead() {
        return health <= 0;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        if (flight != allowFlight) show(flight ? "may fly" : "may not fly");
        allowFlight = flight;
    }

    public void setFlying(boolean value) {
        // Bukkit throws IllegalArgumentException when flying is turned on without allowed flight;
        // this stub does not check.
        if (value != flying) show(value ? "is flying" : "is not flying");
        flying = value;
    }

    public void setVelocity(Vector velocity) {
        show("velocity " + velocity);
    }

    /** What a particle packet shows the player: amount particles of a kind around location. */
    public void spawnParticle(String particle, Location location, int amount, float offsetX, float offsetY, float offsetZ, float speed) {
        show("sees " + amount + " " + particle + " particles at " + location + " spread " + offsetX + " " + offsetY + " " + offsetZ + " speed " + speed);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("hears " + sound + " volume " + volume + " pitch " + pitch);
    }
}
