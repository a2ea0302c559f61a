// Stand-in for the Bukkit server API (no registry serves it): only what the plugin calls, doing the host's work plainly.
// The console server: starts the plugin as a server would, then carries out the lines of standard input
// (join, quit, op, NAME /cc ARGS, /cc ARGS, NAME click SLOT [right], NAME close, NAME look, stop) between ticks.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Unlike CraftBukkit's Main, which parses launch options and starts a networked game server, this
 * one loads the plugin in-process and takes players' actions as console lines.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long start = System.currentTimeMillis();
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals("stop")) {
                    server.stop();
                    System.exit(0);
                }
                try {
                    run(server, line);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            server.tick(1);
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
    }

    static void run(Server server, String line) throws IOException {
        String[] words = line.split("\\s+");
        Player player = Bukkit.getPlayer(words[0]);
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            server.dispatch(server.console, line);
        } else if (words[0].equals("join")) {
            server.join(words[1]);
        } else if (words[0].equals("quit")) {
            server.quit(words[1]);
        } else if (words[0].equals("op")) {
            server.op(words[1]);
        } else if (player == null) {
            System.out.println(words[0] + " is not online.");
        } else if (words[1].startsWith("/")) {
            server.dispatch(player, line.substring(words[0].length()));
        } else if (words[1].equals("click")) {
            server.click(player, Integer.parseInt(words[2]), words.length > 3 && words[3].equals("right"));
        } else if (words[1].equals("close")) {
            player.closeInventory();
        } else if (words[1].equals("look")) {
            look(player);
        } else {
            System.out.println("Unknown line: " + line);
        }
    }

    static void look(Player player) {
        Inventory inventory = player.getOpenInventory().getTopInventory();
        System.out.println("[" + player.getName() + "] sees " + inventory.getName() + " (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            System.out.println("  slot " + slot + ": " + item.getType() + (item.getDurability() != 0 ? ":" + item.getDurability() : "") + " x" + item.getAmount() + (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : ""));
            if (meta.getLore() != null) {
                for (String lore : meta.getLore()) {
                    System.out.println("      " + lore);
                }
            }
        }
    }
}
