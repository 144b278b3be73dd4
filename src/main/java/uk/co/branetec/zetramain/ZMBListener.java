/*
 * Block listener that only stores the plugin reference; it overrides no handler, and ZetraMain
 * never registers it.
 */
package uk.co.branetec.zetramain;

import org.bukkit.event.block.BlockListener;

public class ZMBListener extends BlockListener {
    private final ZetraMain plugin;
    
    public ZMBListener(final ZetraMain plugin) {
        this.plugin = plugin;
    }
    
}
