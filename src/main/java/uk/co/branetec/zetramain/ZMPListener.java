/*
 * Logs every join and quit through the plugin. When ZetraMain found Spout at enable time, it also
 * passes players who have SpoutCraft to SCEnabled on join and to SCDisabled on quit.
 */
package uk.co.branetec.zetramain;

import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class ZMPListener extends PlayerListener {
    private final ZetraMain plugin;
    
    public ZMPListener(final ZetraMain instance) {
        plugin = instance;
    }
    
    public void onPlayerJoin(PlayerJoinEvent e) {
        plugin.log("Player joined: " + e.getPlayer().getName());
        // spoutenabled is set in onEnable only when the Spout plugin exists, so servers without it
        // never reach SpoutManager here.
        if (plugin.spoutenabled) {
            SpoutPlayer splr = SpoutManager.getPlayer(e.getPlayer());
            if (splr.isSpoutCraftEnabled()) {
                plugin.SCEnabled(splr);
            }
        }
    }
    
    public void onPlayerQuit(PlayerQuitEvent e) {
        plugin.log("Player left: " + e.getPlayer().getName());
        if (plugin.spoutenabled) {
            SpoutPlayer splr = SpoutManager.getPlayer(e.getPlayer());
            // SCDisabled only changes players that SCEnabled marked true, so an unrecorded player
            // leaves no trace.
            if (splr.isSpoutCraftEnabled()) {
                plugin.SCDisabled(splr);
            }  
        }
    }
    
}
