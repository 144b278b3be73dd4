// Stand-in for Bukkit's JavaPlugin (not the real API).
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.util.config.Configuration;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Configuration configuration;
    private boolean enabled = false;

    /** Called by the server that loads the plug-in, before it is enabled. */
    public final void initialize(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    /** Loads config.yml from the data folder the first time, and returns that same object afterwards. */
    public Configuration getConfiguration() {
        if (configuration == null) {
            configuration = new Configuration(new File(dataFolder, "config.yml"));
            configuration.load();
        }
        return configuration;
    }

    /** Only changes the state, calling onEnable or onDisable; event registrations are left as they are. */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
