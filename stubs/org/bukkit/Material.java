// Stand-in for the Bukkit server API (no registry serves it): only what the plugin calls, doing the host's work plainly.
package org.bukkit;

public enum Material {
    CAKE, BOOK, BARRIER, STAINED_GLASS_PANE, REDSTONE_BLOCK, PISTON_BASE, FURNACE, DISPENSER, CAULDRON_ITEM,
    WORKBENCH, COOKIE, BREAD, WHEAT, PUMPKIN_PIE, SUGAR;

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) return m;
        }
        return null;
    }
}
