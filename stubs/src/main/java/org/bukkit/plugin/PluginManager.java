// Stand-in for Bukkit's PluginManager (not the real API).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    Plugin getPlugin(String name);

    void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin);

    void enablePlugin(Plugin plugin);

    /** Removes the plug-in's event registrations, then disables it. */
    void disablePlugin(Plugin plugin);
}
