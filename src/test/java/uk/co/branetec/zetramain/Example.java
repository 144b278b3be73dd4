package uk.co.branetec.zetramain;

import java.io.File;
import java.io.PrintStream;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

import standin.StandInServer;

/**
 * Plays the host's part with the stand-in server, then uses PlayerManager and a CustomPlayer as
 * another plug-in would, printing the player's y after each move.
 */
public class Example {
    /**
     * A CustomPlayer that hands the rest of Player to the wrapped player.
     */
    static class WrappedPlayer extends CustomPlayer {
        WrappedPlayer(Player plr) {
            super(plr);
        }

        public String getName() {
            return plr.getName();
        }

        public void sendMessage(String message) {
            plr.sendMessage(message);
        }

        public boolean hasPermission(String permission) {
            return plr.hasPermission(permission);
        }

        public Location getLocation() {
            return plr.getLocation();
        }

        public boolean teleport(Location location) {
            return plr.teleport(location);
        }

        public void setGameMode(GameMode mode) {
            plr.setGameMode(mode);
        }
    }

    /**
     * Makes the column at x, z 0 solid at 63 and 66-70; everything else is air, so a player at 64
     * has air at 64-65 and 71-72.
     */
    static void column(World world, int x) {
        for (int y : new int[] {63, 66, 67, 68, 69, 70}) {
            world.getBlockAt(x, y, 0).setType(Material.GRASS);
        }
    }

    /**
     * Starts the stand-in server with ZetraMain loaded from target/classes, and the column at x 0,
     * where a player joins.
     */
    static StandInServer start(PrintStream out, File pluginsFolder, boolean spout) throws Exception {
        StandInServer server = new StandInServer(out, pluginsFolder, spout);
        server.load(new File("target/classes"));
        column(server.world, 0);
        return server;
    }

    private static void print(String call, Player player) {
        System.out.println(call + " -> y " + player.getLocation().getY());
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(System.out, new File("target/plugins"), true);
        server.handle("join Steve");
        PlayerManager manager = new PlayerManager(server.getPlugin("ZetraMain"));
        Player steve = manager.getPlayer("Steve", true);
        print("joined", steve);
        manager.ascend("Steve");
        print("PlayerManager.ascend(\"Steve\")", steve);
        manager.descend("st");
        print("PlayerManager.descend(\"st\")", steve);
        int moved = manager.ascend("Steve", 2);
        print("PlayerManager.ascend(\"Steve\", 2) moved " + moved + " times", steve);
        manager.descend("Steve", 1);
        print("PlayerManager.descend(\"Steve\", 1)", steve);
        CustomPlayer custom = new WrappedPlayer(steve);
        custom.ascend();
        print("CustomPlayer.ascend()", steve);
        custom.descend();
        print("CustomPlayer.descend()", steve);
        server.handle("stop");
    }
}
