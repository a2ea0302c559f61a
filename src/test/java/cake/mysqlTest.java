/*
 * Runs the plugin against a real MySQL database instead of data.yml. Before each test, the config
 * is switched to mysql and the server restarted so that enabling connects, and both tables are
 * emptied. The tests then check what opening, clicking, closing, stats and reset write to the Cake
 * and Cake_Handler tables, and how the plugin reacts to a failed login.
 */
package cake;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;
import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Against the MariaDB on this machine that .ci/run starts: database cakeclicker, user cake, password cake.
public class mysqlTest extends testserver {
    @BeforeEach
    void useMysql() throws Exception {
        config("mysql: false", "mysql: true");
        // The edited config is only read when the plugin starts, hence the restart.
        restart();
        // The database outlives each test's temporary folder, so rows left from earlier tests are
        // removed here; query returns null for a DELETE.
        pl.sql.query("DELETE FROM Cake");
        pl.sql.query("DELETE FROM Cake_Handler");
    }

    /**
     * Reads one column of the player's Cake row; the test fails if the player has no row.
     */
    long row(Player p, String column) throws Exception {
        ResultSet rs = pl.sql.query("SELECT * FROM Cake WHERE UUID='" + p.getUniqueId() + "'");
        assertTrue(rs.next());
        return rs.getLong(column);
    }

    @Test
    void playingSavesToTheTablesAndReopeningShowsItWithTheTopList() throws Exception {
        Player alice = join("Alice", "/cc");
        // Opening the GUI creates a Cake row with 0 cakes and a Cake_Handler row.
        assertEquals(0, row(alice, "cakes"));
        assertTrue(pl.sql.query("SELECT * FROM Cake_Handler WHERE UUID='" + alice.getUniqueId() + "'").next());
        for (int i = 0; i < 3; i++) {
            server.click(alice, 22, false);
        }
        server.click(alice, 49, false);
        assertEquals(3, row(alice, "cakes"));
        Player bob = join("Bob", "/cc");
        server.click(bob, 22, false);
        bob.closeInventory();
        restart();
        alice = join("Alice", "/cc");
        assertEquals("§7Cakes: §63", lore(alice, 22).get(0));
        // After the restart, the top list comes from the Cake table, best first: Alice on 3, then
        // Bob on 1.
        assertEquals(Arrays.asList("§71. §6Alice §7- §63", "§72. §6Bob §7- §61"), lore(alice, 4));
    }

    @Test
    void statsAndResetReadAndWriteTheRows() throws Exception {
        Player alice = join("Alice", "/cc");
        server.click(alice, 22, false);
        alice.closeInventory();
        Player bob = join("Bob");
        server.op("Bob");
        server.dispatch(bob, "/cc stats Alice");
        // In this storage mode the stats label reads "Cookies", unlike the "Cakes" label
        // commandTest sees with data.yml.
        assertEquals("§8Cookies: §61", bob.messages.get(3));
        server.dispatch(bob, "/cc stats Nobody");
        server.dispatch(bob, "/cc reset Nobody");
        server.dispatch(bob, "/cc reset Alice");
        // These three replies follow Bob's stats lines, and their wording differs from the
        // data.yml mode.
        assertEquals(Arrays.asList("§6[CakeClicker] §7The player Nobody has never played before.", "§6[CakeClicker] §cThis player has never played Cake Clicker.", "§6[CakeClicker] §cYou Successfully reset §6Alice §cstats"), bob.messages.subList(15, 18));
        assertEquals(0, row(alice, "cakes"));
        server.dispatch(alice, "/cc stats");
        assertEquals("§8Cookies: §60", alice.messages.get(3));
    }

    @Test
    void wrongDetailsPrintTheBannerAndDisableThePlugin() throws Exception {
        config("password: cake", "password: wrong");
        // A wrong password makes the connection fail on start, which prints this banner and
        // disables the plugin.
        assertTrue(printed(this::restart).contains("# MYSQL FAILED TO CONNECT          #"));
        assertFalse(pl.isEnabled());
        Player alice = join("Alice", "/cc");
        // With the plugin disabled, /cc opens no GUI.
        assertEquals("container.crafting", alice.getOpenInventory().getTopInventory().getName());
    }
}
