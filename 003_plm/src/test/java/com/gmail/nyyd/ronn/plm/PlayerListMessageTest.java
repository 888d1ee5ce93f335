/*
 * Checks that the PlayerListMessage plug-in, on a server-list ping, replaces the sample of player
 * names with its configured coloured lines, and that an empty message list leaves no sample.
 */
package com.gmail.nyyd.ronn.plm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayerListMessageTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pingShowsTheColouredLinesFilledAtEnableInPlaceOfThePlayers() throws Exception {
		String out = Server.run(folder.getRoot(), "join Steve\nping", "target/classes");
		// The count in the sample is 0, as when the plug-in was enabled before Steve joined, while
		// the ping itself says 1.
		assertTrue(out, out.contains("motd A Minecraft Server, players 1/20\nsample §6Welcome to the server!\n"
				+ "sample §7Players: §a0§7/§a20\n"));
		assertFalse(out, out.contains("sample Steve"));
	}

	@Test
	public void anEmptyListGivesAnEmptySample() throws Exception {
		new File(folder.getRoot(), "plugins/PlayerListMessage").mkdirs();
		Files.write(new File(folder.getRoot(), "plugins/PlayerListMessage/config.yml").toPath(), "message: []\n".getBytes());
		assertFalse(Server.run(folder.getRoot(), "join Steve\nping", "target/classes").contains("sample"));
	}
}
