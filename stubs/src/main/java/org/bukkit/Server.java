// Stand-in for Bukkit's Server (not the real API): only the members ZetraMain calls.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    /** Finds an online player by the start of the name, ignoring case. */
    Player getPlayer(String name);

    Player getPlayerExact(String name);

    OfflinePlayer getOfflinePlayer(String name);

    Player[] getOnlinePlayers();

    Logger getLogger();

    PluginManager getPluginManager();
}
