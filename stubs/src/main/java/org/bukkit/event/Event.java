// Stand-in for Bukkit's Event (not the real API), with the event types and priority ZetraMain uses.
package org.bukkit.event;

public abstract class Event {
    public enum Type {
        PLAYER_JOIN, PLAYER_QUIT, CUSTOM_EVENT
    }

    public enum Priority {
        Normal
    }
}
