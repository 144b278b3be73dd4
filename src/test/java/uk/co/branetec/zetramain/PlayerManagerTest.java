package uk.co.branetec.zetramain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * In Example's world: feet at 64 on a solid block at 63, air at 64-65, solid 66-70, air above.
 */
public class PlayerManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private Player steve;
    private PlayerManager manager;

    @Before
    public void setUp() throws Exception {
        // Output goes to a byte buffer that is never read, which keeps the server's log off the
        // console.
        server = Example.start(new PrintStream(new ByteArrayOutputStream()), folder.getRoot(), true);
        server.handle("join Steve");
        steve = server.getPlayerExact("Steve");
        manager = new PlayerManager(server.getPlugin("ZetraMain"));
    }

    @Test
    public void ascendAndDescendMoveToTheNextOpenSpace() {
        assertTrue(manager.ascend("Steve"));
        // Ascend passes the solid 66-70 and ends at y 72; descend then lands back at 64, above the
        // block at 63.
        assertEquals(72, steve.getLocation().getY(), 0);
        assertTrue(manager.descend("Steve"));
        assertEquals(64, steve.getLocation().getY(), 0);
        // Near the top only one of three steps fits.
        steve.teleport(new Location(server.world, 0.5, 126, 0.5));
        assertEquals(1, manager.ascend("Steve", 3));
        assertEquals(128, steve.getLocation().getY(), 0);
    }

    @Test
    public void customPlayerAscendsAndDescends() {
        CustomPlayer custom = new Example.WrappedPlayer(steve);
        assertTrue(custom.ascend());
        assertEquals(72, steve.getLocation().getY(), 0);
        assertTrue(custom.descend());
        assertEquals(64, steve.getLocation().getY(), 0);
    }

    @Test
    public void descendStaysInThePlayersColumnAtNegativeX() {
        // The same solid layout is built at x -1, so a landing at 64 exists in that column too.
        Example.column(server.world, -1);
        // x -0.5 lies in block column -1 because block x is the floor of x; truncating would give
        // 0 and the column at x 0 instead.
        steve.teleport(new Location(server.world, -0.5, 72, 0.5));
        assertTrue(manager.descend(steve));
        assertEquals(-1, steve.getLocation().getBlockX());
        assertEquals(64, steve.getLocation().getY(), 0);
    }

    @Test
    public void canPassThrough() {
        assertTrue(BlockData.canPassThrough("AIR"));
        assertTrue(BlockData.canPassThrough(Material.LADDER));
        assertFalse(BlockData.canPassThrough(Material.GRASS));
        assertFalse(BlockData.canPassThrough("NOT_A_BLOCK"));
        // An unknown name and a null Material both count as not passable rather than throwing.
        assertFalse(BlockData.canPassThrough((Material) null));
    }

    @Test
    public void exactLookupNeedsTheFullName() {
        // With true, a name prefix gives null, while the one-argument call accepts "Ste" and
        // returns the same Steve object.
        assertNull(manager.getPlayer("Ste", true));
        assertSame(steve, manager.getPlayer("Ste"));
    }
}
