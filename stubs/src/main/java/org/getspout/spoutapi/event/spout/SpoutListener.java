// Stand-in for Spout's SpoutListener (not the real API): a custom-event listener for Spout's events.
package org.getspout.spoutapi.event.spout;

import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;

public class SpoutListener extends CustomEventListener {
    @Override
    public void onCustomEvent(Event event) {
        if (event instanceof SpoutCraftEnableEvent) {
            onSpoutCraftEnable((SpoutCraftEnableEvent) event);
        }
    }

    public void onSpoutCraftEnable(SpoutCraftEnableEvent event) {
    }
}
