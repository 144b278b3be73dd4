/*
 * Main plugin class. onEnable registers the join and quit listener and, if Spout is installed, the
 * SpoutCraft listener, then loads the configuration and reads server.name. onCommand serves /zetra
 * (also zmn) with subcommands for Spout speed and gravity multipliers, game mode and reload, plus
 * /zsurvival and /zcreative. Each command needs zetra.allow and a specific permission. The
 * listeners call back into log, SCEnabled and SCDisabled, and the static server and logger are
 * assigned in onEnable, so log and getSpoutPlayer only work after it has run.
 */
package uk.co.branetec.zetramain;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class ZetraMain extends JavaPlugin {
    /**
     * Both listeners are built with this during construction and only keep the reference.
     */
    private final ZMPListener playerListener = new ZMPListener(this);
    private final ZMBListener blockListener = new ZMBListener(this);
    /**
     * Created and registered only when Spout is found in onEnable.
     */
    private SCEListener sceListener;
    /**
     * Checked by ZMPListener and onCommand before they use any Spout API.
     */
    protected boolean spoutenabled = false;
    /**
     * Per-player debug flag keyed on the Player object; a player never set reads as false.
     */
    private final HashMap<Player, Boolean> debugees = new HashMap<Player, Boolean>();
    /**
     * true after SCEnabled, false after SCDisabled; entries are never removed.
     */
    private final HashMap<SpoutPlayer, Boolean> splrs = new HashMap<SpoutPlayer, Boolean>();
    PluginDescriptionFile pdfFile;
    /**
     * Static and null until onEnable assigns the server's logger.
     */
    static Logger logger;
    static Server server = null;
    Configuration conf = null;
    /**
     * The configured server.name, or "Default" when the key is absent.
     */
    String servname = "";
    PluginManager pm;
    
    public void log(String text) {
        log(text, "info");
    }
    
    /**
     * Matches priority exactly: "severe" and "warning" log with the "[ZetraMain] " prefix, and any
     * other string, including "info", logs at info level with no prefix.
     */
    public void log(String text, String priority) {
        if (priority.equals("severe")) {
            logger.log(Level.SEVERE, "[ZetraMain] "+text);
        } else if (priority.equals("warning")) {
            logger.log(Level.WARNING, "[ZetraMain] "+text);
        } else {
            logger.info(text);
        }
    }
    
    public String parsecol(String text) {
        return parsecol(text, "all"); 
    }
    
    public String parsecol(String text, String what) {
        String ntext = text;
        if (!what.equals("all") && what.equals("&a")) {
            ntext = ntext.replace("&a", ChatColor.GREEN.toString());
        } else if (what.equals("all")) {
            ntext = ntext.replaceAll("&([0-9a-f])", "\u00A7$1");
        }
        return ntext;
    }
    
    /**
     * Records the player as a SpoutCraft user, then sends the welcome. Any servname starting with
     * "Default" gets the generic text; a name such as Hub gets "Welcome to Hub".
     */
    public void SCEnabled(SpoutPlayer player) {
        splrs.put(player, true);
        log(player.getName()+" has SpoutCraft!");
        if (servname.startsWith("Default")) {
            player.sendNotification(ChatColor.AQUA+"Welcome!", "Welcome to this server!", Material.GRASS);
        } else {
            player.sendNotification(ChatColor.AQUA+"Welcome!", ChatColor.WHITE+"Welcome to "+servname, Material.GRASS);
        }
    }
    
    /**
     * Flips only an entry that is currently true, so a repeat call or a never-recorded player
     * changes nothing and logs nothing.
     */
    public void SCDisabled(SpoutPlayer player) {
        if (splrs.containsKey(player)) {
            if (splrs.get(player)) {
                splrs.put(player, false);
                log(player.getName()+" had SpoutCraft!");
            }
        }
    }
    
    @Override
    public void onDisable() {
        // pdfFile is assigned at the end of onEnable.
        logger.log(Level.INFO, pdfFile.getName() + " " + pdfFile.getVersion() + " disabled!");
    }
    
    @Override
    public void onEnable() {
        pm = getServer().getPluginManager();
        // Spout is checked first so that spoutenabled is already correct when the player listener
        // starts receiving events.
        if (pm.getPlugin("Spout") != null) {
            sceListener = new SCEListener(this);
            pm.registerEvent(Event.Type.CUSTOM_EVENT, sceListener, Event.Priority.Normal, this);
            spoutenabled = true;
        }
        pm.registerEvent(Event.Type.PLAYER_QUIT, playerListener, Event.Priority.Normal, this);
        pm.registerEvent(Event.Type.PLAYER_JOIN, playerListener, Event.Priority.Normal, this);
        // log and getSpoutPlayer depend on these statics, which are only assigned here.
        server = getServer();
        logger = server.getLogger();
        conf = getConfiguration();
        conf.load();
        // A missing key or the value "Default" writes "Default" back, so after the save the file
        // always has server.name; the second load rereads what was saved.
        servname = conf.getString("server.name", "Default");
        if (servname.equals("Default")) {
            conf.setProperty("server.name", "Default");
        }
        conf.save();
        conf.load();
        pdfFile = this.getDescription();
        logger.log(Level.INFO, pdfFile.getName() + " " + pdfFile.getVersion() + " enabled!");
    }
    
    /**
     * Matches online names ignoring case and returns the Spout wrapper of the first match, or null
     * when nobody matches.
     */
    public static SpoutPlayer getSpoutPlayer(String playerName) {
        for (Player x : server.getOnlinePlayers()) {
            if(x.getName().equalsIgnoreCase(playerName)) {
                return SpoutManager.getPlayer(x);
            }
        }
        return null;
    }
    
    public boolean isDebugging(final Player player) {
        if (debugees.containsKey(player)) {
            return debugees.get(player);
        } else {
            return false;
        }
    }
    
    public void setDebugging(final Player player, final boolean value) {
        debugees.put(player, Boolean.valueOf(value));
    }
    
    /**
     * Accepts anything Double.parseDouble accepts, such as "1.5", "-2", "1e3" or "NaN".
     */
    public boolean isDoubleNumber(String num) {
        try {
            Double.parseDouble(num);
        } catch(NumberFormatException nfe) {  
            return false;  
        }
        return true;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        // Lowercased here, so the comparisons below are in effect case-insensitive.
        String cmdName = command.getName().toLowerCase();
        if (sender instanceof Player) {
            Player player = (Player) sender;
            boolean sp = false;
            SpoutPlayer splr = null;
            // Without Spout, splr stays null and sp false, and every Spout-only branch checks sp
            // before using splr.
            if (spoutenabled) {
                splr = SpoutManager.getPlayer(player);
                sp = splr.isSpoutCraftEnabled();
            }
            if (cmdName.equalsIgnoreCase("zetra") || cmdName.equalsIgnoreCase("zmn")) {
                if (player.hasPermission("zetra.allow")) {
                    if (args.length == 0) {
                        if (player.hasPermission("zetra.help")) {
                            player.sendMessage("Zetra Help:");
                            player.sendMessage("Welcome to Zetra's help menu!");
                            player.sendMessage("Template: /command anything else <required input> [optional input]");
                            if (player.hasPermission("zetra.speed")) {
                                player.sendMessage("/zetra speed [val] - Using spout, sets your speed multiplier to 1 or [val]");
                            }
                            if (player.hasPermission("zetra.gravity")) {
                                player.sendMessage("/zetra gravity [val] - Using spout, sets your gravity multiplier to 1 or [val]");
                            }
                            if (player.hasPermission("zetra.survival")) {
                                player.sendMessage("/zetra survival or /zsurvival - Sets gamemode to survival (0)");
                            }
                            if (player.hasPermission("zetra.creative")) {
                                player.sendMessage("/zetra creative or /zcreative - Sets gamemode to creative (1)");
                            }
                            if (player.hasPermission("zetra.reload")) {
                                player.sendMessage("/zetra reload - Reloads Zetra");
                            }
                        } else {
                            player.sendMessage(ChatColor.RED+"You do not have permission to use this command!"+ChatColor.WHITE);
                        }
                    } else if (args.length == 1) {
                        // startsWith lets "speedy" match too. A player without the permission
                        // falls through the later branches to "Incorrect usage".
                        if (args[0].startsWith("speed") && player.hasPermission("zetra.speed")) {
                            if (!sp) {
                                player.sendMessage(ChatColor.RED+"You don't have Spoutcraft, so this won't work for you!"+ChatColor.WHITE);
                            } else {
                                // Toggles: any walking multiplier other than 1 resets all three to
                                // 1, otherwise they become 1.5. After /zetra speed 3, a bare
                                // /zetra speed resets to 1.
                                if (splr.getWalkingMultiplier() != 1) { 
                                    splr.setWalkingMultiplier(1);
                                    splr.setAirSpeedMultiplier(1);
                                    splr.setSwimmingMultiplier(1);
                                    splr.sendMessage("Speed changed to usual");
                                } else {
                                    splr.setWalkingMultiplier(1.5);
                                    splr.setAirSpeedMultiplier(1.5);
                                    splr.setSwimmingMultiplier(1.5);
                                    splr.sendMessage("Speed changed to 1.5");
                                }
                            }
                        } else if (args[0].startsWith("gravity") && player.hasPermission("zetra.gravity")) {
                            if (!sp) {
                                player.sendMessage(ChatColor.RED+"You don't have Spoutcraft, so this won't work for you!"+ChatColor.WHITE);
                            } else {
                                // Same toggle for gravity: anything other than 1 goes back to 1,
                                // and 1 becomes 0.
                                if (splr.getGravityMultiplier() != 1) { 
                                    splr.setGravityMultiplier(1);
                                    splr.sendMessage("Gravity changed to usual");
                                } else {
                                    splr.setGravityMultiplier(0);
                                    splr.sendMessage("Gravity changed to 0");
                                }
                            } 
                        } else if (args[0].startsWith("survival") && player.hasPermission("zetra.survival")) {
                            player.setGameMode(GameMode.SURVIVAL);
                        } else if (args[0].startsWith("creative") && player.hasPermission("zetra.creative")) {
                            player.setGameMode(GameMode.CREATIVE);
                        } else if (args[0].startsWith("reload") && player.hasPermission("zetra.reload")) {
                            // The companion plugins are cycled first. Then this plugin is disabled
                            // and enabled again, which reruns onEnable, so the listeners are
                            // registered again and the configuration is reread.
                            if (pm.getPlugin("ZetraMail") != null) {
                                pm.disablePlugin(pm.getPlugin("ZetraMail"));
                                pm.enablePlugin(pm.getPlugin("ZetraMail"));
                            }
                            if (pm.getPlugin("ZetraChat") != null) {
                                pm.disablePlugin(pm.getPlugin("ZetraChat"));
                                pm.enablePlugin(pm.getPlugin("ZetraChat"));
                            }
                            pm.disablePlugin(this);
                            // The plugin is fetched again by name because the enable call goes
                            // through the PluginManager.
                            pm.enablePlugin(pm.getPlugin("ZetraMain"));
                            player.sendMessage("Zetra reloaded!");
                        } else if (args[0].startsWith("preload") && player.hasPermission("zetra.preload")) {
                            // Accepted, but does nothing
                        } else {
                            player.sendMessage(ChatColor.RED+"Incorrect usage of this command!"+ChatColor.WHITE);
                        }
                    } else if (args.length == 2) {
                        if (args[0].startsWith("speed") && player.hasPermission("zetra.speed")) {
                            if (!sp) {
                                player.sendMessage(ChatColor.RED+"You don't have Spoutcraft, so this won't work for you!"+ChatColor.WHITE);
                            } else {
                                // The number is checked first, so the parseDouble below cannot
                                // throw.
                                if (isDoubleNumber(args[1])) {
                                    double d = Double.parseDouble(args[1]);
                                    splr.setWalkingMultiplier(d);
                                    splr.setAirSpeedMultiplier(d);
                                    splr.setSwimmingMultiplier(d);
                                    splr.sendMessage("Speed changed to "+args[1]);
                                } else {
                                    player.sendMessage(ChatColor.RED+"Malformed number"+ChatColor.WHITE);
                                }
                            }
                        } else if (args[0].startsWith("gravity") && player.hasPermission("zetra.gravity")) {
                            if (!sp) {
                                player.sendMessage(ChatColor.RED+"You don't have Spoutcraft, so this won't work for you!"+ChatColor.WHITE);
                            } else {
                                if (isDoubleNumber(args[1])) {
                                    double d = Double.parseDouble(args[1]);
                                    splr.setGravityMultiplier(d);
                                    splr.sendMessage("Gravity changed to "+args[1]);
                                } else {
                                    player.sendMessage(ChatColor.RED+"Malformed number"+ChatColor.WHITE);
                                }
                            }
                        } else {
                            player.sendMessage(ChatColor.RED+"Incorrect usage of this command!"+ChatColor.WHITE);
                        }
                    } else {
                        player.sendMessage(ChatColor.RED+"Incorrect usage of this command!"+ChatColor.WHITE);
                    }
                } else {
                    player.sendMessage(parsecol(ChatColor.RED+"&You do not have permission to use this command!"+ChatColor.WHITE));
                }
                // /zetra always reports handled, so Bukkit never prints its usage text for it.
                return true;
            } else if (cmdName.startsWith("zsurvival")) {
                if (player.hasPermission("zetra.survival") && player.hasPermission("zetra.allow")) {
                    player.setGameMode(GameMode.SURVIVAL);
                    // Without both permissions this branch does not return, and the method ends at
                    // return false.
                    return true;
                }
            } else if (cmdName.startsWith("zcreative")) {
                if (player.hasPermission("zetra.creative") && player.hasPermission("zetra.allow")) {
                   player.setGameMode(GameMode.CREATIVE);
                   return true;
                }
            }
        }
        // Non-player senders and unhandled cases end here; returning false makes Bukkit show the
        // command's usage text.
        return false;
    }
    
}
