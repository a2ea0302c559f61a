// Stand-in for the Bukkit server API (no registry serves it): only what the plugin calls, doing the host's work plainly.
// A player, online or not; UUIDs are offline-mode ones, made from the name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

public class Player implements HumanEntity, OfflinePlayer, CommandSender, InventoryHolder {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final UUID id;
    private final InventoryView crafting = new InventoryView(new Inventory(this, 5, "container.crafting"), new Inventory(this, 36, "container.inventory"));
    private InventoryView view = crafting;

    public Player(String name) {
        this(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public Player(String name, UUID id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public boolean hasPlayedBefore() {
        return Bukkit.getServer().knownName(id) != null;
    }

    public World getWorld() {
        // Always a world named world, where Bukkit gives the world the player is in.
        return () -> "world";
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        view = new InventoryView(inventory, crafting.getBottomInventory());
        Bukkit.getServer().getPluginManager().callEvent(new InventoryOpenEvent(view));
    }

    public void closeInventory() {
        if (view == crafting) return;
        InventoryView closed = view;
        view = crafting;
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(closed, this));
    }

    /**
     * Does nothing here; Bukkit resends the inventory contents to the client.
     */
    public void updateInventory() {
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return Bukkit.getServer().hasPermission(this, permission);
    }
}
