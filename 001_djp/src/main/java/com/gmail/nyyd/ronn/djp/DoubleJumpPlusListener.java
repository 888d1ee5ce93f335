/*
 * Uses the flight-toggle event as a double-jump trigger. Permitted players are given allow-flight.
 * When they try to start flying, the toggle is cancelled and replaced by a configured velocity
 * boost, sound and particles. The plugin's shared flyingPlayers list marks players mid-jump.
 * Players are added when they jump and are spared fall damage while listed. The move handler
 * removes them once they are on the ground and restores allow-flight.
 */
package com.gmail.nyyd.ronn.djp;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public class DoubleJumpPlusListener implements Listener {

    /**
     * Static, so every handler uses the instance passed to the most recently constructed listener.
     */
    public static DoubleJumpPlus plugin;

    public DoubleJumpPlusListener(DoubleJumpPlus instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerToggleFlight(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
        // Creative players are left alone and the toggle goes through, so they fly normally.
        if (player.getGameMode().equals(GameMode.CREATIVE)) return;
        if (plugin.flyingPlayers.contains(player)) return;
        
        // Cancelling keeps the player out of flight. Clearing allow-flight blocks another toggle
        // until landing restores it.
        event.setCancelled(true);
        plugin.flyingPlayers.add(player);
        player.setAllowFlight(false);
        player.setFlying(false);
        
        // All settings are read on each jump, so a reload takes effect on the next jump.
        int particleCount = plugin.getConfig().getInt("Particle-Count");
        int soundSpeed = plugin.getConfig().getInt("Sound-Speed");
        double jumpHeight = plugin.getConfig().getDouble("Jump-Height");
        double jumpSpeed = plugin.getConfig().getDouble("Jump-Speed");
        float particleSpread = (float) plugin.getConfig().getDouble("Particle-Spread");
        float particleSpeed = (float) plugin.getConfig().getDouble("Particle-Speed");

        // Mode "1" sends the player along their look direction scaled by Jump-Speed. For example,
        // direction (0, 0.6, 0.8) with speed 2 gives (0, 1.2, 1.6). Any mode other than "1" or "2"
        // still cancels flight but gives no boost.
        if (plugin.getConfig().getString("Jump-Mode").equals("1")) {
            // Sound-Speed is passed as the pitch argument at volume 1.
            player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("Jump-Sound")), 1, soundSpeed);
            player.setVelocity(player.getLocation().getDirection().multiply(jumpSpeed));

            for (Player p : Bukkit.getOnlinePlayers()) {
                // A failure in the particle lookup or display is printed and does not undo the
                // velocity already applied.
                try {
                    ParticleEffect.valueOf(plugin.getConfig().getString("Jump-Effect")).display(player.getLocation(), particleSpread, particleSpread, particleSpread, particleSpeed, particleCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (plugin.getConfig().getString("Jump-Mode").equals("2")) {
            player.playSound(player.getLocation(), Sound.valueOf(plugin.getConfig().getString("Jump-Sound")), 1, soundSpeed);
            // Mode "2" keeps the scaled horizontal part but replaces Y with Jump-Height. For
            // example, (0, 1.2, 1.6) with height 1 becomes (0, 1, 1.6).
            player.setVelocity(player.getLocation().getDirection().multiply(jumpSpeed).setY(jumpHeight));

            for (Player p : Bukkit.getOnlinePlayers()) {
                try {
                    ParticleEffect.valueOf(plugin.getConfig().getString("Jump-Effect")).display(player.getLocation(), particleSpread, particleSpread, particleSpread, particleSpeed, particleCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        // Only fall damage to players currently listed as mid-jump is cancelled.
        if (event.getEntity() instanceof Player && event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
            if (plugin.flyingPlayers.contains(event.getEntity())) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Re-grants allow-flight on every move for permitted players who are not mid-jump.
        if (!plugin.flyingPlayers.contains(player)) {
            if (player.isOp() || player.hasPermission("doublejumpplus.use")) {
                player.setAllowFlight(true);
            }
        }
        // Touching the ground ends the jump, so the player becomes exposed to fall damage again
        // and may jump again.
        if (plugin.flyingPlayers.contains(player) && player.isOnGround()) {
            plugin.flyingPlayers.remove(player);
            if (player.isOp() || player.hasPermission("doublejumpplus.use")) {
                player.setAllowFlight(true);
            }
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Grants allow-flight at join, so a jump works even before the first move event.
        if (player.isOp() || player.hasPermission("doublejumpplus.use")) {
            player.setAllowFlight(true);
        }
    }
}
