// Stand-in for a player on the server (not a real server): what is sent to the player prints with
// the player's name. As under Spout, the player is a SpoutPlayer.
package standin;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.getspout.spoutapi.player.SpoutPlayer;

public class StandInPlayer implements SpoutPlayer {
    private final StandInServer server;
    private final String name;
    private final boolean op;
    private Location location;
    boolean spoutCraft = false;
    private double walking = 1;
    private double airSpeed = 1;
    private double swimming = 1;
    private double gravity = 1;

    StandInPlayer(StandInServer server, String name, boolean op, Location location) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + message);
    }

    /** An op has every permission, any other player none. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    /**
     * Always returns true; Bukkit's teleport can return false when the move is refused.
     */
    public boolean teleport(Location to) {
        location = new Location(to.getWorld(), to.getX(), to.getY(), to.getZ());
        return true;
    }

    public void setGameMode(GameMode mode) {
        // Only prints the mode; nothing is stored or applied, unlike Bukkit, where the player's
        // game mode changes.
        sendMessage("(game mode is now " + mode + ")");
    }

    public boolean isSpoutCraftEnabled() {
        return spoutCraft;
    }

    public double getWalkingMultiplier() {
        return walking;
    }

    public void setWalkingMultiplier(double multiplier) {
        walking = multiplier;
    }

    public double getAirSpeedMultiplier() {
        return airSpeed;
    }

    public void setAirSpeedMultiplier(double multiplier) {
        airSpeed = multiplier;
    }

    public double getSwimmingMultiplier() {
        return swimming;
    }

    public void setSwimmingMultiplier(double multiplier) {
        swimming = multiplier;
    }

    public double getGravityMultiplier() {
        return gravity;
    }

    public void setGravityMultiplier(double multiplier) {
        gravity = multiplier;
    }

    public void sendNotification(String title, String message, Material toRender) {
        // Prints the title and message; toRender is ignored.
        sendMessage("notification: " + title + " / " + message);
    }
}
