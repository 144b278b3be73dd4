/*
 * Looks up players by name through the plugin's Server and moves a given player up or down its
 * block column. The name overloads resolve the player with getPlayer and delegate to the Player
 * versions, and the count forms call the single moves repeatedly. The scans start from getBlockIn,
 * which is two blocks above the player's feet, and use BlockData to decide which blocks are
 * passable.
 */
package uk.co.branetec.zetramain;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * A class to manage players that are on the server. 
 */
public class PlayerManager {
    /**
     * Set by the constructor, which also caches the plugin's Server in server. The String forms of
     * getBlockIn and getBlockOn ask plugin.getServer() again instead.
     */
    Plugin plugin = null;
    Server server = null;
    
    public PlayerManager(Plugin plugin) {
        this.plugin = plugin;
        server = plugin.getServer();
    }
    
    /**
     * When exact is true, the name must match exactly. Otherwise Bukkit's getPlayer may match a
     * partial name. Both return null when no online player matches.
     */
    public Player getPlayer(String player, boolean exact) {
        if (exact) {
            return server.getPlayerExact(player);
        } else {
            return server.getPlayer(player);
        }
    }
    
    /**
     * Same as getPlayer(player, false), so a partial name may match; no match gives null.
     */
    public Player getPlayer(String player) {
        return server.getPlayer(player);
    }
    
    public OfflinePlayer getOfflinePlayer(String player) {
        return server.getOfflinePlayer(player);
    }
    
    public OfflinePlayer getOfflinePlayer(Player player) {
        // Resolves the offline record by the online player's name.
        return server.getOfflinePlayer(player.getName());
    }
    
    /**
     * Adds 2.0 to the Y of the location from getLocation and returns it; feet at 64.0 give 66.0.
     */
    public Location getBlockIn(Player player) {
        Location lctn = player.getLocation();
        lctn.setY(lctn.getY()+2.0);
        return lctn;
    }
    
    /**
     * Server.getPlayer may match a partial name. With no match, the null player reaches
     * getBlockIn(Player), where getLocation throws NullPointerException.
     */
    public Location getBlockIn(String player) {
        return getBlockIn(plugin.getServer().getPlayer(player)); 
    }

    public Location getBlockOn(Player player) {
        return player.getLocation();
    }

    public Location getBlockOn(String player) {
        return getBlockOn(plugin.getServer().getPlayer(player)); 
    }
    
    /**
     * Scans from getBlockIn minus one, one block above the feet, up to y 129, and moves at the
     * first point where free reaches 2. Example: feet at 64, so the scan starts at 65; with air at
     * 65 and 66 the player goes to 66. With 65 solid and air at 66 and 67, the player goes to 67.
     */
    public boolean ascend(Player player) {
        boolean returnval = false;
        Location pos = getBlockIn(player);
        int x = pos.getBlockX();
        int y = Math.max(0,pos.getBlockY()-1);
        int z = pos.getBlockZ();
        int free = 0;
        int can = 0;
        boolean stop = false;
        for (; y <= 129 && !stop; ++y) {
            if (BlockData.canPassThrough(new Location(pos.getWorld(),x,y,z).getBlock().getType())) {
                ++free;
            } else {
                free = 0;
            }
            
            if (free == 2) {
                ++can;
                if (can == 1) {
                    Block block = new Location(pos.getWorld(),x,y,z).getBlock();
                    // A lava block at the chosen spot sets can back to 0, so the next qualifying
                    // pair higher up is tried.
                    if (block.getType() == Material.LAVA || block.getType() == Material.STATIONARY_LAVA) {
                        can = 0;
                    } else {
                        player.teleport(block.getLocation());
                        returnval = true;
                        stop = true;
                    }
                }
            }
        }
        return returnval;
    }
    
    /**
     * Counts successful single steps. Example: count 3 where only the first two find space returns
     * 2. A count outside 1 to 128 does nothing and returns 0.
     */
    public int ascend(Player player, int count) {
        if (count >= 1 && count <= 128) {
            int moves = 0;
            for (int i = 0; i < count; ++i) {
                boolean ascended = ascend(player);
                if (ascended) {
                    ++moves;
                }
            }
            return moves;
        } else {
            return 0;
        }
    }
    
    /**
     * Both String forms resolve the name with possible partial matching before delegating.
     */
    public boolean ascend(String player) {
        return ascend(getPlayer(player));
    }
    
    public int ascend(String player, int count) {
        return ascend(getPlayer(player), count);
    }
    
    /**
     * Scans from one block above the feet down to y 0. can rises each time free hits exactly 2,
     * and the second hit triggers the move. Example: feet at 64 on solid 63, air at 65 and 64, air
     * at 62 and 61: at 64 can becomes 1, 63 resets free, and at 61 can becomes 2, so the player
     * goes to 61, below the floor.
     */
    public boolean descend(Player player) {
        boolean returnval = false;
        Location pos = getBlockIn(player);
        int x = pos.getBlockX();
        int y = Math.max(0,pos.getBlockY()-1);
        int z = pos.getBlockZ();
        int free = 0;
        int can = 0;
        boolean stop = false;
        for (; y >= 0 && !stop; --y) {
            if (BlockData.canPassThrough(new Location(pos.getWorld(),x,y,z).getBlock().getType())) {
                ++free;
            } else {
                free = 0;
            }
            
            if (free == 2) {
                ++can;
                if (can == 2) {
                    // A non-lava block teleports the player and sets stop. Lava resets free and
                    // breaks out of the inner loop, so the outer scan keeps going downward.
                    for (int yo = y; yo >= 0; --yo) {
                        Block block = new Location(pos.getWorld(),x,y,z).getBlock();
                        if (block.getType() == Material.LAVA || block.getType() == Material.STATIONARY_LAVA) {
                            free = 0;
                            break;
                        } else {
                            player.teleport(block.getLocation());
                            returnval = true;
                            stop = true;
                        }
                    }
                }
            }
        }
        return returnval;
    }
    
    /**
     * Unlike ascend(Player, int), this returns true for any count from 1 to 128 without checking
     * whether the steps moved the player.
     */
    public boolean descend(Player player, int count) {
        if (count >= 1 && count <= 128) {
            for (int i = 0; i < count; ++i) {
                descend(player);
            }
            return true;
        } else {
            return false;
        }
    }
        
    public boolean descend(String player) {
        return descend(getPlayer(player));
    }
    
    public boolean descend(String player, int count) {
        return descend(getPlayer(player), count);
    }
}
