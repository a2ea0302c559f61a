// Stand-in for the Bukkit server API (no registry serves it): only what the plugin calls, doing the host's work plainly.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Cancelling a click only stores the flag in this stub and nothing reads it, unlike Bukkit, where
 * a cancelled click keeps the items in place.
 */
public class InventoryClickEvent {
    private final InventoryView view;
    private final Inventory clicked;
    private final int slot;
    private final ClickType click;
    private final HumanEntity who;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, ClickType click, HumanEntity who) {
        this.view = view;
        this.clicked = clicked;
        this.slot = slot;
        this.click = click;
        this.who = who;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }

    public ClickType getClick() {
        return click;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
