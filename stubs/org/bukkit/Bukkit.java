// Stand-in for the Bukkit server API (no registry serves it): only what the plugin calls, doing the host's work plainly.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static Player getPlayer(String name) {
        // Exact case-insensitive match only; Bukkit also returns an online player whose name
        // starts with the text.
        return server.players.get(name.toLowerCase());
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayer(name);
        return online != null ? online : new Player(name);
    }

    public static OfflinePlayer getOfflinePlayer(UUID id) {
        for (Player p : server.players.values()) {
            if (p.getUniqueId().equals(id)) return p;
        }
        return new Player(server.knownName(id), id);
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }
}
