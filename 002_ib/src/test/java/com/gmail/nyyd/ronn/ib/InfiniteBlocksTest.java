/*
 * Tests the InfiniteBlocks plug-in in the scripted host, loaded together with the WorldEdit and
 * WorldGuard plug-ins from the stubs folder, by matching printed lines. Blocks are made infinite
 * by toggle-and-click or a WorldEdit selection; the scripts then change them and check that later
 * ticks put them back. Other tests check that breaking, explosions, pistons and physics are held
 * off, that each subcommand needs its permission, and that the list in blocks.yml lasts across
 * runs. run starts a fresh folder while again reuses dir, so a second host sees what the first one
 * saved.
 */
package com.gmail.nyyd.ronn.ib;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InfiniteBlocksTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File dir;

	/**
	 * Fresh folder with an optional config.yml, then one host run over it.
	 */
	private String run(String config, String... actions) throws Exception {
		dir = folder.newFolder();
		if (config != null) {
			new File(dir, "plugins/InfiniteBlocks").mkdirs();
			Files.write(new File(dir, "plugins/InfiniteBlocks/config.yml").toPath(), config.getBytes());
		}
		return again(actions);
	}

	private String again(String... actions) throws Exception {
		// The extra plug-in paths are relative to the working directory, so the tests expect to
		// run from the module folder.
		return Server.run(dir, String.join("\n", actions), "target/classes", "../stubs/worldedit", "../stubs/worldguard");
	}

	@Test
	public void toggleThenClickMakesASupportedBlockInfiniteOrNoLonger() throws Exception {
		// The cake at 105 64 105 must sit inside a region Steve is not a member of, read by the
		// WorldGuard plug-in from its default config.
		String out = run(null, "join Steve", "op Steve", "set 1 64 1 ANVIL 9", "set 2 64 2 FURNACE 3", "set 3 64 3 STONE",
				"Steve /infblock toggle", "click Steve 1 64 1", "block 1 64 1", "Steve /infiniteblocks t", "click Steve 2 64 2",
				"block 2 64 2", "tick 5", "block 2 64 2", "Steve /infblock toggle", "click Steve 2 64 2", "block 2 64 2",
				"Steve /infblock toggle", "click Steve 3 64 3", "set 105 64 105 CAKE_BLOCK", "Steve /infblock toggle", "click Steve 105 64 105");
		assertTrue(out, out.contains("§aThis anvil §ais now infinite!\ncancelled\nblock 1 64 1 ANVIL data 1 burn 0\n"));
		// The clicked furnace becomes a burning furnace at once, and after five ticks its burn
		// time reads 16960.
		assertTrue(out, out.contains("§aThis furnace §ais now infinite!\ncancelled\nblock 2 64 2 BURNING_FURNACE data 3 burn 0\n"
				+ "block 2 64 2 BURNING_FURNACE data 3 burn 16960\n"));
		// Toggling the same block again makes it a plain furnace, keeping its data 3.
		assertTrue(out, out.contains("§cThis furnace is no longer infinite!\ncancelled\nblock 2 64 2 FURNACE data 3"));
		assertTrue(out, out.contains("§cThis stone can't be set as infinite!"));
		assertTrue(out, out.contains("§cYou don't permission for this region!"));
	}

	@Test
	public void infiniteBlocksAreRestoredAndKeepTheirContents() throws Exception {
		// Steve joins at 0 64 0, so /pos1 marks that block and /pos2 marks 1 64 5; the box holds
		// the five blocks at x 1, while the hopper at y 63 stays out.
		String out = run(null, "join Steve", "op Steve", "set 1 64 1 CAKE_BLOCK", "set 1 64 2 ANVIL", "set 1 64 3 REDSTONE_LAMP_OFF",
				"set 1 64 4 DISPENSER", "set 1 64 5 FURNACE", "set 1 63 4 HOPPER", "Steve /pos1", "move Steve 1 64 5", "Steve /pos2",
				"Steve /infblock worldedit add", "set 1 64 1 CAKE_BLOCK 3", "set 1 64 2 ANVIL 7", "set 1 64 5 FURNACE", "tick 200",
				"block 1 64 1", "block 1 64 2", "block 1 64 5", "set 1 64 2 ANVIL 10", "anvil Steve", "tick", "block 1 64 2",
				"power 1 64 3 0", "block 1 64 3", "give 1 64 4 ARROW 2", "dispense 1 64 4", "hopper 1 64 4", "block 1 64 4");
		assertTrue(out, out.contains("§aYou added 5 blocks\nto Steve: §7[1 anvil]\nto Steve: §7[1 cake]\n"));
		// After tick 200 the cake, anvil and furnace are back as they were when added, whatever
		// the set lines did.
		assertTrue(out, out.contains("block 1 64 1 CAKE_BLOCK data 0 burn 0\nblock 1 64 2 ANVIL data 3 burn 0\n"
				+ "block 1 64 5 BURNING_FURNACE data 0"));
		// Power 0 is sent to the lamp, yet the test expects it to end up on.
		assertTrue(out, out.contains("block 1 64 2 ANVIL data 2 burn 0\nblock 1 64 3 REDSTONE_LAMP_ON"));
		// The hopper move is cancelled, yet the hopper already holds one arrow and the dispenser
		// still holds two.
		assertTrue(out, out.contains("dispensed ARROW x1\ncancelled\nhopper [ARROW x1]\nblock 1 64 4 DISPENSER data 0 burn 0 [ARROW x2]"));
		out = run("Hoppers:\n  Enabled: false\n", "join Steve", "op Steve", "set 1 64 4 DROPPER", "set 1 63 4 HOPPER",
				"Steve /infblock toggle", "click Steve 1 64 4", "give 1 64 4 ARROW 2", "hopper 1 64 4");
		// With Hoppers disabled, the move is cancelled and nothing reaches the hopper.
		assertTrue(out, out.contains("cancelled\nhopper []"));
	}

	@Test
	public void infiniteBlocksAreProtected() throws Exception {
		String out = run(null, "join Steve", "op Steve", "join Alex", "set 1 64 1 CAKE_BLOCK", "set 1 64 2 STONE",
				"Steve /infblock toggle", "click Steve 1 64 1", "break Alex 1 64 1", "explode 1 64 1 2", "block 1 64 1", "block 1 64 2",
				"push 1 64 1", "pull 1 64 1", "physics 1 64 1", "block 1 64 1", "perm Alex infiniteblocks.break", "break Alex 1 64 1",
				"Alex /infblock list");
		// The break is cancelled; the explosion prints no cancelled line, yet the cake stays while
		// the stone beside it is gone; push, pull and physics are each cancelled.
		assertTrue(out, out.contains("to Alex: §cThis cake is protected!\ncancelled\nblock 1 64 1 CAKE_BLOCK data 0 burn 0\n"
				+ "block 1 64 2 AIR data 0 burn 0\ncancelled\ncancelled\ncancelled\nblock 1 64 1 CAKE_BLOCK"));
		// With infiniteblocks.break the break goes through and the block leaves the list; list
		// needs a permission of its own.
		assertTrue(out, out.contains("to Alex: §cThis cake is no longer infinite!\nto Alex: §cYou don't have permission for that!"));
		out = run("Pistons:\n  Enabled: true\n", "join Steve", "op Steve", "set 1 64 1 ANVIL", "Steve /infblock toggle",
				"click Steve 1 64 1", "push 1 64 1", "block 1 65 1");
		// With Pistons enabled the push still prints cancelled, yet the anvil is expected one
		// block higher.
		assertTrue(out, out.contains("cancelled\nblock 1 65 1 ANVIL"));
	}

	@Test
	public void subcommandsNeedTheirPermissionsAndCountInWords() throws Exception {
		String out = run(null, "join Alex", "Alex /infblock", "Alex /infblock toggle", "Alex /infblock cleanup", "perm Alex infiniteblocks.cleanup",
				"perm Alex infiniteblocks.toggle", "Alex /infblock", "set 1 64 1 CAULDRON", "Alex /infblock toggle", "click Alex 1 64 1",
				"set 1 64 1 STONE", "Alex /infblock cleanup", "Alex /infblock cleanup", "/infblock list", "Alex /infblock worldedit add");
		// Without permissions, help shows only version and the two subcommands are refused; once
		// granted, help lists them.
		assertTrue(out, out.contains("to Alex: §e/infblock version\nto Alex: §cYou don't have permission for that!\n"
				+ "to Alex: §cYou don't have permission for that!\nto Alex: §e/infblock toggle\nto Alex: §e/infblock cleanup\n"));
		// The cauldron replaced by stone is cleaned once (singular block), a second cleanup finds
		// 0, the console cannot list, and worldedit needs its own permission.
		assertTrue(out, out.contains("§aCleaned 1 block\nto Alex: §eStarting cleanup...\nto Alex: §aCleaned 0 blocks\n"
				+ "[INFO] This command can only be executed in-game!\nto Alex: §cYou don't have permission for that!"));
		// Same folder but only the plug-in itself, so we, an alias of worldedit, reports WorldEdit
		// missing and help shows that line in red.
		out = Server.run(dir, "join Steve\nop Steve\nSteve /infblock we add\nSteve /infblock", "target/classes");
		assertTrue(out, out.contains("§cThis feature is not available, because WorldEdit is not enabled or installed.\n"
				+ "to Steve: §e/infblock toggle\nto Steve: §c/infblock worldedit"));
		// With the WorldEdit plug-in back but no corners marked, remove asks for a selection.
		assertTrue(again("join Steve", "op Steve", "Steve /infblock we remove").contains("§dPlease make a selection first!"));
	}

	@Test
	public void theListSurvivesARestartAndClearEmptiesIt() throws Exception {
		run(null, "join Steve", "op Steve", "set 1 64 1 CAULDRON", "Steve /infblock toggle", "click Steve 1 64 1");
		File blocks = new File(dir, "plugins/InfiniteBlocks/blocks.yml");
		// Rewrites the stored list by hand, putting a nether entry in front, though this host has
		// no world by that name.
		Files.write(blocks.toPath(), "blocks:\n- nether,5.0,64.0,5.0\n- world,1.0,64.0,1.0\n".getBytes());
		again("join Steve", "op Steve", "set 2 64 2 CAULDRON", "Steve /infblock toggle", "click Steve 2 64 2", "tick 200");
		String stored = new String(Files.readAllBytes(blocks.toPath()));
		// After the next run saves, both hand-written entries are kept in order and the new block
		// follows.
		assertTrue(stored, stored.contains("- nether,5.0,64.0,5.0\n- world,1.0,64.0,1.0\n- world,2.0,64.0,2.0"));
		assertTrue(again("join Steve", "op Steve", "set 1 64 1 CAULDRON", "Steve /infblock list", "Steve /infblock clear")
				.contains("§2x: 1 y: 64 z: 1 world: world (cauldron)\nto Steve: §cx: 2 y: 64 z: 2 world: world (air)\nto Steve: §aInfinite blocks successfully cleared."));
		// The list emptied by clear stays empty in a new host.
		assertTrue(again("join Steve", "op Steve", "Steve /infblock list").contains("§6Infinite blocks: §cNone"));
	}
}
