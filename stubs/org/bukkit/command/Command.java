// Stand-in for the Bukkit server API (no registry serves it): only what the plugin calls, doing the host's work plainly.
package org.bukkit.command;

public abstract class Command {
}
