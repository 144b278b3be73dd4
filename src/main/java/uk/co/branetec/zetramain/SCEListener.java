/*
 * Handles Spout's SpoutCraft enable event. When the player reports SpoutCraft enabled, it prints
 * the name to standard output and hands the player to ZetraMain.SCEnabled. ZetraMain registers it
 * only when the Spout plugin is present.
 */
package uk.co.branetec.zetramain;

import org.getspout.spoutapi.event.spout.SpoutCraftEnableEvent;
import org.getspout.spoutapi.event.spout.SpoutListener;
import org.getspout.spoutapi.player.SpoutPlayer;

public class SCEListener extends SpoutListener {
    private final ZetraMain plugin;
    
    public SCEListener(ZetraMain instance) {
        plugin = instance;
    }
    
    public void onSpoutCraftEnable(SpoutCraftEnableEvent e) {
        SpoutPlayer splr = e.getPlayer();
        if (splr.isSpoutCraftEnabled()) {
            System.out.println("Player with Spout Enabled joined: " + e.getPlayer().getName());
            plugin.SCEnabled(e.getPlayer());
        }
    }
}
