// Stand-in for the server that loads the plug-in (not a real server): it loads a plug-in from its
// plugin.yml, fires join, quit and SpoutCraft events to the registered listeners, and routes
// commands. It reads lines from standard input:
//   join NAME [op] [spoutcraft] | quit NAME | NAME /command args | /command args | stop
// Start: StandInServer <plug-in jar> [--no-spout]
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spoutapi.event.spout.SpoutCraftEnableEvent;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    final PrintStream out;
    private final File pluginsFolder;
    private final Logger logger = Logger.getAnonymousLogger();
    public final World world = new World();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
    private final List<Registration> registrations = new ArrayList<Registration>();
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    private static class Registration {
        final Event.Type type;
        final Listener listener;
        final Plugin plugin;

        Registration(Event.Type type, Listener listener, Plugin plugin) {
            this.type = type;
            this.listener = listener;
            this.plugin = plugin;
        }
    }

    /** With spout, a plug-in named Spout stands in for Spout. */
    public StandInServer(PrintStream out, File pluginsFolder, boolean spout) {
        this.out = out;
        this.pluginsFolder = pluginsFolder;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        if (spout) {
            add(new JavaPlugin() {
                public void onEnable() {
                }

                public void onDisable() {
                }
            }, Map.of("name", "Spout", "version", "stand-in"));
        }
    }

    /** Loads the plug-in in a jar or classes folder by its plugin.yml, and enables it. */
    public void load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yaml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yaml = new Yaml().load(in);
        }
        add((JavaPlugin) loader.loadClass((String) yaml.get("main")).getDeclaredConstructor().newInstance(), yaml);
    }

    /** Gives the plug-in this server, its description and its data folder, and enables it. */
    public void add(JavaPlugin plugin, Map<String, Object> yaml) {
        PluginDescriptionFile description = new PluginDescriptionFile(yaml);
        plugin.initialize(this, description, new File(pluginsFolder, description.getName()));
        plugins.put(description.getName(), plugin);
        enablePlugin(plugin);
    }

    /** Handles one input line, and returns false once the server has stopped. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        List<String> options = Arrays.asList(words).subList(1, words.length);
        if (words[0].equals("stop")) {
            for (JavaPlugin plugin : plugins.values()) {
                disablePlugin(plugin);
            }
            return false;
        } else if (words[0].equals("join") && words.length > 1) {
            join(words[1], options.contains("op"), options.contains("spoutcraft"));
        } else if (words[0].equals("quit") && words.length > 1 && getPlayerExact(words[1]) != null) {
            StandInPlayer player = players.remove(words[1].toLowerCase());
            fire(Event.Type.PLAYER_QUIT, new PlayerQuitEvent(player));
        } else if (words[0].startsWith("/")) {
            dispatch(console, words);
        } else if (words.length > 1 && words[1].startsWith("/") && getPlayerExact(words[0]) != null) {
            dispatch(getPlayerExact(words[0]), options.toArray(new String[0]));
        } else if (!words[0].isEmpty()) {
            out.println("Not understood (or no such player): " + line);
        }
        return true;
    }

    private void join(String name, boolean op, boolean spoutCraft) {
        // Every joining player starts at 0.5, 64, 0.5 in the one world, not at a saved location or
        // spawn point.
        StandInPlayer player = new StandInPlayer(this, name, op, new Location(world, 0.5, 64, 0.5));
        players.put(name.toLowerCase(), player);
        fire(Event.Type.PLAYER_JOIN, new PlayerJoinEvent(player));
        // As Spout's handshake does, SpoutCraft is known only after the join.
        if (spoutCraft && getPlugin("Spout") != null) {
            player.spoutCraft = true;
            fire(Event.Type.CUSTOM_EVENT, new SpoutCraftEnableEvent(player));
        }
    }

    private void fire(Event.Type type, Event event) {
        for (Registration registration : new ArrayList<Registration>(registrations)) {
            if (registration.type != type) {
                continue;
            }
            if (type == Event.Type.PLAYER_JOIN) {
                ((PlayerListener) registration.listener).onPlayerJoin((PlayerJoinEvent) event);
            } else if (type == Event.Type.PLAYER_QUIT) {
                ((PlayerListener) registration.listener).onPlayerQuit((PlayerQuitEvent) event);
            } else {
                ((CustomEventListener) registration.listener).onCustomEvent(event);
            }
        }
    }

    /** Routes "/label args" to the plug-in whose plugin.yml declares the command. */
    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1).toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (JavaPlugin plugin : plugins.values()) {
            // Only command names are matched; aliases in plugin.yml are not looked at, unlike
            // Bukkit.
            Map<String, Object> command = plugin.getDescription().getCommands().get(label);
            if (command != null) {
                if (!plugin.onCommand(sender, new Command(label), label, args)) {
                    // The usage text is sent unchanged, as "null" when plugin.yml gives none;
                    // Bukkit replaces <command> in it with the label.
                    sender.sendMessage(String.valueOf(command.get("usage")));
                }
                return;
            }
        }
        sender.sendMessage("Unknown command");
    }

    public Player getPlayer(String name) {
        Player found = null;
        for (Player player : players.values()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayerExact(name);
        return player != null ? player : () -> name;
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * The priority is dropped, so fire calls listeners in the order they registered, unlike
     * Bukkit, which runs them by priority.
     */
    public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
        registrations.add(new Registration(type, listener, plugin));
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        registrations.removeIf(registration -> registration.plugin == plugin);
        ((JavaPlugin) plugin).setEnabled(false);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out, new File("plugins"), !Arrays.asList(args).contains("--no-spout"));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (server.handle(line == null ? "stop" : line));
    }
}
