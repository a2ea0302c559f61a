/*
 * Tests the /cc command through the test server: help output for each permission level, stats for
 * oneself and for others, reset, reload of an edited config, unknown subcommands, the console
 * sender and the world list. Each test joins players, dispatches command lines just as a player
 * would type them, and then checks either the chat lines gathered in Player.messages or the items
 * in the open GUI.
 */
package cake;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class commandTest extends testserver {
    @Test
    void helpListsWhatThePermissionsAllow() throws Exception {
        Player alice = join("Alice", "/cc help");
        Player bob = join("Bob");
        server.op("Bob");
        server.dispatch(bob, "/cc help");
        // Alice is not op and gets 7 help lines, while Bob, once op, gets 9; the reset line at
        // index 7 is one of the two extra lines.
        assertEquals(7, alice.messages.size());
        assertEquals("§8/cc stats §7| §6View your stats", alice.messages.get(5));
        assertEquals(9, bob.messages.size());
        assertEquals("§8/cc reset <player> §7| §6Reset all stats", bob.messages.get(7));
    }

    @Test
    void statsShowOwnAndOthersStoredValues() throws Exception {
        Player alice = join("Alice");
        Player bob = join("Bob");
        server.op("Bob");
        // Seeded values are written straight into the plugin's data before stats are asked for, so
        // the output shows them.
        seed(alice, "cakes", 42);
        seed(alice, "swirl", 3);
        server.dispatch(alice, "/cc stats");
        assertEquals(Arrays.asList("§6Alice's stats", "§8Cakes: §642"), Arrays.asList(alice.messages.get(1), alice.messages.get(3)));
        assertEquals("§8Swirl: §63", alice.messages.get(13));
        server.dispatch(bob, "/cc stats Alice");
        // Bob's view of Alice's stats matches Alice's own list line for line, so the layout does
        // not depend on who asks.
        assertEquals(alice.messages, bob.messages);
        server.dispatch(bob, "/cc stats Nobody");
        // The refusal for an unknown name comes after the lines Bob already received for Alice's
        // stats.
        assertEquals("§6[CakeClicker] §7The player Nobody has never played before.", bob.messages.get(15));
        // Cleared so that the next assertion sees only the reply to the stats request that
        // follows.
        alice.messages.clear();
        server.dispatch(alice, "/cc stats Bob");
        assertEquals(Arrays.asList("§6[CakeClicker] §cYou have no permission for this command."), alice.messages);
    }

    @Test
    void resetPutsAPlayersValuesBackToZero() throws Exception {
        Player alice = join("Alice", "/cc");
        // One click on slot 22 (the cake) followed by closing the GUI stores 1 cake.
        server.click(alice, 22, false);
        alice.closeInventory();
        Player bob = join("Bob");
        // Bob is not op here, so the reset has no effect; the later check on his messages shows
        // that this refusal left no line in his chat either.
        server.dispatch(bob, "/cc reset Alice");
        assertEquals(1, stored(alice, "cakes"));
        server.op("Bob");
        server.dispatch(bob, "/cc reset");
        server.dispatch(bob, "/cc reset Nobody");
        server.dispatch(bob, "/cc reset Alice");
        // Replies in dispatch order: a reset with no name, then an unknown player, then a
        // successful reset.
        assertEquals(Arrays.asList("§6[CakeClicker] §cPlease write a player's name.", "§6[CakeClicker] §7This player has never played Cake Clicker.", "§7Your stats where reset."), bob.messages);
        assertEquals(0, stored(alice, "cakes"));
        server.dispatch(alice, "/cc");
        assertEquals("§7Cakes: §60", lore(alice, 22).get(0));
    }

    @Test
    void reloadReadsTheEditedConfig() throws Exception {
        // Config.yml is edited on disk after the plugin has loaded it, so the GUI keeps the old
        // text until an op runs /cc reload.
        config("GUI-Click-Cake: '&6Click the cake!'", "GUI-Click-Cake: '&aClick me'");
        Player alice = join("Alice", "/cc");
        assertEquals("§6Click the cake!", item(alice, 22).getItemMeta().getDisplayName());
        server.dispatch(alice, "/cc reload");
        assertEquals(Arrays.asList("§6[CakeClicker] §cYou have no permission for this command."), alice.messages);
        server.dispatch(alice, "/cc");
        assertEquals("§6Click the cake!", item(alice, 22).getItemMeta().getDisplayName());
        server.op("Alice");
        server.dispatch(alice, "/cc reload");
        server.dispatch(alice, "/cc");
        assertEquals("§aClick me", item(alice, 22).getItemMeta().getDisplayName());
    }

    @Test
    void wrongSubcommandAndConsoleAreRefused() throws Exception {
        Player alice = join("Alice", "/cc foo");
        assertEquals(Arrays.asList("§6[CakeClicker] §7Wrong subcommand."), alice.messages);
        // The console's reply goes to standard output rather than to a message list, so it is
        // captured with printed; trim drops the line break.
        assertEquals("§6[CakeClicker] §cCan only be ran by a player. Sorry mate.", printed(() -> server.dispatch(server.console, "/cc")).trim());
    }

    @Test
    void disabledWorldGetsTheMessageAndNoGui() throws Exception {
        // Set in memory on the loaded config: with world checks on and only "lobby" listed,
        // Alice's world is not enabled.
        pl.s.getConfig().set("enabledworlds", true);
        pl.s.getConfig().set("worlds", Arrays.asList("lobby"));
        Player alice = join("Alice", "/cc");
        assertEquals(Arrays.asList("§6[CakeClicker] §cCake Clicker is not enabled in this world."), alice.messages);
        // "container.crafting" is the name the player's own view reports, meaning no GUI was
        // opened.
        assertEquals("container.crafting", alice.getOpenInventory().getTopInventory().getName());
    }
}
