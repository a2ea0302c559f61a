/*
 * Base class for the tests: each test gets a new temporary folder, a Server started in it, and the
 * loaded plugin in pl. Helpers join players and run their commands, read GUI items and lore, write
 * and read values in the data file, edit config.yml on disk, and capture console output. restart
 * stops the server and starts it again in the same folder.
 */
package cake;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

// Starts the stand-in server in a folder of its own, with the plugin loaded from plugin.yml as a server would.
public abstract class testserver {
    /**
     * JUnit gives each test its own fresh directory, so files from one test never reach another.
     */
    @TempDir
    File folder;
    Server server;
    main pl;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        pl = (main) server.load();
    }

    /**
     * Files in the folder survive the restart, while everything the plugin held in memory is
     * rebuilt and the config is read anew.
     */
    void restart() throws Exception {
        server.stop();
        start();
    }

    Player join(String name, String... commands) throws Exception {
        Player p = server.join(name);
        for (String command : commands) {
            server.dispatch(p, command);
        }
        return p;
    }

    /**
     * Reads from the top inventory of the player's open view, which gives null for an empty slot.
     */
    ItemStack item(Player p, int slot) {
        return p.getOpenInventory().getTopInventory().getItem(slot);
    }

    List<String> lore(Player p, int slot) {
        return item(p, slot).getItemMeta().getLore();
    }

    void seed(Player p, String key, long value) {
        // The key path is players.<uuid>.<key>, for example players.<uuid>.cakes.
        pl.s.getData().set("players." + p.getUniqueId() + "." + key, value);
    }

    // Edits the plugin's config.yml on disk, as a server admin would.
    void config(String line, String replacement) throws Exception {
        Path config = new File(folder, "plugins/CakeClicker/config.yml").toPath();
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        // Replaces every occurrence of the text; if it is not found, the file is written back
        // unchanged.
        Files.write(config, text.replace(line, replacement).getBytes(StandardCharsets.UTF_8));
    }

    interface action {
        void run() throws Exception;
    }

    // What the action prints on the server's console.
    String printed(action action) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Uses UTF-8 so that § colour signs survive the round trip to a String.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            action.run();
        } finally {
            // Standard output is restored even if the action throws.
            System.setOut(stdout);
        }
        return out.toString("UTF-8");
    }

    long stored(Player p, String key) {
        return pl.s.getData().getLong("players." + p.getUniqueId() + "." + key);
    }
}
