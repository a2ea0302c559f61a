/*
 * Tests the clicker's game rules through the GUI: cakes gained per click, shop prices, the
 * not-enough warning and its cooldown, income per second, saving on quit, close, leave and stop,
 * the top list and the animation panes. Values are seeded into the plugin's data before /cc opens
 * the GUI. Results are read either from the plugin's maps keyed by player name (cookies,
 * cookiepressh, swirlh) or from item lore.
 */
package cake;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class gameTest extends testserver {
    @Test
    void clickingTheCakeGivesOnePlusCakesPerClick() throws Exception {
        Player alice = join("Alice");
        // Two chocolatechip and one swirl give 202 cakes per click, as the lore checked below
        // shows.
        seed(alice, "chocolatechip", 2);
        seed(alice, "swirl", 1);
        server.dispatch(alice, "/cc");
        server.click(alice, 22, false);
        server.click(alice, 22, true);
        // A left click and a right click each add 1 + 202 = 203, so 2 × 203 = 406 in total.
        assertEquals(2 * 203L, (long) pl.cookies.get("Alice"));
        assertEquals("§7Cakes: §6406", lore(alice, 22).get(0));
        assertEquals("§7Cakes per click: §6202", lore(alice, 22).get(2));
    }

    @Test
    void buyingCostsBasePricePlusMultiplierTimesOwnedSquared() throws Exception {
        Player alice = join("Alice");
        seed(alice, "cakes", 100000);
        server.dispatch(alice, "/cc");
        // The shop items only appear after some ticks; startTest sees slot 9 still empty after 9
        // ticks and filled by 30.
        server.tick(30);
        // The ten shop slots run down the left column (9 to 45) and the right column (17 to 53).
        int[] slots = {9, 18, 27, 36, 45, 17, 26, 35, 44, 53};
        for (int slot : slots) {
            server.click(alice, slot, false);
            assertEquals(1, item(alice, slot).getAmount());
        }
        // These are the base prices of the ten items in slot order; each is the first of its kind
        // bought, so nothing owned adds to its price.
        long prices = 15 + 100 + 500 + 2000 + 10000 + 20 + 150 + 700 + 3000 + 12000;
        assertEquals(100000 - prices, (long) pl.cookies.get("Alice"));
        server.click(alice, 9, false);
        // A second piston with one already owned costs 15 + 2 × 1 × 1 = 17.
        assertEquals(100000 - prices - (15 + 2 * 1 * 1), (long) pl.cookies.get("Alice"));
        assertEquals(2, item(alice, 9).getAmount());
        // The next piston, with two owned, is priced at 15 + 2 × 2 × 2 = 23.
        assertEquals(Arrays.asList("§7Price: §623", "§7Amount: §62"), lore(alice, 9));
        assertEquals(2L, (long) pl.cookiepressh.get("Alice"));
        assertEquals(1L, (long) pl.swirlh.get("Alice"));
    }

    @Test
    void tooFewCakesShowsTheNotEnoughItemUntilTheCooldownEnds() throws Exception {
        Player alice = join("Alice");
        // 14 cakes is one short of the 15 base price of slot 9.
        seed(alice, "cakes", 14);
        server.dispatch(alice, "/cc");
        server.tick(30);
        server.click(alice, 9, false);
        assertEquals(Material.REDSTONE_BLOCK, item(alice, 9).getType());
        assertEquals("§cNot enough cakes!", item(alice, 9).getItemMeta().getDisplayName());
        // A refused purchase takes no cakes and adds nothing to the owned count.
        assertEquals(14L, (long) pl.cookies.get("Alice"));
        assertEquals(0L, (long) pl.cookiepressh.get("Alice"));
        // 40 more ticks end the cooldown and the shop item returns in place of the redstone block.
        server.tick(40);
        assertEquals(Material.PISTON_BASE, item(alice, 9).getType());
    }

    @Test
    void eachSecondPlayersWithTheGuiOpenGainCakesPerSecond() throws Exception {
        Player alice = join("Alice");
        Player bob = join("Bob");
        seed(alice, "cookiepress", 2);
        seed(alice, "bakery", 1);
        seed(bob, "cookiepress", 1);
        server.dispatch(alice, "/cc");
        // At 20 ticks a second, 19 ticks fall short of the first payout.
        server.tick(19);
        assertEquals(0L, (long) pl.cookies.get("Alice"));
        server.tick(21);
        // After 40 ticks, two payouts of 7 per second make 14 in total.
        assertEquals(14L, (long) pl.cookies.get("Alice"));
        assertEquals("§7Cakes: §614", lore(alice, 22).get(0));
        assertEquals("§7Cakes per second: §67", lore(alice, 22).get(1));
        // Bob never opened the GUI, so he has no entry in the map and earns nothing.
        assertFalse(pl.cookies.containsKey("Bob"));
    }

    @Test
    void quitItemClosingLeavingAndStoppingSaveTheCakes() throws Exception {
        Player[] players = {join("Alice", "/cc"), join("Bob", "/cc"), join("Carol", "/cc"), join("Dave", "/cc")};
        for (int i = 0; i < players.length; i++) {
            // Player i clicks i + 1 times, so Alice ends up with 1 cake, Bob 2, Carol 3 and Dave
            // 4.
            for (int click = 0; click <= i; click++) {
                server.click(players[i], 22, false);
            }
        }
        // Slot 49 is the quit barrier: it closes the GUI and saves straight away.
        server.click(players[0], 49, false);
        assertEquals("container.crafting", players[0].getOpenInventory().getTopInventory().getName());
        assertEquals(1, stored(players[0], "cakes"));
        players[1].closeInventory();
        server.quit("Carol");
        assertEquals(2, stored(players[1], "cakes"));
        // Each way of leaving also removes the player's in-memory entries.
        assertFalse(pl.cookies.containsKey("Alice") || pl.cookies.containsKey("Bob") || pl.cookiepressh.containsKey("Carol"));
        // Dave is still in the GUI, so his 4 cakes survive only through the save made when the
        // server stops.
        restart();
        for (int i = 0; i < players.length; i++) {
            assertEquals("§7Cakes: §6" + (i + 1), lore(join(players[i].getName(), "/cc"), 22).get(0));
        }
    }

    @Test
    void topListShowsTheBestPlayersFirstUpToTop() throws Exception {
        String[] names = {"Ann", "Ben", "Cat", "Dan", "Eve", "Fay"};
        long[] cakes = {30, 60, 10, 50, 20, 40};
        for (int i = 0; i < names.length; i++) {
            seed(join(names[i]), "cakes", cakes[i]);
        }
        Player ann = join("Ann", "/cc");
        // All six players are seeded, but the list in slot 4 holds only the five best, so Cat with
        // 10 is left out.
        assertEquals(Arrays.asList("§71. §6Ben §7- §660", "§72. §6Dan §7- §650", "§73. §6Fay §7- §640", "§74. §6Ann §7- §630", "§75. §6Eve §7- §620"), lore(ann, 4));
    }

    @Test
    void animationsPutColouredPanesAroundTheCake() throws Exception {
        // Animations are switched on in the loaded config before the GUI opens.
        pl.s.getConfig().set("animations", true);
        Player alice = join("Alice", "/cc");
        assertNull(item(alice, 12));
        server.tick(20);
        // In a 9-wide grid these eight slots surround slot 22: 12, 13 and 14 above, 21 and 23
        // beside, and 30, 31 and 32 below.
        for (int slot : new int[] {12, 13, 14, 21, 23, 30, 31, 32}) {
            assertEquals(Material.STAINED_GLASS_PANE, item(alice, slot).getType());
            assertEquals(" ", item(alice, slot).getItemMeta().getDisplayName());
        }
    }
}
