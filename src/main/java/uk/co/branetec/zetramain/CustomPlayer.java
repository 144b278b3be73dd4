/*
 * Abstract wrapper around a Player that adds vertical teleport moves within the player's current
 * block column. ascend scans upward and descend scans downward, using BlockData to count passable
 * blocks in a row and reacting when the count reaches two. The count overloads repeat a single
 * move. The wrapped player in plr supplies the location and receives the teleport, and the Player
 * interface methods themselves are left to subclasses.
 */
package uk.co.branetec.zetramain;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public abstract class CustomPlayer implements Player {
    /**
     * Set only by the constructor; every scan reads its location and every move teleports it.
     */
    Player plr = null;
    
    public CustomPlayer(Player plr) {
        this.plr = plr;
    }
    
    /**
     * Both getBlockIn and getBlockOn return the wrapped player's location as is, so the scans
     * start from the feet block.
     */
    public Location getBlockIn() {
        return plr.getLocation();
    }
    
    public Location getBlockOn() {
        return plr.getLocation();
    }
    
    /**
     * free counts consecutive passable blocks, and can rises only when free is exactly 2, so a
     * long open gap counts once until a solid block resets free. The second such gap is the
     * target. Example: feet at 64 on solid 63, air 64 to 69, solid 70, air 71 and 72: at 65 can
     * becomes 1, solid 70 resets free, and at 72 can becomes 2, so the player moves to 72.
     */
    public boolean ascend() {
        boolean returnval = false;
        Location pos = getBlockIn();
        int x = pos.getBlockX();
        // Math.max keeps the first scanned y at 0 or above when the player is at the bottom of the
        // world.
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
                if (can == 2) {
                    Block block = new Location(pos.getWorld(),x,y,z).getBlock();
                    // A lava block at the chosen spot sets can back to 1, so the next qualifying
                    // gap above becomes the target.
                    if (block.getType() == Material.LAVA || block.getType() == Material.STATIONARY_LAVA) {
                        can = 1;
                    } else {
                        // Block.getLocation gives the block's whole-number corner, and stop ends
                        // the loop after this first success.
                        plr.teleport(block.getLocation());
                        returnval = true;
                        stop = true;
                    }
                }
            }
        }
        // Stays false when no target is found by y 129.
        return returnval;
    }
    
    /**
     * Returns true for any count from 1 to 128, whatever each step returned; outside that range
     * nothing moves and the result is false.
     */
    public boolean ascend(int count) {
        if (count >= 1 && count <= 128) {
            for (int i = 0; i < count; ++i) {
                ascend();
            }
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Scans from one block below the feet down to y 0, resetting free on any block not in
     * BlockData. Once free reaches 2, the inner loop reads the block at the current y on each
     * pass; a non-lava block there teleports the player and sets stop, which ends the outer loop.
     */
    public boolean descend() {
        boolean returnval = false;
        Location pos = getBlockIn();
        int x = pos.getBlockX();
        int y = Math.max(0,pos.getBlockY()-1);
        int z = pos.getBlockZ();
        int free = 0;
        boolean stop = false;
        for (; y >= 0 && !stop; --y) {
            if (BlockData.canPassThrough(new Location(pos.getWorld(),x,y,z).getBlock().getType())) {
                ++free;
            } else {
                free = 0;
            }
            
            if (free == 2) {
                for (int yo = y; yo >= 0; --yo) {
                    Block block = new Location(pos.getWorld(),x,y,z).getBlock();
                    if (block.getType() == Material.LAVA || block.getType() == Material.STATIONARY_LAVA) {
                        free = 1;
                    } else {
                        plr.teleport(block.getLocation());
                        returnval = true;
                        stop = true;
                    }
                }
            }
        }
        return returnval;
    }
    
    /**
     * Same range rule as ascend(int): true for 1 to 128 no matter how the single moves went,
     * otherwise false with no move.
     */
    public boolean descend(int count) {
        if (count >= 1 && count <= 128) {
            for (int i = 0; i < count; ++i) {
                descend();
            }
            return true;
        } else {
            return false;
        }
    }
}
