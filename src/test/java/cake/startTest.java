/*
 * Checks what enabling the plugin sets up and how the GUI fills in over time after /cc: first the
 * cake, top list and quit button, then the shop after about 30 ticks, then the frame panes after
 * 75 ticks.
 */
package cake;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class startTest extends testserver {
    @Test
    void enableWritesConfigReadsPrefixAndRegistersCommand() throws Exception {
        // Both files are written under plugins/CakeClicker inside the server's folder when the
        // plugin is enabled.
        assertTrue(new File(folder, "plugins/CakeClicker/config.yml").isFile());
        assertTrue(new File(folder, "plugins/CakeClicker/data.yml").isFile());
        assertEquals("§6[CakeClicker] ", pl.prefix);
        Player alice = join("Alice", "/cc");
        assertEquals("§6Cake Clicker", alice.getOpenInventory().getTopInventory().getName());
    }

    @Test
    void openingTheGuiShowsCakeTopQuitThenShopAndFramebar() throws Exception {
        Player alice = join("Alice", "/cc");
        // 54 slots are six rows of nine.
        assertEquals(54, alice.getOpenInventory().getTopInventory().getSize());
        // Opening the GUI creates the player's section in the data file.
        assertNotNull(pl.s.getData().getConfigurationSection("players." + alice.getUniqueId()));
        assertEquals(0, stored(alice, "cakes"));
        assertEquals(Arrays.asList("§7Cakes: §60", "§7Cakes per second: §60", "§7Cakes per click: §60"), lore(alice, 22));
        assertEquals("§71. §6Alice §7- §60", lore(alice, 4).get(0));
        assertEquals("§cSave and quit", item(alice, 49).getItemMeta().getDisplayName());
        assertEquals(Material.BARRIER, item(alice, 49).getType());
        int[] shop = {9, 18, 27, 36, 45, 17, 26, 35, 44, 53};
        server.tick(9);
        assertNull(item(alice, 9));
        server.tick(21);
        for (int slot : shop) {
            assertEquals(Arrays.asList("§7Amount: §60"), lore(alice, slot).subList(1, 2));
        }
        assertNull(item(alice, 8));
        server.tick(45);
        // The frame covers the top and bottom rows except slot 4, which holds the top list, and
        // slot 49, which holds the quit button.
        for (int slot : new int[] {0, 1, 2, 3, 5, 6, 7, 8, 46, 47, 48, 50, 51, 52}) {
            assertEquals("§r", item(alice, slot).getItemMeta().getDisplayName());
        }
    }
}
