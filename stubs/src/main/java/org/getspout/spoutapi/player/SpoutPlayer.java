// Stand-in for Spout's SpoutPlayer (not the real API): a Player whose client may run SpoutCraft.
package org.getspout.spoutapi.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public interface SpoutPlayer extends Player {
    boolean isSpoutCraftEnabled();

    double getWalkingMultiplier();

    void setWalkingMultiplier(double multiplier);

    double getAirSpeedMultiplier();

    void setAirSpeedMultiplier(double multiplier);

    double getSwimmingMultiplier();

    void setSwimmingMultiplier(double multiplier);

    double getGravityMultiplier();

    void setGravityMultiplier(double multiplier);

    void sendNotification(String title, String message, Material toRender);
}
