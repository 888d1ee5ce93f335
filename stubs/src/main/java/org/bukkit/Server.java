// Stand-in for the Minecraft server, with the host's console: java -jar stubs.jar PLUGIN... loads
// each plug-in jar or folder, enables it, then acts out one console action a line from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class Server {

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("to console: " + message);
        }

        public boolean isOp() {
            return true;
        }

        public boolean hasPermission(String name) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public Server(PrintStream out) {
        this.out = out;
        // Each new host simply replaces the static server, where Bukkit refuses to set its server
        // a second time; ProtocolLibrary notices the change and starts a new manager.
        Bukkit.server = this;
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) root.removeHandler(handler);
        root.addHandler(new Handler() {
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    public static void main(String[] args) throws IOException {
        run(new File("."), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"), args);
    }

    /** Runs the host on the given actions, one a line, in folder, and returns what it printed. */
    public static String run(File folder, String actions, String... plugins) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        run(folder, new BufferedReader(new StringReader(actions)), new PrintStream(bytes, true, "UTF-8"), plugins);
        return bytes.toString("UTF-8");
    }

    public static void run(File folder, BufferedReader in, PrintStream out, String... plugins) throws IOException {
        Server server = new Server(out);
        for (String plugin : plugins) {
            try {
                server.pluginManager.loadPlugin(new File(plugin), new File(folder, "plugins"));
            } catch (Exception e) {
                server.report(e);
            }
        }
        server.setEnabled(true);
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                if (!line.trim().isEmpty()) server.act(line.trim().split("\\s+"));
            } catch (Exception e) {
                server.print("error: " + e);
            }
        }
        server.setEnabled(false);
    }

    private void setEnabled(boolean enabled) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            try {
                plugin.setEnabled(enabled);
            } catch (Throwable e) {
                report(e);
            }
        }
    }

    public void print(String line) {
        out.println(line);
    }

    /** An exception of a plug-in, or of a console line: printed, and the host goes on. */
    public void report(Throwable e) {
        e.printStackTrace(out);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public int getMaxPlayers() {
        // A fixed 20, where a real server takes its player limit from its settings.
        return 20;
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    public World getWorld(String name) {
        // The host has this one world only, so any other name, nether for one, gives null, while a
        // real server may have several loaded.
        return world.getName().equals(name) ? world : null;
    }

    /** Fires the event; true when it was not cancelled, otherwise prints so. */
    private boolean fire(Event event) {
        pluginManager.callEvent(event);
        if (event.isCancelled()) print("cancelled");
        return !event.isCancelled();
    }

    private Player player(String name) {
        if (!players.containsKey(name)) throw new IllegalArgumentException("no player " + name + " (join first)");
        return players.get(name);
    }

    private void act(String[] a) {
        if (a[0].startsWith("/")) {
            command(console, a, 0);
        } else if (a.length > 1 && a[1].startsWith("/")) {
            command(player(a[0]), a, 1);
        } else if (a[0].equals("join")) {
            Player player = new Player(a[1], new Location(world, 0, 64, 0));
            players.put(a[1], player);
            print(a[1] + " joined the game");
            fire(new PlayerJoinEvent(player));
        } else if (a[0].equals("op")) {
            player(a[1]).setOp(true);
        } else if (a[0].equals("perm")) {
            player(a[1]).addPermission(a[2]);
        } else if (a[0].equals("gamemode")) {
            player(a[1]).setGameMode(GameMode.valueOf(a[2].toUpperCase()));
        } else if (a[0].equals("move")) {
            boolean look = a.length > 6 && !a[5].equals("ground");
            player(a[1]).moveTo(new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
                    look ? Float.parseFloat(a[5]) : 0, look ? Float.parseFloat(a[6]) : 0), a[a.length - 1].equals("ground"));
            fire(new PlayerMoveEvent(player(a[1])));
        } else if (a[0].equals("fly")) {
            if (player(a[1]).getAllowFlight() && fire(new PlayerToggleFlightEvent(player(a[1])))) player(a[1]).setFlying(true);
        } else if (a[0].equals("fall")) {
            if (fire(new EntityDamageEvent(player(a[1]), EntityDamageEvent.DamageCause.FALL))) {
                player(a[1]).setHealth(Math.max(0, player(a[1]).getHealth() - Double.parseDouble(a[2])));
            }
        } else if (a[0].equals("set")) {
            block(a, 1).setType(Material.valueOf(a[4]));
            if (a.length > 5) block(a, 1).setData(Byte.parseByte(a[5]));
        } else if (a[0].equals("block")) {
            print(block(a, 1).toString());
        } else if (a[0].equals("click")) {
            fire(new PlayerInteractEvent(player(a[1]), Action.RIGHT_CLICK_BLOCK, block(a, 2)));
        } else if (a[0].equals("break")) {
            if (fire(new BlockBreakEvent(block(a, 2), player(a[1])))) block(a, 2).setType(Material.AIR);
        } else if (a[0].equals("explode")) {
            int r = i(a[4]);
            List<Block> blocks = new ArrayList<Block>();
            for (int x = -r; x <= r; x++) for (int y = -r; y <= r; y++) for (int z = -r; z <= r; z++) {
                Block block = world.getBlockAt(i(a[1]) + x, i(a[2]) + y, i(a[3]) + z);
                // Every non-air block within the radius is taken, with none of the blast
                // resistance the game applies.
                if (x * x + y * y + z * z <= r * r && block.getType() != Material.AIR) blocks.add(block);
            }
            EntityExplodeEvent event = new EntityExplodeEvent(blocks);
            if (fire(event)) for (Block block : event.blockList()) block.setType(Material.AIR);
        } else if (a[0].equals("push")) {
            List<Block> blocks = new ArrayList<Block>();
            for (int y = i(a[2]); world.getBlockAt(i(a[1]), y, i(a[3])).getType() != Material.AIR; y++) {
                blocks.add(world.getBlockAt(i(a[1]), y, i(a[3])));
            }
            // Pushes only upward, with the whole column however tall; a real piston pushes the way
            // it faces and moves at most 12 blocks.
            if (fire(new BlockPistonExtendEvent(blocks))) for (int k = blocks.size() - 1; k >= 0; k--) move(blocks.get(k), 1);
        } else if (a[0].equals("pull")) {
            if (fire(new BlockPistonRetractEvent(block(a, 1).getLocation()))) move(block(a, 1), -1);
        } else if (a[0].equals("power")) {
            Block block = block(a, 1);
            BlockRedstoneEvent event = new BlockRedstoneEvent(block, i(a[4]));
            fire(event);
            if (block.getType() == Material.REDSTONE_LAMP_OFF || block.getType() == Material.REDSTONE_LAMP_ON) {
                block.setType(event.getNewCurrent() > 0 ? Material.REDSTONE_LAMP_ON : Material.REDSTONE_LAMP_OFF);
            }
        } else if (a[0].equals("physics")) {
            // Without a block under it, a block drops.
            if (fire(new BlockPhysicsEvent(block(a, 1))) && world.getBlockAt(i(a[1]), i(a[2]) - 1, i(a[3])).getType() == Material.AIR) {
                block(a, 1).setType(Material.AIR);
            }
        } else if (a[0].equals("give")) {
            block(a, 1).getInventory().addItem(new ItemStack(Material.valueOf(a[4]), i(a[5])));
        } else if (a[0].equals("dispense") || a[0].equals("hopper")) {
            Inventory source = block(a, 1).getInventory();
            if (source.getItem(0) == null) throw new IllegalStateException("nothing in " + block(a, 1));
            ItemStack item = new ItemStack(source.getItem(0).getType(), 1);
            if (a[0].equals("dispense")) {
                source.removeItem(item);
                if (fire(new BlockDispenseEvent(block(a, 1), item))) print("dispensed " + item);
                else source.addItem(item);
            } else {
                Inventory hopper = world.getBlockAt(i(a[1]), i(a[2]) - 1, i(a[3])).getInventory();
                if (fire(new InventoryMoveItemEvent(source, item, hopper))) {
                    source.removeItem(item);
                    hopper.addItem(item);
                }
                print("hopper " + hopper);
            }
        } else if (a[0].equals("anvil")) {
            fire(new InventoryClickEvent(new Inventory(InventoryType.ANVIL, null), 2, new ItemStack(Material.ARROW, 1)));
        } else if (a[0].equals("ping")) {
            WrappedServerPing ping = new WrappedServerPing("A Minecraft Server", players.size(), getMaxPlayers());
            List<WrappedGameProfile> sample = new ArrayList<WrappedGameProfile>();
            // The id comes from the bare name, while an offline-mode server hashes OfflinePlayer:
            // with the name in front.
            for (String name : players.keySet()) sample.add(new WrappedGameProfile(UUID.nameUUIDFromBytes(name.getBytes()).toString(), name));
            ping.setPlayers(sample);
            PacketContainer packet = new PacketContainer(PacketType.Status.Server.OUT_SERVER_INFO);
            packet.getServerPings().write(0, ping);
            ProtocolLibrary.getProtocolManager().sendServerPacket(packet);
            print("motd " + ping.getMotD() + ", players " + ping.getPlayersOnline() + "/" + ping.getPlayersMaximum());
            for (WrappedGameProfile profile : ping.getPlayers()) print("sample " + profile.getName());
        } else if (a[0].equals("tick")) {
            // Time moves only on tick lines, one server tick per count, where a real server ticks
            // about 20 times a second on its own.
            for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) scheduler.tick();
        } else {
            print("unknown action " + a[0]);
        }
    }

    private static int i(String number) {
        return Integer.parseInt(number);
    }

    private Block block(String[] a, int start) {
        return world.getBlockAt(i(a[start]), i(a[start + 1]), i(a[start + 2]));
    }

    /** A piston moves the block's type and data dy blocks up and leaves air. */
    private void move(Block from, int dy) {
        Location at = from.getLocation();
        Block to = world.getBlockAt(at.getBlockX(), at.getBlockY() + dy, at.getBlockZ());
        to.setType(from.getType());
        to.setData(from.getData());
        from.setType(Material.AIR);
    }

    /** Runs a[start] (a /LABEL) with the words after it; false from onCommand prints the usage. */
    private void command(CommandSender sender, String[] a, int start) {
        String label = a[start].substring(1);
        String[] args = Arrays.copyOfRange(a, start + 1, a.length);
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            for (Map.Entry<String, Map<String, Object>> command : plugin.getDescription().getCommands().entrySet()) {
                Map<String, Object> settings = command.getValue() == null ? new LinkedHashMap<String, Object>() : command.getValue();
                List<String> names = new ArrayList<String>();
                names.add(command.getKey());
                Object aliases = settings.get("aliases");
                if (aliases instanceof List) for (Object alias : (List<?>) aliases) names.add(String.valueOf(alias));
                else if (aliases != null) names.add(String.valueOf(aliases));
                if (!names.stream().anyMatch(label::equalsIgnoreCase)) continue;
                try {
                    if (!plugin.onCommand(sender, new Command(command.getKey()), label, args)) {
                        sender.sendMessage(String.valueOf(settings.getOrDefault("usage", "/<command>")).replace("<command>", label));
                    }
                } catch (Throwable e) {
                    report(e);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }
}
