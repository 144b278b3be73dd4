// Stand-in for Bukkit's CustomEventListener (not the real API): receives CUSTOM_EVENT events.
package org.bukkit.event;

public class CustomEventListener implements Listener {
    public void onCustomEvent(Event event) {
    }
}
