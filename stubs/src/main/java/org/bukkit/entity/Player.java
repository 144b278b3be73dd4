// Stand-in for Bukkit's Player (not the real API): only the members ZetraMain calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {
    /** Returns a copy, so changing it does not move the player. */
    Location getLocation();

    boolean teleport(Location location);

    void setGameMode(GameMode mode);
}
