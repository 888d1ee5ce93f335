/*
 * Drives the double-jump plug-in, loaded from target/classes, through a scripted console host and
 * checks the text the host prints. Each test writes an optional config.yml into a fresh temporary
 * server folder, runs its action lines, then searches the output for exact line runs, so any
 * change in message wording or event order breaks it. The tests cover the push with its sound and
 * particles, fall damage being cancelled until landing, Jump-Mode, creative and permission checks,
 * and a reload while the host runs.
 */
package com.gmail.nyyd.ronn.djp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DoubleJumpPlusTest {

    /**
     * The same values the first test gets with no file written (speed 1.5, height 1, BAT_TAKEOFF,
     * CLOUD); the Jump-Mode tests put one more line in front of it.
     */
    private static final String DEFAULTS = "Jump-Height: 1\nJump-Speed: 1.5\nJump-Sound: BAT_TAKEOFF\nJump-Effect: CLOUD\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File dir;

    private String run(String config, String... actions) throws Exception {
        // A new folder per call, kept in dir so a test can still reach its files afterwards.
        dir = folder.newFolder();
        if (config != null) {
            new File(dir, "plugins/DoubleJumpPlus").mkdirs();
            Files.write(new File(dir, "plugins/DoubleJumpPlus/config.yml").toPath(), config.getBytes());
        }
        return Server.run(dir, String.join("\n", actions), "target/classes");
    }

    @Test
    public void doubleJumpPushesOnceAndSparesTheFallUntilLanding() throws Exception {
        String out = run(null, "join Steve", "join Alex", "perm Steve doublejumpplus.use", "move Steve 0 65 0 -90 0",
                "fly Steve", "fall Steve 4", "fly Steve", "move Steve 0 64 0 ground", "fall Steve 4");
        // Steve looks along +X (yaw -90, pitch 0), so the push is Jump-Speed 1.5 along X and
        // Jump-Height 1.0 upward.
        assertTrue(out, out.contains("Steve may fly\nSteve may not fly\nSteve hears BAT_TAKEOFF volume 1.0 pitch 1.0\n"
                + "Steve velocity 1.5 1.0 0.0\n"));
        // The first cancelled line is the flight toggle, printed after the plug-in's handlers ran,
        // the second the fall; the later fly does nothing while flight is off, and after landing 4
        // fall damage takes 20 health to 16.
        assertTrue(out, out.contains("Alex sees 20 cloud particles at 0.0 65.0 0.0 spread 0.5 0.5 0.5 speed 0.1\ncancelled\ncancelled\n"
                + "Steve may fly\nSteve health 16.0\n"));
        // split giving two parts means exactly one push, and no particles were drawn at the
        // landing height.
        assertTrue(out, out.split("velocity").length == 2 && !out.contains("particles at 0.0 64.0"));
    }

    @Test
    public void jumpModeOnePushesAlongTheLookAndOtherModesOnlyCancel() throws Exception {
        String out = run("Jump-Mode: 1\n" + DEFAULTS, "join Steve", "join Alex", "move Alex 5 64 5", "op Steve", "move Steve 0 64 0 -90 0", "fly Steve");
        // Mode 1 gives 1.5 along the look and no height, and no particles appear at Alex's own
        // spot.
        assertTrue(out, out.contains("Steve velocity 1.5 0.0 0.0") && !out.contains("particles at 5.0"));
        out = run("Jump-Mode: 3\n" + DEFAULTS, "join Steve", "op Steve", "move Steve 0 64 0", "fly Steve");
        // Mode 3 still takes flight away and cancels the toggle, but sets no velocity.
        assertTrue(out, out.contains("Steve may not fly\ncancelled"));
        assertFalse(out, out.contains("velocity"));
    }

    @Test
    public void creativeAndUnpermittedPlayersAreUntouched() throws Exception {
        String out = run(null, "join Steve", "op Steve", "gamemode Steve CREATIVE", "move Steve 0 64 0", "fly Steve", "fall Steve 4");
        // In creative the toggle goes through and the fall costs the full 4 health.
        assertTrue(out, out.contains("Steve may fly\nSteve is flying\nSteve health 16.0"));
        // Alex holds only the reload permission, not doublejumpplus.use, and is never given
        // flight.
        assertFalse(run(null, "join Alex", "move Alex 0 64 0", "perm Alex doublejumpplus.reload", "move Alex 0 64 0").contains("may fly"));
    }

    @Test
    public void reloadNeedsPermissionAndTheNextJumpUsesTheNewValues() throws Exception {
        String out = run(null, "join Steve", "Steve /djp", "Steve /djp reload");
        assertTrue(out, out.contains("to Steve: §e/doublejumpplus reload  §7§o- Reload the config file\n"
                + "to Steve: §4You don't have permission to do that\n"));
        dir = folder.newFolder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The host pulls lines one at a time while it runs, so overriding readLine rewrites
        // config.yml just before the reload line arrives, after the plug-in is enabled.
        BufferedReader in = new BufferedReader(new StringReader("join Steve\nperm Steve doublejumpplus.reload\n"
                + "perm Steve doublejumpplus.use\nmove Steve 0 64 0\nSteve /doublejumpplus reload\nfly Steve")) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                if ("Steve /doublejumpplus reload".equals(line)) {
                    // No Jump-Mode here; the expected push 0.0 2.0 3.0 runs along +Z, the look of
                    // yaw 0 that a move line without angles leaves.
                    Files.write(new File(dir, "plugins/DoubleJumpPlus/config.yml").toPath(), "Jump-Speed: 3\nJump-Height: 2\n".getBytes());
                }
                return line;
            }
        };
        Server.run(dir, in, new PrintStream(bytes, true, "UTF-8"), "target/classes");
        out = bytes.toString("UTF-8");
        assertTrue(out, out.contains("Config successfully reloaded :)\n"));
        assertTrue(out, out.contains("Steve velocity 0.0 2.0 3.0"));
    }
}
