// Stand-in for Bukkit's BlockListener (not the real API): ZetraMain overrides none of its handlers.
package org.bukkit.event.block;

import org.bukkit.event.Listener;

public class BlockListener implements Listener {
}
