// Stand-in for the Bukkit server API (no registry serves it): only what the plugin calls, doing the host's work plainly.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
    private String displayName;
    private List<String> lore;

    public void setDisplayName(String name) {
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    // As the host does, a missing line shows as an empty one.
    public void setLore(List<String> lore) {
        this.lore = new ArrayList<>();
        for (String line : lore) {
            this.lore.add(line == null ? "" : line);
        }
    }

    public List<String> getLore() {
        return lore;
    }
}
