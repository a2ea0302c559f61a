// Stand-in for the Bukkit server API (no registry serves it): only what the plugin calls, doing the host's work plainly.
// The server itself: loads the plugin named in plugin.yml, keeps the online players, runs commands, events and ticks.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };
    final Map<String, Player> players = new LinkedHashMap<>();
    private final File folder;
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Object> permissionDefaults = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<Task> tasks = new ArrayList<>();
    private JavaPlugin plugin;
    private long currentTick;

    private static class Task {
        BukkitRunnable runnable;
        long next;
        long period;
    }

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    @SuppressWarnings("unchecked")
    public JavaPlugin load() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name, new PluginCommand(plugin));
        }
        ((Map<String, Map<String, Object>>) description.get("permissions")).forEach((name, permission) -> permissionDefaults.put(name, permission.get("default")));
        plugin.setEnabled(true);
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Player join(String name) throws IOException {
        Player player = new Player(name);
        File data = playerdata(player.getUniqueId());
        data.getParentFile().mkdirs();
        Files.write(data.toPath(), name.getBytes(StandardCharsets.UTF_8));
        players.put(name.toLowerCase(), player);
        return player;
    }

    public void quit(String name) {
        Player player = players.get(name.toLowerCase());
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(name.toLowerCase());
    }

    public void op(String name) {
        ops.add(name.toLowerCase());
    }

    public boolean hasPermission(Player player, String permission) {
        // Ops get every permission here and others only those whose default is true; on Bukkit an
        // op is refused a permission whose default is false, and a default of not op grants it to
        // non-ops.
        return ops.contains(player.getName().toLowerCase()) || "true".equals(String.valueOf(permissionDefaults.get(permission)));
    }

    // Where the server keeps the name of a player who has joined.
    private File playerdata(UUID id) {
        return new File(folder, "world/playerdata/" + id);
    }

    // The name of a player who has joined this server before, or null.
    public String knownName(UUID id) {
        try {
            return new String(Files.readAllBytes(playerdata(id).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().substring(1).split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void click(Player player, int slot, boolean right) {
        InventoryView view = player.getOpenInventory();
        pluginManager.callEvent(new InventoryClickEvent(view, view.getTopInventory(), slot, right ? ClickType.RIGHT : ClickType.LEFT, player));
    }

    public void schedule(BukkitRunnable runnable, long delay, long period) {
        Task task = new Task();
        task.runnable = runnable;
        task.next = currentTick + Math.max(1, delay);
        task.period = period;
        tasks.add(task);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.next > currentTick || task.runnable.isCancelled()) continue;
                try {
                    task.runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (task.period > 0) task.next += task.period;
                else task.runnable.cancel();
            }
            tasks.removeIf(task -> task.runnable.isCancelled());
        }
    }

    public void stop() {
        plugin.getPluginLoader().disablePlugin(plugin);
    }
}
