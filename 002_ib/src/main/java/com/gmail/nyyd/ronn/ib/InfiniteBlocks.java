/*
 * Keeps a set of block locations "infinite" by restoring those blocks on repeating server tasks:
 * anvils are undamaged, cakes refilled, cauldrons filled, furnaces kept lit and fuelled, and
 * redstone lamps kept on. The shared blockloc list is filled from the "blocks" config at enable,
 * written back by a repeating autosave and on disable, and changed by the command handler and by
 * the listener that receives this plugin instance. The /infblock command and its aliases give
 * players subcommands to queue a block pick, add or remove a WorldEdit selection, list, clean up,
 * clear and reload. All scheduled tasks walk blockloc and act only on blocks whose current type
 * matches.
 */
package com.gmail.nyyd.ronn.ib;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.mcstats.Metrics;

/**
 * Every timer, command and the registered listener work on the same blockloc list. Bukkit runs
 * runTaskTimer and runTaskLater tasks on the main server thread, so they take turns with the
 * command handler rather than running at the same time.
 */
public class InfiniteBlocks extends JavaPlugin {

	/**
	 * The server-wide "Minecraft" logger is used, so each message adds the plugin name in brackets
	 * itself.
	 */
	public Logger logger = Logger.getLogger("Minecraft");
	public static InfiniteBlocksListener listener;
	/**
	 * Location equality compares world, coordinates, yaw and pitch, so the contains and remove
	 * calls below match entries by value.
	 */
	public ArrayList<Location> blockloc = new ArrayList<Location>(); // Locations of infinite blocks

	/**
	 * The toggle subcommand adds a name only when it is absent, so this class never stores a name
	 * twice.
	 */
	public ArrayList<String> cansetblockloc = new ArrayList<String>(); // Names of players about to pick a block

	/**
	 * Stored entries whose world is not loaded; they stay out of blockloc and are saved unchanged.
	 */
	private List<String> unloadedloc = new ArrayList<String>();

	/**
	 * Counted in server ticks. It is used both as the first delay and as the period, so the first
	 * autosave runs 6000 ticks after enable, which is five minutes at the nominal 20 ticks per
	 * second.
	 */
	private int saveDelay = 6000;

	/**
	 * Clears first, so loading replaces the list instead of adding to it. Each entry has the form
	 * "world,x,y,z". An entry of a loaded world with fewer than four parts, or with text that is
	 * not a number, throws and stops the rest of the load.
	 */
	private void loadLocations() {
		// Both lists are emptied, so calling this again after the stored list changed, as the
		// clear subcommand does, cannot leave stale or doubled entries.
		blockloc.clear();
		unloadedloc.clear();
		// Bukkit's getStringList gives an empty list when the key is missing or null, so an empty
		// or cleared file loads nothing.
		for (String loc : Configs.getInstance().getConfig(this, "blocks").getStringList("blocks")) {
			// For example, "world,10.0,64.0,-3.0" becomes ["world", "10.0", "64.0", "-3.0"];
			// parts[0] is the world name.
			String[] parts = loc.split(",");
			// Bukkit returns null for a world that is not loaded; such an entry is only kept.
			World world = Bukkit.getWorld(parts[0]);
			if (world == null) {
				unloadedloc.add(loc);
				continue;
			}
			// Stored values are parsed as doubles because saveLocations writes getX() and friends,
			// which print as "10.0".
			double x = Double.valueOf(parts[1]);
			double y = Double.valueOf(parts[2]);
			double z = Double.valueOf(parts[3]);

			Location location = new Location(world, x, y, z);
			// Skips entries that repeat a location already read, so the file cannot put the same
			// block in memory twice.
			if (!blockloc.contains(location)) {
				blockloc.add(location); 
			}
		}
	}

