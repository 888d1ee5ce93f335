/*
 * Kills a living player whose move event finds them below height zero, and plays a hurt sound, but
 * only when the config's Enabled string is exactly "true".
 */
package com.gmail.nyyd.ronn.voidkill;

import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class VoidKillListener implements Listener {
	
	/**
	 * Static and set by the constructor, so a listener must be built before any move event is
	 * handled.
	 */
	public static VoidKill plugin;
	
	 public VoidKillListener(VoidKill instance) {
	    plugin = instance;
	 }
	 
	 
	 @EventHandler
	 public void onPlayerMove(PlayerMoveEvent event)
	 {
		if ("true".equals(plugin.getConfig().getString("Enabled"))) {
		 	if (event.getPlayer().getLocation().getY() < 0 && !event.getPlayer().isDead()) {
		 		// A missing Kill-Creative key or any value other than "false" takes the else
		 		// branch, which kills creative players too.
		 		if ("false".equals(plugin.getConfig().getString("Kill-Creative"))) {
		 			// Creative players are spared when Kill-Creative is off
		 			if (event.getPlayer().getGameMode() == GameMode.CREATIVE) {}
		 			else {
		 				event.getPlayer().setHealth(0);
		 				event.getPlayer().getWorld().playSound(event.getPlayer().getLocation(), Sound.HURT_FLESH, 10, 1);
		 			}
		 		}
				else {
					event.getPlayer().setHealth(0);
					event.getPlayer().getWorld().playSound(event.getPlayer().getLocation(), Sound.HURT_FLESH, 10, 1);
				}
		 	}
		}
	 }

}
