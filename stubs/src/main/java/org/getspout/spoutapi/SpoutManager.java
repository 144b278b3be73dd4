// Stand-in for Spout's SpoutManager (not the real API).
package org.getspout.spoutapi;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.player.SpoutPlayer;

public class SpoutManager {
    /** The stand-in server's players are SpoutPlayers already, so each player is its own SpoutPlayer. */
    public static SpoutPlayer getPlayer(Player player) {
        return (SpoutPlayer) player;
    }
}
