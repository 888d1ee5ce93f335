/*
 * Runs VoidKill in the scripted host, with an optional config.yml, and checks from the printed
 * lines who dies below height 0, with its sound.
 */
package com.gmail.nyyd.ronn.voidkill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VoidKillTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String config, String... actions) throws Exception {
		File dir = folder.newFolder();
		if (config != null) {
			new File(dir, "plugins/VoidKill").mkdirs();
			Files.write(new File(dir, "plugins/VoidKill/config.yml").toPath(), config.getBytes());
		}
		return Server.run(dir, String.join("\n", actions), "target/classes");
	}

	@Test
	public void playerBelowZeroDiesWithTheSound() throws Exception {
		// Height 10 is harmless; at -5 the player dies and the sound plays at his spot with volume
		// 10.
		String out = run(null, "join Steve", "move Steve 0 10 0", "move Steve 0 -5 0");
		assertTrue(out, out.contains("Steve died\nsound HURT_FLESH at 0.0 -5.0 0.0 volume 10.0 pitch 1.0\n"));
		// Limit -1 keeps a trailing empty part, so parts minus one is the exact count of died.
		assertEquals(out, 1, out.split("died", -1).length - 1);
	}

	@Test
	public void creativeIsSparedOnlyWhileKillCreativeIsFalse() throws Exception {
		assertFalse(run(null, "join Steve", "gamemode Steve CREATIVE", "move Steve 0 -5 0").contains("died"));
		// Both keys are written, so with Kill-Creative true a creative player dies too.
		assertTrue(run("Enabled: true\nKill-Creative: true\n", "join Steve", "gamemode Steve CREATIVE", "move Steve 0 -5 0").contains("Steve died"));
	}

	@Test
	public void disabledKillsNobody() throws Exception {
		assertFalse(run("Enabled: false\n", "join Steve", "move Steve 0 -5 0").contains("died"));
	}

	@Test
	public void deadPlayerIsNotKilledAgain() throws Exception {
		// The second move below zero comes while already dead and must not play the sound again.
		String out = run(null, "join Steve", "move Steve 0 -5 0", "move Steve 0 -6 0");
		assertEquals(out, 1, out.split("HURT_FLESH", -1).length - 1);
	}
}
