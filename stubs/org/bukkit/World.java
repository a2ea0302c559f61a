// Stand-in for the Bukkit server API (no registry serves it): only what the plugin calls, doing the host's work plainly.
package org.bukkit;

public interface World {
    String getName();
}
