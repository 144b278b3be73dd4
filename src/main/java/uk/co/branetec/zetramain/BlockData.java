/*
 * Keeps a fixed set of block materials that a player can move through, and answers whether a given
 * material or enum constant name is in that set. The set is filled once, when the class loads. The
 * movement scans in CustomPlayer and PlayerManager call the Material form for each block they
 * test.
 */
package uk.co.branetec.zetramain;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;

public class BlockData {
    /**
     * Filled only by the static block below, and nothing adds or removes entries later, so every
     * lookup sees the same list.
     */
    private static final Set<Material> canPassThrough = new HashSet<Material>();
    
    static {
        canPassThrough.add(Material.AIR);
        canPassThrough.add(Material.WATER);
        canPassThrough.add(Material.STATIONARY_WATER);
        canPassThrough.add(Material.SAPLING);
        canPassThrough.add(Material.POWERED_RAIL);
        canPassThrough.add(Material.DETECTOR_RAIL);
        canPassThrough.add(Material.WEB);
        canPassThrough.add(Material.LONG_GRASS);
        canPassThrough.add(Material.DEAD_BUSH);
        canPassThrough.add(Material.YELLOW_FLOWER);
        canPassThrough.add(Material.RED_ROSE);
        canPassThrough.add(Material.BROWN_MUSHROOM);
        canPassThrough.add(Material.RED_MUSHROOM);
        canPassThrough.add(Material.TORCH);
        canPassThrough.add(Material.FIRE);
        canPassThrough.add(Material.REDSTONE_WIRE);
        canPassThrough.add(Material.CROPS);
        canPassThrough.add(Material.SIGN_POST);
        canPassThrough.add(Material.LADDER);
        canPassThrough.add(Material.RAILS);
        canPassThrough.add(Material.WALL_SIGN);
        canPassThrough.add(Material.LEVER);
        canPassThrough.add(Material.STONE_PLATE);
        canPassThrough.add(Material.WOOD_PLATE);
        canPassThrough.add(Material.REDSTONE_TORCH_OFF);
        canPassThrough.add(Material.REDSTONE_TORCH_ON);
        canPassThrough.add(Material.STONE_BUTTON);
        canPassThrough.add(Material.SNOW);
        canPassThrough.add(Material.SUGAR_CANE);
        canPassThrough.add(Material.PORTAL);
        canPassThrough.add(Material.DIODE_BLOCK_OFF);
        canPassThrough.add(Material.DIODE_BLOCK_ON);
        canPassThrough.add(Material.PUMPKIN_STEM);
        canPassThrough.add(Material.MELON_STEM);
        canPassThrough.add(Material.VINE);
        canPassThrough.add(Material.NETHER_WARTS);
        canPassThrough.add(Material.ENDER_PORTAL);
    }
    
    /**
     * Returns the result of HashSet.contains, so a null material is not in the set and gives
     * false.
     */
    public static boolean canPassThrough(Material mat) {
        if (canPassThrough.contains(mat)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Resolves the constant through Material.valueOf, which needs the exact, case-sensitive enum
     * name: "AIR" matches, "air" does not.
     */
    public static boolean canPassThrough(String str) {
        try {
            if (canPassThrough.contains(Material.valueOf(str))) {
                return true;
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            return false;  
        }
    }
    
}