	/**
	 * Writes the same "world,x,y,z" form that loadLocations reads, for example
	 * "world,10.0,64.0,-3.0". The stored list is replaced as a whole, starting with the entries
	 * of worlds that were not loaded.
	 */
	private void saveLocations() { 
		// Entries of worlds that were not loaded are copied first, so a save made while such a
		// world is absent still writes them back.
		List<String> locations = new ArrayList<String>(unloadedloc);
		for (Location loc : blockloc) { 
			// A location at world "world", x 10, y 64, z -3 is written as "world,10.0,64.0,-3.0".
			String strLoc = loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ();
			if (!locations.contains(strLoc)) { 
				locations.add(strLoc); 
			}
		}
		// Setting the key replaces the whole stored list; the next line then writes the "blocks"
		// file through Configs.
		Configs.getInstance().getConfig(this, "blocks").set("blocks", locations); 
		Configs.getInstance().saveConfig(this, "blocks"); 
	}

	/**
	 * Returns null when no plugin named WorldGuard is present or when the plugin under that name
	 * is not a WorldGuardPlugin.
	 */
	public WorldGuardPlugin getWorldGuard() {
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");

		if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
			return null;
		}

		return (WorldGuardPlugin) plugin;
	}

	/**
	 * Returns null when WorldEdit is absent or the plugin under that name is not a
	 * WorldEditPlugin.
	 */
	public WorldEditPlugin getWorldEdit() {
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldEdit");

		if (plugin == null || !(plugin instanceof WorldEditPlugin)) {
			return null;
		}

		return (WorldEditPlugin) plugin;
	}

	@Override
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager(); // Server
		PluginDescriptionFile pdfFile = this.getDescription(); // Plugin.yml
		// copyDefaults merges the default values from the plugin's bundled config.yml into the
		// live config before it is saved.
		this.getConfig().options().copyDefaults(true); //Configuration
		saveDefaultConfig(); //Save Configuration

		Configs.getInstance().saveConfig(this, "blocks"); 

		getWorldEdit(); 
		getWorldGuard(); 

		// Loaded before any repeating task is scheduled, so their first runs already see the
		// stored locations.
		loadLocations();

		// Autosave timer: writes blockloc to the "blocks" file every saveDelay ticks, starting
		// after one full period.
		Bukkit.getScheduler().runTaskTimer(this, new Runnable()
		{
			public void run()
			{
				saveLocations(); 
			}
		}, saveDelay, saveDelay);

		logger.info("[" + pdfFile.getName() + "] Loaded infinite blocks from config!");

		// The listener gets this plugin instance and with it the public blockloc and
		// cansetblockloc lists.
		pm.registerEvents(new InfiniteBlocksListener(this), this); // register events 	

		// The furnace, lamp and repair tasks repeat every 200 ticks from the next tick;
		// refillFurnace repeats every 6000 ticks, also starting at once.
		fixFurnace(); // fix furnace
		fixRedstonelamp(); //fix redstonelamp 
		repairBlocks();
		refillFurnace(); // Refill furnaces by scheduler

		// An IOException from Metrics is ignored, so enabling goes on without statistics.
		try { // Metrics - plugin stats and number of plugin users
			Metrics metrics = new Metrics(this);
			metrics.start(); // Start Metrics
		} catch (IOException e) {
			//use of metrics has failed.
		}

		logger.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " has been Enabled!"); // show console info
	}

	@Override
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription(); // Plugin.yml

		// Writes the final state of blockloc, together with the kept unloaded-world entries, to
		// the "blocks" file.
		saveLocations();
		// Saves the main config.yml, which is separate from the "blocks" file.
		saveConfig(); // save config on disable
		logger.info("[" + pdfFile.getName() + "] Saved infinite blocks to config!"); // show console info 

		logger.info("[" + pdfFile.getName() + "] v" + pdfFile.getVersion() + " has been Disabled!"); // show console info
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { 
		// Four command names lead into the same handler. Any other name returns false, which
		// Bukkit treats as a failed command and answers with the usage text.
		if (cmd.getName().equalsIgnoreCase("infblock") || cmd.getName().equalsIgnoreCase("infiniteblock") || cmd.getName().equalsIgnoreCase("infiniteblocks") || cmd.getName().equalsIgnoreCase("infblocks")) {
			// In game
			if (sender instanceof Player){
				PluginDescriptionFile pdfFile = this.getDescription(); // Plugin.yml
				Player player = (Player) sender; // As player 

				// Help lists only the subcommands the sender may use; the worldedit line is yellow
				// (§e) when WorldEdit is enabled and red (§c) otherwise, and version is always
				// listed.
				if (args.length == 0) { // If there is no extra arguments

					if (sender.isOp() || sender.hasPermission("infiniteblocks.toggle"))
						sender.sendMessage("§e/" + cmd.getName() + " toggle");
					if (sender.isOp() || sender.hasPermission("infiniteblocks.worldedit")) {
						if (getServer().getPluginManager().isPluginEnabled("WorldEdit"))
							sender.sendMessage("§e/" + cmd.getName() + " worldedit <add|remove>");
						else
							sender.sendMessage("§c/" + cmd.getName() + " worldedit <add|remove>");
					}
					if (sender.isOp() || sender.hasPermission("infiniteblocks.list"))
						sender.sendMessage("§e/" + cmd.getName() + " list");
					if (sender.isOp() || sender.hasPermission("infiniteblocks.reload"))
						sender.sendMessage("§e/" + cmd.getName() + " reload");
					if (sender.isOp() || sender.hasPermission("infiniteblocks.cleanup"))
						sender.sendMessage("§e/" + cmd.getName() + " cleanup");
					if (sender.isOp() || sender.hasPermission("infiniteblocks.clear"))
						sender.sendMessage("§e/" + cmd.getName() + " clear");
					sender.sendMessage("§e/" + cmd.getName() + " version");
				}

				// Each subcommand has its own if rather than an else-if chain; since the names and
				// aliases differ, at most one matches. An unknown subcommand sends nothing back.
				if (args.length > 0) { 

					if (args[0].equalsIgnoreCase("toggle") || args[0].equalsIgnoreCase("t")) { // infiniteblock toggle

						if (!sender.isOp() && !sender.hasPermission("infiniteblocks.toggle")) { // if no permission for /infb toggle
							sender.sendMessage("§cYou don't have permission for that!"); // show error
						}else{
							// A second toggle while the name is still queued sends no message and
							// changes nothing.
							if (!cansetblockloc.contains(sender.getName())) { // player is not in row
								cansetblockloc.add(sender.getName()); // add player in row
								sender.sendMessage("§ePlease click on the block you wish to make infinite."); 
							}
						}
					}

					// Unlike the other subcommands, clear sends nothing back when the sender lacks
					// permission.
					if (args[0].equalsIgnoreCase("clear")) { 
						if (sender.isOp() || sender.hasPermission("infiniteblocks.clear")) { 
							try {
								// Nulling the key and then reloading empties blockloc and
								// unloadedloc, so entries of unloaded worlds are dropped too.
								Configs.getInstance().getConfig(this, "blocks").set("blocks", null); //Set blocks
								Configs.getInstance().saveConfig(this, "blocks"); 
								loadLocations();
								sender.sendMessage("§aInfinite blocks successfully cleared.");
							} catch (Exception e){
								sender.sendMessage("§cAn error occured while trying to clear infinite blocks.");
								e.printStackTrace();
							}
						}
					}

					// Cleanup drops locations whose block is no longer a supported type. The
					// change is only in memory until the next autosave or disable writes it.
					if (args[0].equalsIgnoreCase("cleanup") || args[0].equalsIgnoreCase("cu")) { 
						if (sender.isOp() || sender.hasPermission("infiniteblocks.cleanup")) { 
							sender.sendMessage("§eStarting cleanup...");
							int cleanup = 0; 
							Iterator<Location> it = blockloc.iterator();
							// Removing through the iterator is what lets the list shrink while it
							// is being walked; calling blockloc.remove inside a for-each would
							// throw ConcurrentModificationException.
							while (it.hasNext()) {
								Location location = it.next(); 
								Block block = location.getBlock(); // Set block
								if (block.getType() != Material.CAKE_BLOCK && block.getType() != Material.ANVIL && block.getType() != Material.CAULDRON && block.getType() != Material.DISPENSER && block.getType() != Material.BURNING_FURNACE && block.getType() != Material.FURNACE && block.getType() != Material.DROPPER && block.getType() != Material.REDSTONE_LAMP_OFF && block.getType() != Material.REDSTONE_LAMP_ON) {
									it.remove();
									cleanup++;
								}
							}
							// Zero and anything above one take the plural: 0 gives "Cleaned 0
							// blocks", 1 gives "Cleaned 1 block".
							if (cleanup > 1 || cleanup == 0)
								sender.sendMessage("§aCleaned " + cleanup + " blocks"); //show
							else
								sender.sendMessage("§aCleaned " + cleanup + " block"); //show (we don't use grammar errors!)
						}else //no permission
							sender.sendMessage("§cYou don't have permission for that!");
					}

					if (args[0].equalsIgnoreCase("reload")) { 
						if (!sender.isOp() && !sender.hasPermission("infiniteblocks.reload")) { 
							sender.sendMessage("§cYou don't have permission for that!");
						}else{
							sender.sendMessage("§aReloading InfiniteBlocks...");
							// Reloads only config.yml; blockloc and the "blocks" file are left as
							// they are.
							reloadConfig(); 
							sender.sendMessage("§aInfiniteBlocks has been reloaded!");
						}
					}

					// With no second argument, or one that is neither add nor remove, nothing is
					// sent.
					if (args[0].equalsIgnoreCase("worldedit") || args[0].equalsIgnoreCase("we") || args[0].equalsIgnoreCase("selection") || args[0].equalsIgnoreCase("sel")) {
						if (getServer().getPluginManager().isPluginEnabled("WorldEdit")) {
							if (args.length > 1 && (args[1].equalsIgnoreCase("add") || args[1].equalsIgnoreCase("a"))) {
								if (!sender.isOp() && !sender.hasPermission("infiniteblocks.worldedit")) { 
									sender.sendMessage("§cYou don't have permission for that!");
								}else{
									WorldEditPlugin worldEdit = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit"); // Set WorldEdit plugin
									// WorldEdit returns null when the player has no selection,
									// which leads to the "make a selection" message.
									Selection selection = worldEdit.getSelection(player);
									if (selection != null) {
										Location min = selection.getMinimumPoint(); 
										Location max = selection.getMaximumPoint(); 
										World w = selection.getWorld(); 
										int anvil = 0; 
										int cake = 0; 
										int cauldron = 0; 
										int dispenser = 0; 
										int dropper = 0; 
										int furnace = 0; 
										int redstone_lamp = 0; 
										// All three bounds are inclusive, so a selection 2 wide, 3
										// high and 4 deep checks 2 × 3 × 4 = 24 blocks.
										for (int x = min.getBlockX(); x <= max.getBlockX(); x++) { // From min to max X
											for (int y = min.getBlockY(); y <= max.getBlockY(); y++) { // From min to max Y
												for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++) { // From min to max Z
													Block block = w.getBlockAt(x, y, z);
													if (block.getType() == Material.ANVIL || block.getType() == Material.CAKE_BLOCK || block.getType() == Material.CAULDRON || block.getType() == Material.DISPENSER || block.getType() == Material.DROPPER || block.getType() == Material.FURNACE || block.getType() == Material.BURNING_FURNACE || block.getType() == Material.REDSTONE_LAMP_OFF || block.getType() == Material.REDSTONE_LAMP_ON) { // if block is a supported type
														// Locations already tracked are skipped and not
														// counted, so the totals show only newly added
														// blocks.
														if (!blockloc.contains(block.getLocation())) { 
															blockloc.add(block.getLocation());
															if (block.getType() == Material.ANVIL) { // if block is anvil
																anvil++; // 1 anvil has been added
																// Repair damaged anvil, keeping its facing
																if (block.getData() == 4 || block.getData() == 8)
																	block.setData((byte) 0);
																if (block.getData() == 7 || block.getData() == 11)
																	block.setData((byte) 3);
																if (block.getData() == 6 || block.getData() == 10)
																	block.setData((byte) 2); 
																if (block.getData() == 5 || block.getData() == 9)
																	block.setData((byte) 1); 
															}
															if (block.getType() == Material.CAKE_BLOCK) { // if block is cake
																cake++; // 1 cake has been added
																if (block.getData() > 0) { // If cake was already sliced (0 is full cake)	
																	block.setData((byte) 0); // Set no slices eaten
																	block.getState().update(); 
																}
															}
															if (block.getType() == Material.CAULDRON) { // if block is cauldron
																cauldron++; // 1 cauldron has been added
																block.setData((byte) 3); // Set full water level
																block.getState().update(); 
															}
															if (block.getType() == Material.DISPENSER) // if block is Dispenser
																dispenser++; 
															if (block.getType() == Material.DROPPER) // if block is Dropper
																dropper++; 
															// The data is read before setType and written back
															// after it, so the furnace keeps its facing when it
															// becomes a burning furnace.
															if (block.getType() == Material.FURNACE || block.getType() == Material.BURNING_FURNACE) { // if block is furnace
																furnace++; 
																byte blockData = block.getData(); 
																block.setType(Material.BURNING_FURNACE); 
																block.setData(blockData); 
																// Each added furnace schedules its own delayed fuel
																// pass over all of blockloc, so adding three
																// furnaces schedules three passes.
																burnFurnace(); 
															}
															if (block.getType() == Material.REDSTONE_LAMP_OFF || block.getType() == Material.REDSTONE_LAMP_ON) // if block is Redstone Lamp
																redstone_lamp++; 
															if (block.getType() == Material.REDSTONE_LAMP_OFF)
																block.setType(Material.REDSTONE_LAMP_ON);
														}
													}
												}
											}
										}
										player.sendMessage("§6============================================"); 
										// The seven counters are summed into a single total; any
										// total other than exactly 1 uses "blocks".
										if ((anvil + cake + cauldron + dispenser + dropper + furnace + redstone_lamp) > 1 || (anvil + cake + cauldron + dispenser + dropper + furnace + redstone_lamp) == 0) {
											player.sendMessage("§aYou added " + (anvil + cake + cauldron + dispenser + dropper + furnace + redstone_lamp) + " blocks"); 
										}else{
											player.sendMessage("§aYou added " + (anvil + cake + cauldron + dispenser + dropper + furnace + redstone_lamp) + " block"); 
										}
										if (anvil > 0){
											if (anvil > 1) {
												player.sendMessage("§7[" + anvil + " anvils]"); 
											}else{
												player.sendMessage("§7[" + anvil + " anvil]"); 
											}
										}
										if (cake > 0){
											if (cake > 1) {
												player.sendMessage("§7[" + cake + " cakes]"); 
											}else{
												player.sendMessage("§7[" + cake + " cake]"); 
											}
										}
										if (cauldron > 0){
											if (cauldron > 1) {
												player.sendMessage("§7[" + cauldron + " cauldrons]"); 
											}else{
												player.sendMessage("§7[" + cauldron + " cauldron]"); 
											}
										}
										if (dispenser > 0){
											if (dispenser > 1) {
												player.sendMessage("§7[" + dispenser + " dispensers]"); 
											}else {
												player.sendMessage("§7[" + dispenser + " dispenser]");
											}
										}
										if (dropper > 0){
											if (dropper > 1) {
												player.sendMessage("§7[" + dropper + " droppers]"); 
											}else {
												player.sendMessage("§7[" + dropper + " dropper]");
											}
										}
										if (furnace > 0){
											if (furnace > 1) {
												player.sendMessage("§7[" + furnace + " furnaces]"); 
											}else {
												player.sendMessage("§7[" + furnace + " furnace]");
											}
										}
										if (redstone_lamp > 0){
											if (redstone_lamp > 1) {
												player.sendMessage("§7[" + redstone_lamp + " redstone lamps]"); 
											}else {
												player.sendMessage("§7[" + redstone_lamp + " redstone lamp]");
											}
										}
									}else{
										player.sendMessage("§dPlease make a selection first!");
									}
								}
							}
							// Mirrors add: only blocks that are tracked are removed and counted,
							// and lit furnaces and lamps are turned back to their unlit types.
							if (args.length > 1 && (args[1].equalsIgnoreCase("remove") || args[1].equalsIgnoreCase("r"))) {
								if (!sender.isOp() && !sender.hasPermission("infiniteblocks.worldedit")) { 
									sender.sendMessage("§cYou don't have permission for that!");
								}else{
									WorldEditPlugin worldEdit = (WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit"); // Set WorldEdit plugin
									Selection selection = worldEdit.getSelection(player);
									if (selection != null) {
										Location min = selection.getMinimumPoint(); 
										Location max = selection.getMaximumPoint(); 
										World w = selection.getWorld(); 
										int anvil = 0; 
										int cake = 0; 
										int cauldron = 0; 
										int dispenser = 0; 
										int dropper = 0; 
										int furnace = 0; 
										int redstone_lamp = 0; 
										for (int x = min.getBlockX(); x <= max.getBlockX(); x++) { // From min to max X
											for (int y = min.getBlockY(); y <= max.getBlockY(); y++) { // From min to max Y
												for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++) { // From min to max Z
													Block block = w.getBlockAt(x, y, z);
													if (block.getType() == Material.ANVIL || block.getType() == Material.CAKE_BLOCK || block.getType() == Material.CAULDRON || block.getType() == Material.DISPENSER || block.getType() == Material.DROPPER || block.getType() == Material.FURNACE || block.getType() == Material.BURNING_FURNACE || block.getType() == Material.REDSTONE_LAMP_OFF || block.getType() == Material.REDSTONE_LAMP_ON) { // if block is a supported type
														if (blockloc.contains(block.getLocation())) { 
															blockloc.remove(block.getLocation()); 
															if (block.getType() == Material.ANVIL) { // if block is anvil
																anvil++; // 1 anvil has been removed
															}
															if (block.getType() == Material.CAKE_BLOCK) { // if block is cake
																cake++; // 1 cake has been removed
															}
															if (block.getType() == Material.CAULDRON) { // if block is cauldron
																cauldron++; // 1 cauldron has been removed
															}
															if (block.getType() == Material.DISPENSER)
																dispenser++; 
															if (block.getType() == Material.DROPPER) // if block is Dropper
																dropper++; 
															if (block.getType() == Material.FURNACE || block.getType() == Material.BURNING_FURNACE) // if block is furnace
																furnace++; 
															// Data is kept across the type change so the furnace
															// keeps its facing when it goes back to FURNACE.
															if (block.getType() == Material.BURNING_FURNACE) {
																byte blockData = block.getData(); 
																block.setType(Material.FURNACE); 
																block.setData(blockData); 
															}
															if (block.getType() == Material.REDSTONE_LAMP_OFF || block.getType() == Material.REDSTONE_LAMP_ON) // if block is Redstone Lamp
																redstone_lamp++; 
															if (block.getType() == Material.REDSTONE_LAMP_ON)
																block.setType(Material.REDSTONE_LAMP_OFF);
														}
													}
												}
											}
										}
										player.sendMessage("§6============================================"); //show
										if ((anvil + cake + cauldron + dispenser + dropper + furnace + redstone_lamp) > 1 || (anvil + cake + cauldron + dispenser + dropper + furnace + redstone_lamp) == 0) {
											player.sendMessage("§aYou removed " + (anvil + cake + cauldron + dispenser + dropper + furnace + redstone_lamp) + " blocks"); 
										}else{
											player.sendMessage("§aYou removed " + (anvil + cake + cauldron + dispenser + dropper + furnace + redstone_lamp) + " block"); 
										}
										if (anvil > 0){
											if (anvil > 1) {
												player.sendMessage("§7[" + anvil + " anvils]"); 
											}else{
												player.sendMessage("§7[" + anvil + " anvil]"); 
											}
										}
										if (cake > 0){
											if (cake > 1) {
												player.sendMessage("§7[" + cake + " cakes]"); 
											}else{
												player.sendMessage("§7[" + cake + " cake]"); 
											}
										}
										if (cauldron > 0){
											if (cauldron > 1) {
												player.sendMessage("§7[" + cauldron + " cauldrons]"); 
											}else{
												player.sendMessage("§7[" + cauldron + " cauldron]"); 
											}
										}
										if (dispenser > 0){
											if (dispenser > 1) {
												player.sendMessage("§7[" + dispenser + " dispensers]"); 
											}else {
												player.sendMessage("§7[" + dispenser + " dispenser]");
											}
										}
										if (dropper > 0){
											if (dropper > 1) {
												player.sendMessage("§7[" + dropper + " droppers]"); 
											}else {
												player.sendMessage("§7[" + dropper + " dropper]");
											}
										}
										if (furnace > 0){
											if (furnace > 1) {
												player.sendMessage("§7[" + furnace + " furnaces]"); 
											}else {
												player.sendMessage("§7[" + furnace + " furnace]");
											}
										}
										if (redstone_lamp > 0){
											if (redstone_lamp > 1) {
												player.sendMessage("§7[" + redstone_lamp + " redstone lamps]"); 
											}else {
												player.sendMessage("§7[" + redstone_lamp + " redstone lamp]");
											}
										}
									}else{
										player.sendMessage("§dPlease make a selection first!");
									}
								}
							}
						}else{
							player.sendMessage("§cThis feature is not available, because WorldEdit is not enabled or installed.");
						}
					}

					// Each tracked location is listed; green means the block is still a supported
					// type and red means it is not, which is what cleanup would drop.
					if (args[0].equalsIgnoreCase("list") || args[0].equalsIgnoreCase("l")) { 
						if (!sender.isOp() && !sender.hasPermission("infiniteblocks.list")) { 
							sender.sendMessage("§cYou don't have permission for that!");
						}else{
							if (!blockloc.isEmpty()) { 
								sender.sendMessage("§6Infinite blocks:"); 
								for (Location location : blockloc) {
									Block block = location.getBlock(); 
									if (block.getType() == Material.CAKE_BLOCK || block.getType() == Material.ANVIL || block.getType() == Material.CAULDRON || block.getType() == Material.DISPENSER || block.getType() == Material.BURNING_FURNACE || block.getType() == Material.FURNACE || block.getType() == Material.DROPPER  || block.getType() == Material.REDSTONE_LAMP_OFF || block.getType() == Material.REDSTONE_LAMP_ON) // if block is still a supported type
										sender.sendMessage("§2x: " + block.getLocation().getBlockX() + " y: " + block.getLocation().getBlockY() + " z: " + block.getLocation().getBlockZ() + " world: " + block.getLocation().getWorld().getName() + " (" + block.getType().toString().toLowerCase().replaceAll("_", " ").replaceAll(" block", "").replaceAll("burning ", "").replaceAll("redstone lamp on", "redstone lamp").replaceAll("redstone lamp off", "redstone lamp") + ")"); // show green
									else
										sender.sendMessage("§cx: " + block.getLocation().getBlockX() + " y: " + block.getLocation().getBlockY() + " z: " + block.getLocation().getBlockZ() + " world: " + block.getLocation().getWorld().getName() + " (" + block.getType().toString().toLowerCase().replaceAll("_", " ").replaceAll(" block", "").replaceAll("burning ", "").replaceAll("redstone lamp on", "redstone lamp").replaceAll("redstone lamp off", "redstone lamp") + ")"); // show red
								}
							}else {
								sender.sendMessage("§6Infinite blocks: §cNone");
							}
						}
					}

					if (args[0].equalsIgnoreCase("version") || args[0].equalsIgnoreCase("ver") || args[0].equalsIgnoreCase("v")) 
						sender.sendMessage("§eVersion: " + pdfFile.getVersion());
				}
			}else{ 
				logger.info("This command can only be executed in-game!");
			}
			// Returns true for every accepted command name, including unknown subcommands and
			// console senders, so Bukkit never adds its usage text for them.
			return true;
		}
		return false;
	}

	/**
	 * Runs one pass 5 ticks after it is called, so a furnace switched to BURNING_FURNACE just
	 * before this is seen with its new type; each burning furnace gets burn time 16960 written
	 * back through update().
	 */
	public void burnFurnace() {
		new BukkitRunnable() {
			@Override
			public void run() {
				// The cast to Furnace is reached only after the type check, so only lit furnace
				// blocks are cast.
				for (Location location : blockloc) { 
					Block block = location.getBlock();
					if (block.getType() == Material.BURNING_FURNACE) { 
						Furnace furnace = (Furnace) block.getState(); // Set furnace
						furnace.setBurnTime((short) 16960); 
						furnace.update(); 
					}
				}
			}
		}.runTaskLater(this, 5); 
	}

	/**
	 * Runs the same fuel pass as burnFurnace, but repeats it every 6000 ticks from the first tick
	 * instead of running once.
	 */
	public void refillFurnace() {
		new BukkitRunnable() {
			@Override
			public void run() {
				for (Location location : blockloc) { 
					Block block = location.getBlock();
					if (block.getType() == Material.BURNING_FURNACE) { 
						Furnace furnace = (Furnace) block.getState(); // Set furnace
						furnace.setBurnTime((short) 16960); 
						furnace.update(); 
					}
				}
			}
		}.runTaskTimer(this, 0, 6000); // every 5 minutes server time
	}

	/**
	 * Every 200 ticks, relights each tracked unlit furnace. The data is read before the type
	 * change and written back so the facing survives.
	 */
	public void fixFurnace() {
		new BukkitRunnable() {
			@Override
			public void run() {
				for (Location location : blockloc) { 
					Block block = location.getBlock();
					byte blockData = block.getData(); 
					if (block.getType() == Material.FURNACE) { 
						block.setType(Material.BURNING_FURNACE);
						block.setData(blockData);
					}
				}
			}
		}.runTaskTimer(this, 0, 200); // every +/- 10 seconds server time
	}

	/**
	 * Works like fixFurnace: each tracked unlit lamp is switched to the lit type, with its data
	 * carried over.
	 */
	public void fixRedstonelamp() {
		new BukkitRunnable() {
			@Override
			public void run() {
				for (Location location : blockloc) { 
					Block block = location.getBlock();
					byte blockData = block.getData(); 
					if (block.getType() == Material.REDSTONE_LAMP_OFF) { 
						block.setType(Material.REDSTONE_LAMP_ON);
						block.setData(blockData);
					}
				}
			}
		}.runTaskTimer(this, 0, 200); // every +/- 10 seconds server time
	}

	/**
	 * Every 200 ticks, undamages tracked anvils using the same mod-4 mapping as the add command,
	 * resets partly eaten cakes to data 0, and sets cauldrons to 3 on every pass, even when they
	 * are already full.
	 */
	public void repairBlocks() {
		new BukkitRunnable() {
			@Override
			public void run() {
				for (Location location : blockloc) { 
					Block block = location.getBlock();
					if (block.getType() == Material.ANVIL) {
						// The checks run in sequence, and once one matches the data is 0 to 3, so
						// no later check can fire in the same pass.
						if (block.getData() == 4 || block.getData() == 8) {
							block.setData((byte) 0);
							block.getState().update();
						}
						if (block.getData() == 7 || block.getData() == 11) {
							block.setData((byte) 3);
							block.getState().update();
						}
						if (block.getData() == 6 || block.getData() == 10) {
							block.setData((byte) 2);
							block.getState().update();
						}
						if (block.getData() == 5 || block.getData() == 9) {
							block.setData((byte) 1);
							block.getState().update();
						}
					}
					if (block.getType() == Material.CAKE_BLOCK && block.getData() > 0) {
						block.setData((byte) 0);
						block.getState().update();
					}
					if (block.getType() == Material.CAULDRON) {
						block.setData((byte) 3);
						block.getState().update();
					}
				}
			}
		}.runTaskTimer(this, 0, 200); // every +/- 10 seconds server time
	}
}
