// Stand-in for Bukkit's Block (not the real API).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
    private final Location location;
    private Material type = Material.AIR;

    public Block(Location location) {
        this.location = location;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    /**
     * Returns the stored Location itself each call; Bukkit's returns a new one.
     */
    public Location getLocation() {
        return location;
    }
}
