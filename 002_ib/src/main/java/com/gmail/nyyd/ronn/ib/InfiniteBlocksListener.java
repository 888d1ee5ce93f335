/*
 * Bukkit event listener that keeps blocks whose locations are in the plugin's blockloc collection
 * from being used up. A player whose name is in cansetblockloc arms a one-shot toggle. Their next
 * right-click on an anvil, cake, cauldron, dispenser, dropper, furnace or redstone lamp adds or
 * removes that block's location, and the name is then dropped. The other handlers read blockloc to
 * undo wear on marked blocks: they restore anvil damage, cake bites and cauldron level, hold lamps
 * lit and refill dispensed items. They also shield marked blocks from explosions, from breaking
 * without permission and, depending on the config, from pistons and hoppers. All handlers reach
 * that shared state through the static plugin field set by the constructor.
 */
package com.gmail.nyyd.ronn.ib;

import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Dropper;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * None of the handlers set ignoreCancelled, so they run even for cancelled events; that is why
 * several check isCancelled by hand.
 */
public class InfiniteBlocksListener implements Listener {

    /**
     * Static, so constructing another listener replaces the plugin every instance sees.
     */
    public static InfiniteBlocks plugin;
    
	/**
	 * Must run before any event arrives, or the handlers dereference a null plugin.
	 */
	public InfiniteBlocksListener(InfiniteBlocks instance) {
		plugin = instance;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Block b = event.getClickedBlock();
		// Only right-clicks on a block that no earlier handler cancelled continue; for
		// RIGHT_CLICK_BLOCK, getClickedBlock is not null.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.isCancelled() != true) {

			if (plugin.cansetblockloc.contains(event.getPlayer().getName())) {
				// Cancelling keeps the toggling click from also opening or using the block.
				event.setCancelled(true);
				// Only these materials can be toggled; any other clicked block gets a refusal in
				// the else branch.
				if (b.getType() == Material.ANVIL || b.getType() == Material.CAKE_BLOCK || b.getType() == Material.CAULDRON  || b.getType() == Material.DISPENSER || b.getType() == Material.DROPPER || b.getType() == Material.FURNACE || b.getType() == Material.BURNING_FURNACE || b.getType() == Material.REDSTONE_LAMP_OFF || b.getType() == Material.REDSTONE_LAMP_ON) 
				{
				    	// With WorldGuard enabled, the toggle also requires build rights at the
				    	// block; without it, the same toggle runs unchecked in the else branch.
				    	if (plugin.getServer().getPluginManager().isPluginEnabled("WorldGuard")) {
							if (plugin.getWorldGuard().canBuild(event.getPlayer(), b.getLocation())) {
								// The same location toggles: absent means add, present means
								// remove. Either way the name leaves cansetblockloc, so one arming
								// covers exactly one click.
								if (!(plugin.blockloc.contains(b.getLocation()))) {
									plugin.blockloc.add(b.getLocation());
									plugin.cansetblockloc.remove(event.getPlayer().getName());
									if (b.getType() == Material.FURNACE)
									{
									    // The data byte is read before setType and written back
									    // after it, so the furnace keeps its facing across the
									    // type change.
									    byte furnaceData=b.getData();
									    b.setType(Material.BURNING_FURNACE);
									    b.setData(furnaceData);
									    plugin.burnFurnace();
									}
									if (b.getType() == Material.REDSTONE_LAMP_OFF)
									{
									    b.setType(Material.REDSTONE_LAMP_ON);
									}
									// The display name comes from the material name. For example,
									// BURNING_FURNACE becomes "burning furnace" and then
									// "furnace", CAKE_BLOCK becomes "cake", and REDSTONE_LAMP_ON
									// becomes "redstone lamp".
									event.getPlayer().sendMessage("" + ChatColor.GREEN + "This "+ b.getType().toString().toLowerCase().replaceAll("_"," ").replaceAll(" block", "").replaceAll("burning ","").replaceAll("redstone lamp on","redstone lamp").replaceAll("redstone lamp off","redstone lamp") + " " + ChatColor.GREEN + "is now infinite!");
								} else {
									plugin.cansetblockloc.remove(event.getPlayer().getName());
									// Unmarking turns a lit furnace or lamp back into its unlit
									// type, keeping the furnace data the same way as when marking.
									plugin.blockloc.remove(b.getLocation());
									if (b.getType() == Material.BURNING_FURNACE)
									{
									    byte furnaceData=b.getData();
									    b.setType(Material.FURNACE);
									    b.setData(furnaceData);
									}
									if (b.getType() == Material.REDSTONE_LAMP_ON)
									{
									    b.setType(Material.REDSTONE_LAMP_OFF);
									}
									event.getPlayer().sendMessage("" + ChatColor.RED + "This "+ b.getType().toString().toLowerCase().replaceAll("_"," ").replaceAll(" block", "").replaceAll("burning ","").replaceAll("redstone lamp on","redstone lamp").replaceAll("redstone lamp off","redstone lamp") + " " + "is no longer infinite!");
								}
							} else {
								plugin.cansetblockloc.remove(event.getPlayer().getName());
								event.getPlayer().sendMessage("" + ChatColor.RED + "You don't permission for this region!");
							}
						} else {
						    // Same add/remove toggle as the WorldGuard branch, without the region
						    // check.
						    if (!(plugin.blockloc.contains(b.getLocation()))) {
                                plugin.blockloc.add(b.getLocation());
                                plugin.cansetblockloc.remove(event.getPlayer().getName());
                                if (b.getType() == Material.FURNACE)
                                {
                                    byte furnaceData=b.getData();
                                    b.setType(Material.BURNING_FURNACE);
                                    b.setData(furnaceData);
									plugin.burnFurnace();
                                }
                                if (b.getType() == Material.REDSTONE_LAMP_OFF)
                                {
                                    b.setType(Material.REDSTONE_LAMP_ON);
                                }
                                event.getPlayer().sendMessage("" + ChatColor.GREEN + "This "+ b.getType().toString().toLowerCase().replaceAll("_"," ").replaceAll(" block", "").replaceAll("burning ","").replaceAll("redstone lamp on","redstone lamp").replaceAll("redstone lamp off","redstone lamp") + " " + ChatColor.GREEN + "is now infinite!");
                            } else {
                                plugin.cansetblockloc.remove(event.getPlayer().getName());
                                plugin.blockloc.remove(b.getLocation());
                                if (b.getType() == Material.BURNING_FURNACE)
                                {
                                    byte furnaceData=b.getData();
                                    b.setType(Material.FURNACE);
                                    b.setData(furnaceData);
                                }
                                if (b.getType() == Material.REDSTONE_LAMP_ON)
                                {
                                    b.setType(Material.REDSTONE_LAMP_OFF);
                                }
                                event.getPlayer().sendMessage("" + ChatColor.RED + "This "+ b.getType().toString().toLowerCase().replaceAll("_"," ").replaceAll(" block", "").replaceAll("burning ","").replaceAll("redstone lamp on","redstone lamp").replaceAll("redstone lamp off","redstone lamp") + " " + "is no longer infinite!");
                            }
						}
				} else {
				    // The name is removed here too, so after a refusal the player must arm the
				    // toggle again.
				    event.getPlayer().sendMessage("" + ChatColor.RED + "This "+ b.getType().toString().toLowerCase().replaceAll("_"," ").replaceAll(" block", "").replaceAll("burning ","").replaceAll("redstone lamp on","redstone lamp").replaceAll("redstone lamp off","redstone lamp") + " " + "can't be set as infinite!");
			        plugin.cansetblockloc.remove(event.getPlayer().getName());
				}
			}
			// Runs on every qualifying right-click, including the one that just marked the block,
			// so a newly marked anvil, cake or cauldron is restored at once.
			if (plugin.blockloc.contains(b.getLocation())) {
				if (b.getType() == Material.ANVIL)
				{
				    // Maps data values 4 to 11 back into 0 to 3, e.g. 7 and 11 become 3, and 4 and
				    // 8 become 0.
				    if (b.getData() == 4 || b.getData() == 8)
				    b.setData((byte) 0);
				    if (b.getData() == 7 || b.getData() == 11)
				    b.setData((byte) 3);
				    if (b.getData() == 6 || b.getData() == 10)
                    b.setData((byte) 2);
				    if (b.getData() == 5 || b.getData() == 9)
                    b.setData((byte) 1);
				}
				if (b.getType() == Material.CAKE_BLOCK)
				{
				    // Any positive data value is reset to 0, the value of an uneaten cake; update
				    // pushes the change to the world.
				    if (b.getData() >0)
				    {
				        b.setData((byte)0);
					    b.getState().update();
				    }
				}
				if (b.getType() == Material.CAULDRON)
				{
					// Sets the cauldron to level 3, its fullest, on every click, whatever its
					// current level.
					b.setData((byte) 3);
					b.getState().update();
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockPhysics(BlockPhysicsEvent event) {
		Block b = event.getBlock();
		// Cancelling physics on marked cakes and anvils stops them from reacting to changes in
		// neighbouring blocks.
		if (event.isCancelled() != true && (b.getType() == Material.CAKE_BLOCK || b.getType() == Material.ANVIL)) {
			if (plugin.blockloc.contains(b.getLocation())) {
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onBlockRedstone(BlockRedstoneEvent event) {
		Block b = event.getBlock();
		if (b.getType() == Material.REDSTONE_LAMP_OFF || b.getType() == Material.REDSTONE_LAMP_ON) {
			if (plugin.blockloc.contains(b.getLocation())) {
				// Setting the new current to 15, the maximum redstone power, keeps a marked lamp
				// lit whatever the wiring does.
				event.setNewCurrent(15);
			}
		}
	}
	
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent event) {
		List<Block> destroyed_blocks = event.blockList();
		// Removing through the iterator takes marked blocks out of the explosion's block list so
		// they survive. Calling remove on the list itself inside this loop would throw
		// ConcurrentModificationException.
		for (Iterator<Block> it = destroyed_blocks.iterator(); it.hasNext();) {
			Block b = it.next();
			if (plugin.blockloc.contains(b.getLocation())) {
				it.remove();
			}
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Block b = event.getBlock();
		if (event.isCancelled() != true) {
			if (plugin.blockloc.contains(b.getLocation())) {
				// Ops and holders of infiniteblocks.break may break a marked block, which also
				// unmarks it; for anyone else the break is cancelled.
				if (event.getPlayer().isOp() == false && event.getPlayer().hasPermission("infiniteblocks.break") == false) {
					event.setCancelled(true);
					event.getPlayer().sendMessage(ChatColor.RED + "This " + b.getType().toString().toLowerCase().replaceAll("_"," ").replaceAll(" block", "").replaceAll("burning ","").replaceAll("redstone lamp on","redstone lamp").replaceAll("redstone lamp off","redstone lamp") + " is protected!");
				}
				else
				{
				    plugin.blockloc.remove(b.getLocation());
				    event.getPlayer().sendMessage(ChatColor.RED + "This " + b.getType().toString().toLowerCase().replaceAll("_"," ").replaceAll(" block", "").replaceAll("burning ","").replaceAll("redstone lamp on","redstone lamp").replaceAll("redstone lamp off","redstone lamp") + " is no longer infinite!");
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockPistonExtend(BlockPistonExtendEvent event) {
		
	    // Only when Pistons.Enabled is "false" does a single marked block among those pushed
	    // cancel the whole extension. Any other value lets pistons move marked blocks.
	    if (plugin.getConfig().getString("Pistons.Enabled").equalsIgnoreCase("false"))
	    {
			List<Block> pushed_blocks = event.getBlocks();
			for (Iterator<Block> it = pushed_blocks.iterator(); it.hasNext();) {
				Block b = it.next();
				if (plugin.blockloc.contains(b.getLocation())) {
					event.setCancelled(true);
				}
			}
	    }
		
	}
	

    @EventHandler
    public void onBlockPistonRetract(BlockPistonRetractEvent event) {
        
        if (plugin.getConfig().getString("Pistons.Enabled").equalsIgnoreCase("false"))
        {
         // Only the block at the retract location is checked, which is the block a sticky piston
         // would pull back.
         Block b = event.getRetractLocation().getBlock();
            if (plugin.blockloc.contains(b.getLocation()))
            {
                event.setCancelled(true);
            }
        }
        
    }
	
	@EventHandler
	public void onInventoryMoveItem(InventoryMoveItemEvent event) {
	    
	    InventoryHolder source=event.getSource().getHolder();
	    
        if (!event.isCancelled())
        {
            // When Hoppers.Enabled is "false", items cannot leave a marked dispenser or dropper at
            // all. Otherwise the move is cancelled but the item is added to the destination
            // directly, so the destination still receives it while the source keeps its stock.
            if (plugin.getConfig().getString("Hoppers.Enabled").equalsIgnoreCase("false"))
            {
                if (source  instanceof Dispenser)
                {
                    Dispenser disp = (Dispenser) source;
                    if (plugin.blockloc.contains(disp.getLocation()) && !event.isCancelled())
                    {
                        event.setCancelled(true);
                    }
                }
                if (source  instanceof Dropper)
                {
                    Dropper drop = (Dropper) source;
                    if (plugin.blockloc.contains(drop.getLocation()))
                    {
                        event.setCancelled(true);
                    }
                }
            }
            else
            {
                if (source  instanceof Dispenser)
                {
                    Dispenser disp = (Dispenser) source;
                    if (plugin.blockloc.contains(disp.getLocation()))
                    {
                        event.setCancelled(true);
                        event.getDestination().addItem(event.getItem());
                    }
                }
                if (source  instanceof Dropper)
                {
                    Dropper drop = (Dropper) source;
                    if (plugin.blockloc.contains(drop.getLocation()) && !event.isCancelled())
                    {
                        event.setCancelled(true);
                        event.getDestination().addItem(event.getItem());
                    }
                }
            }
        }
	}
	
	@EventHandler
	public void onBlockDispense(BlockDispenseEvent event) {
		Block b = event.getBlock();
		ItemStack item = event.getItem();
		// After a marked dispenser or dropper fires, the dispensed item is added back to its
		// inventory, so its contents never run out. Calling update writes the changed state back
		// to the block.
		if (b.getType() == Material.DISPENSER) {
			Dispenser disp = (Dispenser) b.getState();
			if (plugin.blockloc.contains(b.getLocation()) && !event.isCancelled()) {
			    disp.getInventory().addItem(item);
				disp.update();
			}
		}
		if (b.getType() == Material.DROPPER) {
			Dropper drop = (Dropper) b.getState();
			if (plugin.blockloc.contains(b.getLocation()) && !event.isCancelled())
			{
	            drop.getInventory().addItem(item);
				drop.update();
			}
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// Raw slot 2 is the anvil's result slot; clicking it while it holds a non-air item
		// triggers plugin.repairBlocks.
		if (event.getInventory().getType().equals(InventoryType.ANVIL) && event.getRawSlot() == 2 && event.getCurrentItem().getType() != Material.AIR)
		{
			plugin.repairBlocks();
		}
	}
	
}
