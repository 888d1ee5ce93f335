/*
 * Replaces the player sample in the server list ping response with configured text lines. On
 * enable it turns each `message` config line into a game profile whose name is that line, with
 * colors and player counts filled in. It then registers an async ProtocolLib listener on outgoing
 * server-info packets that sets that shared list as the sample.
 */
package com.gmail.nyyd.ronn.plm;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerOptions;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerListMessage extends JavaPlugin {

	public Logger logger = Logger.getLogger("Minecraft");

	private List<WrappedGameProfile> message = new ArrayList<>();

	/**
	 * Kept as strings for direct substitution into the message lines.
	 */
	private String maxPlayers = "0";
	private String onlinePlayers = "0";

	@Override
	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		this.maxPlayers = String.valueOf(Bukkit.getServer().getMaxPlayers());
		for (String s : this.getConfig().getStringList("message")) {
			// Counts are read only here, so the text shows the counts from enable time, such as 0
			// online at startup.
			this.onlinePlayers = String.valueOf(Bukkit.getServer().getOnlinePlayers().length);
			// `&` codes are translated first, so "&aOnline: %onlineplayers%/%maxplayers%" with 3
			// of 20 becomes green "Online: 3/20". Every profile gets the id "1".
			this.message.add(new WrappedGameProfile("1", ChatColor.translateAlternateColorCodes('&', s)
					.replaceAll("%maxplayers%", this.maxPlayers).replaceAll("%onlineplayers%", this.onlinePlayers)));
		}
		ProtocolLibrary.getProtocolManager()
				.addPacketListener(new PacketAdapter(this, ListenerPriority.NORMAL,
						Arrays.asList(PacketType.Status.Server.OUT_SERVER_INFO), ListenerOptions.ASYNC) {
					@Override
					public void onPacketSending(PacketEvent event) {
						// Replace the server list player sample with the configured lines
						event.getPacket().getServerPings().read(0).setPlayers(PlayerListMessage.this.message);
					}
				});
		this.logger.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " has been Enabled!");
	}

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " has been Disabled!");
	}
}
