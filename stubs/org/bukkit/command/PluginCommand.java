// Stand-in for the Bukkit server API (no registry serves it): only what the plugin calls, doing the host's work plainly.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public PluginCommand(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        // A disabled plugin gets a message here, where Bukkit throws CommandException.
        if (!plugin.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "': the plugin is disabled.");
            return;
        }
        try {
            (executor != null ? executor : plugin).onCommand(sender, this, label, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
