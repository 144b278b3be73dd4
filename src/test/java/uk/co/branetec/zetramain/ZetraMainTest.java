package uk.co.branetec.zetramain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.SpoutPlayer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

public class ZetraMainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Every server started in a test shares this buffer; type resets it so each call returns only
     * its own lines.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    private void start(boolean spout) throws Exception {
        server = Example.start(new PrintStream(output, true), folder.getRoot(), spout);
    }

    private Path config() {
        return folder.getRoot().toPath().resolve("ZetraMain/config.yml");
    }

    /** Types the lines into the server and returns what they printed. */
    private String type(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString();
    }

    private static int count(String text, String part) {
        // The limit -1 keeps trailing empty pieces, so n matches give n+1 pieces: "xA" split on
        // "A" gives 2 pieces and a count of 1, where the default split would give 1 piece and a
        // count of 0. part is read as a regex.
        return text.split(part, -1).length - 1;
    }

    private static String speeds(SpoutPlayer player) {
        return player.getWalkingMultiplier() + " " + player.getAirSpeedMultiplier() + " " + player.getSwimmingMultiplier();
    }

    @Test
    public void enableWritesConfigAndLogsJoinQuitAndStop() throws Exception {
        start(true);
        assertTrue(output.toString().contains("[INFO] ZetraMain 1.0 enabled!"));
        assertEquals("server:\n  name: Default\n", Files.readString(config()));
        assertEquals("[INFO] Player joined: Steve\n[INFO] Player left: Steve\n[INFO] ZetraMain 1.0 disabled!\n",
                type("join Steve", "quit Steve", "stop"));
    }

    @Test
    public void spoutCraftClientIsWelcomedByServerName() throws Exception {
        start(true);
        String out = type("join Alex spoutcraft", "quit Alex", "stop");
        assertTrue(out.contains("[Alex] notification: " + ChatColor.AQUA + "Welcome! / Welcome to this server!"));
        assertTrue(out.contains("[INFO] Alex had SpoutCraft!"));
        Files.writeString(config(), "server:\n  name: Craftopia\n");
        // The new start reads the edited config.yml, so the welcome now names Craftopia in white
        // instead of the aqua default text.
        start(true);
        assertTrue(type("join Alex spoutcraft").contains("Welcome! / " + ChatColor.WHITE + "Welcome to Craftopia\n"));
    }

    @Test
    public void helpListsTheLinesAnOpMayUse() throws Exception {
        start(true);
        type("join Op op");
        String help = type("Op /zetra");
        assertEquals("[Op] Zetra Help:\n"
                + "[Op] Welcome to Zetra's help menu!\n"
                + "[Op] Template: /command anything else <required input> [optional input]\n"
                + "[Op] /zetra speed [val] - Using spout, sets your speed multiplier to 1 or [val]\n"
                + "[Op] /zetra gravity [val] - Using spout, sets your gravity multiplier to 1 or [val]\n"
                + "[Op] /zetra survival or /zsurvival - Sets gamemode to survival (0)\n"
                + "[Op] /zetra creative or /zcreative - Sets gamemode to creative (1)\n"
                + "[Op] /zetra reload - Reloads Zetra\n", help);
        assertEquals(help, type("Op /zmn"));
    }

    @Test
    public void speedAndGravitySetSpoutCraftMultipliers() throws Exception {
        start(true);
        type("join Op op spoutcraft", "join Plain op");
        SpoutPlayer op = SpoutManager.getPlayer(server.getPlayerExact("Op"));
        type("Op /zetra speed");
        // A bare speed toggles all three multipliers between 1.5 and 1; a given value sets all
        // three to it.
        assertEquals("1.5 1.5 1.5", speeds(op));
        type("Op /zetra speed");
        assertEquals("1.0 1.0 1.0", speeds(op));
        type("Op /zetra speed 2.5");
        assertEquals("2.5 2.5 2.5", speeds(op));
        type("Op /zetra gravity");
        // A bare gravity toggles between 0 and 1.
        assertEquals(0, op.getGravityMultiplier(), 0);
        type("Op /zetra gravity");
        assertEquals(1, op.getGravityMultiplier(), 0);
        type("Op /zetra gravity 0.5");
        assertEquals(0.5, op.getGravityMultiplier(), 0);
        assertTrue(type("Op /zetra speed abc").contains("Malformed number"));
        String noSpoutCraft = "You don't have Spoutcraft, so this won't work for you!";
        assertTrue(type("Plain /zetra speed").contains(noSpoutCraft));
        // Without the Spout plug-in, join never marks the client as SpoutCraft even when asked, so
        // the op gets the same refusal.
        start(false);
        assertTrue(type("join Op op spoutcraft", "Op /zetra gravity 2").contains(noSpoutCraft));
    }

    @Test
    public void gameModeCommands() throws Exception {
        start(true);
        type("join Op op");
        assertEquals("[Op] (game mode is now SURVIVAL)\n[Op] (game mode is now CREATIVE)\n".repeat(2),
                type("Op /zetra survival", "Op /zetra creative", "Op /zsurvival", "Op /zcreative"));
    }

    @Test
    public void refusals() throws Exception {
        start(true);
        type("join Guest", "join Op op");
        assertEquals("[Guest] " + ChatColor.RED + "&You do not have permission to use this command!" + ChatColor.WHITE + "\n",
                type("Guest /zetra"));
        // Here the server itself answers with the usage text of /zcreative, which it sends when
        // the plug-in's onCommand returns false.
        assertEquals("[Guest] /zcreative\n", type("Guest /zcreative"));
        assertTrue(type("Op /zetra foo").contains("Incorrect usage of this command!"));
        // The console sender prints without a name prefix.
        assertEquals("/zetra [speed [val] | gravity [val] | survival | creative | reload]\n", type("/zetra"));
    }

    @Test
    public void logLevelsAndSpoutPlayerLookupForOtherPlugins() throws Exception {
        start(true);
        ZetraMain plugin = (ZetraMain) server.getPlugin("ZetraMain");
        type("join Steve");
        output.reset();
        plugin.log("a", "severe");
        plugin.log("b", "warning");
        plugin.log("c", "fine");
        // Only severe and warning carry the [ZetraMain] prefix; fine is logged at INFO without it.
        assertEquals("[SEVERE] [ZetraMain] a\n[WARNING] [ZetraMain] b\n[INFO] c\n", output.toString());
        assertSame(server.getPlayerExact("Steve"), ZetraMain.getSpoutPlayer("sTEVE"));
        assertNull(ZetraMain.getSpoutPlayer("Alex"));
    }

    @Test
    public void reloadRereadsConfigAndRegistersListenersOnce() throws Exception {
        start(true);
        List<String> mail = new ArrayList<String>();
        server.add(new JavaPlugin() {
            public void onEnable() {
                mail.add("enabled");
            }

            public void onDisable() {
                mail.add("disabled");
            }
        }, Map.of("name", "ZetraMail", "version", "1"));
        type("join Op op");
        Files.writeString(config(), "server:\n  name: Craftopia\n");
        String out = type("Op /zetra reload");
        assertTrue(out.contains("ZetraMain 1.0 disabled!") && out.contains("ZetraMain 1.0 enabled!") && out.contains("Zetra reloaded!"));
        // The first "enabled" comes from add; reload then disables and re-enables this other
        // plug-in as well.
        assertEquals(List.of("enabled", "disabled", "enabled"), mail);
        // Reload must not overwrite the edited file with defaults.
        assertEquals("server:\n  name: Craftopia\n", Files.readString(config()));
        out = type("join Alex spoutcraft");
        assertEquals(1, count(out, "Player joined: Alex"));
        // Each count of 1 shows that the join and SpoutCraft listeners are registered only once
        // after reload.
        assertEquals(1, count(out, "Welcome to Craftopia"));
    }

    @Test
    public void parsecolTurnsAmpersandCodesIntoColours() throws Exception {
        start(true);
        ZetraMain plugin = (ZetraMain) server.getPlugin("ZetraMain");
        // Given a second argument, only that code is replaced, so &b stays literal.
        assertEquals(ChatColor.GREEN + "go &b", plugin.parsecol("&ago &b", "&a"));
        // &a and &f become section-sign colour codes, while an unknown code such as &Y is left as
        // it is.
        assertEquals("\u00A7a1\u00A7f2 &Y", plugin.parsecol("&a1&f2 &Y"));
        assertEquals("no code", plugin.parsecol("no code"));
    }
}
