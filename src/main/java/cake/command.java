/*
 * Handles the plugin's player command. With no arguments it opens a 54-slot chest inventory and
 * hands it to the plugin to fill from MySQL or from its data file. With a first argument it runs
 * one of the help, stats, reset or reload subcommands. Every branch reads its switches from
 * pl.s.getConfig(), chiefly the mysql flag, which decides whether player counters come from the
 * Cake table through pl.sql.query or from the players.<uuid> paths of pl.s.getData(). Only Player
 * senders holding cc.user get past the first checks. Each subcommand then checks its own
 * permission, and cc.admin is accepted in place of most of them.
 */
package cake;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Registered as a CommandExecutor, it keeps the plugin instance given at construction and answers
 * every invocation in onCommand; apart from the static modify map it holds no state between calls.
 */
public class command implements CommandExecutor{

    /**
     * Static, so one map is shared by every command instance and reachable from other classes as
     * command.modify; nothing in this class reads or writes it.
     */
    public static HashMap<String, String> modify = new HashMap<>();
    /**
     * Plugin instance supplying the message prefix, the pl.s config and data accessors, the sql
     * handle and the inventory-filling methods; assigned once in the constructor.
     */
    public main pl;

    public command(main plugin) {
        pl = plugin;
    }
	
    /**
     * Dispatches on args and returns true on every path, so Bukkit never falls back to printing
     * the command's usage text, even for unknown input. A Player without cc.user gets no reply at
     * all, because the whole body sits inside that permission check.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player){
            if (sender.hasPermission("cc.user")){
                // No arguments opens the clicker GUI. This block and the args.length >= 1 block
                // below are separate ifs, but their conditions exclude each other, so only one of
                // them runs for a given call.
                if(args.length == 0){
                    Player p = (Player)sender;
                    // When enabledworlds is true, the GUI opens only if the name of the player's
                    // current world is in the worlds list; when it is false, the GUI opens in
                    // every world.
                    if(pl.s.getConfig().getBoolean("enabledworlds")){
                        if(pl.s.getConfig().getStringList("worlds").contains(p.getWorld().getName())){
                            // Creates six rows of nine slots titled from GUI-Menu-Name, turning
                            // each & into § so config text can carry Minecraft colour codes, e.g.
                            // &6Cakes becomes §6Cakes. The inventory is opened first and only then
                            // passed to the fill method.
                            Inventory cc = Bukkit.createInventory(p, 54, pl.s.getConfig().getString("GUI-Menu-Name").replace("&", "§"));
                            p.openInventory(cc);
                            // The mysql flag picks the storage backend for the fill. An
                            // SQLException is only printed to the console; the player is not told,
                            // and the already opened inventory stays on screen.
                            if(pl.s.getConfig().getBoolean("mysql")){
                                try {
                                    pl.getInventorySQL(p, cc);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                pl.getInventoryData(p, cc);
                            }
                        }else{
                            // Players in a world not on the list get the disabledworld text.
                            // replaceAll treats its first argument as a regex, but & has no
                            // special meaning there, so it matches the same single character as
                            // replace above.
                            p.sendMessage(pl.prefix + pl.s.getConfig().getString("disabledworld").replaceAll("&", "§"));
                        }
                    }else{
                        // Same open-then-fill sequence as the world-checked branch, used when
                        // world restriction is switched off.
                        Inventory cc = Bukkit.createInventory(p, 54, pl.s.getConfig().getString("GUI-Menu-Name").replace("&", "§"));
                        p.openInventory(cc);
                        if(pl.s.getConfig().getBoolean("mysql")){
                            try {
                                pl.getInventorySQL(p, cc);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }else{
                            pl.getInventoryData(p, cc);
                        }
                    }
                }if(args.length >= 1){
                    // The cast holds because the outer instanceof check admitted only players.
                    Player p = (Player) sender;
                    // help needs nothing beyond cc.user. Holders of cc.admin see every line, while
                    // others see the stats, stats <player> and reset lines only when they hold the
                    // matching permission. Neither list mentions reload.
                    if (args[0].equalsIgnoreCase("help")){
                        if(p.hasPermission("cc.admin")){
                            p.sendMessage("§7§m---------------------------------");
                            p.sendMessage("§fCake Clicker §7by §6ExampleBaker");
                            p.sendMessage("§7§m---------------------------------");
                            p.sendMessage("§8/cc §7| §6Open the GUI");
                            p.sendMessage("§8/cc help §7| §6Help page");
                            p.sendMessage("§8/cc stats §7| §6View your stats");
                            p.sendMessage("§8/cc stats <player> §7| §6View others stats");
                            p.sendMessage("§8/cc reset <player> §7| §6Reset all stats");
                            p.sendMessage("§7§m---------------------------------");

                        }else{
                            p.sendMessage("§7§m---------------------------------");
                            p.sendMessage("§f§lCake Clicker §7by §6ExampleBaker");
                            p.sendMessage("§7§m---------------------------------");
                            p.sendMessage("§8/cc §7| §6Open the GUI");
                            p.sendMessage("§8/cc help §7| §6Help page");
                            if(p.hasPermission("cc.stats")){
                                p.sendMessage("§8/cc stats §7| §6View your stats");
                            }
                            if(p.hasPermission("cc.otherstats")){
                                p.sendMessage("§8/cc stats <player> §7| §6View others stats");
                            }
                            if(p.hasPermission("cc.reset")){
                                p.sendMessage("§8/cc reset <player> §7| §6Reset all stats");
                            }
                            p.sendMessage("§7§m---------------------------------");
                        }

                    }if(args[0].equalsIgnoreCase("stats")){
                        // Only the subcommand given: show the sender's own counters, which needs
                        // cc.stats or cc.admin. Any further argument switches to the other-player
                        // branch below, and arguments after args[1] are ignored.
                        if(args.length == 1) {
                            if(!p.hasPermission("cc.stats") && !p.hasPermission("cc.admin")){
                                p.sendMessage(pl.prefix + "§cYou have no permission for this command.");
                                return true;
                            }
                            // MySQL path: the row is looked up in the Cake table by the sender's
                            // UUID string, and only the first matching row is printed. No row
                            // means the sender has no record yet.
                            if (pl.s.getConfig().getBoolean("mysql")) {
                                try {
                                    ResultSet rs = pl.sql.query("SELECT * FROM Cake WHERE UUID='" + p.getUniqueId() + "'");

                                    if (rs.next()) {
                                        p.sendMessage("§7§m---------------------------");
                                        p.sendMessage("§6" + p.getName() + "'s stats");
                                        p.sendMessage("§7§m---------------------------");
                                        // The eleven columns are printed in the same fixed order
                                        // as the file branch, with the first line labelled Cookies
                                        // while it reads the cakes column.
                                        p.sendMessage("§8Cookies: §6" + rs.getLong("cakes"));
                                        p.sendMessage("§8Cookiepress: §6" + rs.getLong("cookiepress"));
                                        p.sendMessage("§8Bakery: §6" + rs.getLong("bakery"));
                                        p.sendMessage("§8Dispenser: §6" + rs.getLong("dispenser"));
                                        p.sendMessage("§8Well: §6" + rs.getLong("well"));
                                        p.sendMessage("§8Stand: §6" + rs.getLong("stand"));
                                        p.sendMessage("§8Chocolatechip: §6" + rs.getLong("chocolatechip"));
                                        p.sendMessage("§8Peanutbutter: §6" + rs.getLong("peanutbutter"));
                                        p.sendMessage("§8Oatmeal: §6" + rs.getLong("oatmeal"));
                                        p.sendMessage("§8Eaten: §6" + rs.getLong("eaten"));
                                        p.sendMessage("§8Swirl: §6" + rs.getLong("swirl"));
                                        p.sendMessage("§7§m---------------------------");
                                    } else {
                                        p.sendMessage(pl.prefix + "§cYou have never player cake clicker before.");
                                    }

                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // File path: each counter is read from players.<uuid>.<name> in
                                // pl.s.getData(), the same key layout that the reset branch writes
                                // to.
                                try {
                                    long cakes = pl.s.getData().getLong("players." + p.getUniqueId() + ".cakes");
                                    long cookiepress = pl.s.getData().getLong("players." + p.getUniqueId() + ".cookiepress");
                                    long bakery = pl.s.getData().getLong("players." + p.getUniqueId() + ".bakery");
                                    long dispenser = pl.s.getData().getLong("players." + p.getUniqueId() + ".dispenser");
                                    long well = pl.s.getData().getLong("players." + p.getUniqueId() + ".well");
                                    long stand = pl.s.getData().getLong("players." + p.getUniqueId() + ".stand");
                                    long chocolatechip = pl.s.getData().getLong("players." + p.getUniqueId() + ".chocolatechip");
                                    long peanutbutter = pl.s.getData().getLong("players." + p.getUniqueId() + ".peanutbutter");
                                    long oatmeal = pl.s.getData().getLong("players." + p.getUniqueId() + ".oatmeal");
                                    long eaten = pl.s.getData().getLong("players." + p.getUniqueId() + ".eaten");
                                    long swirl = pl.s.getData().getLong("players." + p.getUniqueId() + ".swirl");

                                    p.sendMessage("§7§m---------------------------");
                                    p.sendMessage("§6" + p.getName() + "'s stats");
                                    p.sendMessage("§7§m---------------------------");
                                    p.sendMessage("§8Cakes: §6" + cakes);
                                    p.sendMessage("§8Cookiepress: §6" + cookiepress);
                                    p.sendMessage("§8Bakery: §6" + bakery);
                                    p.sendMessage("§8Dispenser: §6" + dispenser);
                                    p.sendMessage("§8Well: §6" + well);
                                    p.sendMessage("§8Stand: §6" + stand);
                                    p.sendMessage("§8Chocolatechip: §6" + chocolatechip);
                                    p.sendMessage("§8Peanutbutter: §6" + peanutbutter);
                                    p.sendMessage("§8Oatmeal: §6" + oatmeal);
                                    p.sendMessage("§8Eaten: §6" + eaten);
                                    p.sendMessage("§8Swirl: §6" + swirl);
                                    p.sendMessage("§7§m---------------------------");

                                } catch (Exception e) {
                                    // Any exception while reading or sending is reported to the
                                    // sender as the player never having played.
                                    p.sendMessage(pl.prefix + "§7The player " + p.getName() + " has never played before.");

                                }
                            }
                        }else{
                            // Other-player stats. The same permission check, cc.otherstats or
                            // cc.admin, is repeated inside each storage branch before the target
                            // is resolved.
                            if(pl.s.getConfig().getBoolean("mysql")){
                                if(!p.hasPermission("cc.otherstats") && !p.hasPermission("cc.admin")){
                                    p.sendMessage(pl.prefix + "§cYou have no permission for this command.");
                                    return true;
                                }
                                // args[1] is resolved by name through Bukkit.getOfflinePlayer.
                                // hasPlayedBefore gates the lookup, so a name never seen on this
                                // server gets the never-played message instead of a query.
                                OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
                                if(t.hasPlayedBefore()) {
                                    try {
                                        // Same query and output as the own-stats branch, but keyed
                                        // by the target's UUID and headed with the target's name.
                                        ResultSet rs = pl.sql.query("SELECT * FROM Cake WHERE UUID='" + t.getUniqueId() + "'");
                                        if (rs.next()) {
                                            p.sendMessage("§7§m---------------------------");
                                            p.sendMessage("§6" + t.getName() + "'s stats");
                                            p.sendMessage("§7§m---------------------------");
                                            p.sendMessage("§8Cookies: §6" + rs.getLong("cakes"));
                                            p.sendMessage("§8Cookiepress: §6" + rs.getLong("cookiepress"));
                                            p.sendMessage("§8Bakery: §6" + rs.getLong("bakery"));
                                            p.sendMessage("§8Dispenser: §6" + rs.getLong("dispenser"));
                                            p.sendMessage("§8Well: §6" + rs.getLong("well"));
                                            p.sendMessage("§8Stand: §6" + rs.getLong("stand"));
                                            p.sendMessage("§8Chocolatechip: §6" + rs.getLong("chocolatechip"));
                                            p.sendMessage("§8Peanutbutter: §6" + rs.getLong("peanutbutter"));
                                            p.sendMessage("§8Oatmeal: §6" + rs.getLong("oatmeal"));
                                            p.sendMessage("§8Eaten: §6" + rs.getLong("eaten"));
                                            p.sendMessage("§8Swirl: §6" + rs.getLong("swirl"));
                                            p.sendMessage("§7§m---------------------------");
                                        } else {
                                            p.sendMessage(pl.prefix + "§cYou have never player cake clicker before.");
                                        }
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    p.sendMessage(pl.prefix + "§7The player " + t.getName() + " has never played before.");
                                }

                            }else{
                                if(!p.hasPermission("cc.otherstats") && !p.hasPermission("cc.admin")){
                                    p.sendMessage(pl.prefix + "§cYou have no permission for this command.");
                                    return true;
                                }
                                // The file-backed other-player stats mirror the own-stats file
                                // branch, with the target's UUID in each key instead of the
                                // sender's.
                                OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
                                if(t.hasPlayedBefore()) {
                                    try {
                                        long cakes = pl.s.getData().getLong("players." + t.getUniqueId() + ".cakes");
                                        long cookiepress = pl.s.getData().getLong("players." + t.getUniqueId() + ".cookiepress");
                                        long bakery = pl.s.getData().getLong("players." + t.getUniqueId() + ".bakery");
                                        long dispenser = pl.s.getData().getLong("players." + t.getUniqueId() + ".dispenser");
                                        long well = pl.s.getData().getLong("players." + t.getUniqueId() + ".well");
                                        long stand = pl.s.getData().getLong("players." + t.getUniqueId() + ".stand");
                                        long chocolatechip = pl.s.getData().getLong("players." + t.getUniqueId() + ".chocolatechip");
                                        long peanutbutter = pl.s.getData().getLong("players." + t.getUniqueId() + ".peanutbutter");
                                        long oatmeal = pl.s.getData().getLong("players." + t.getUniqueId() + ".oatmeal");
                                        long eaten = pl.s.getData().getLong("players." + t.getUniqueId() + ".eaten");
                                        long swirl = pl.s.getData().getLong("players." + t.getUniqueId() + ".swirl");

                                        p.sendMessage("§7§m---------------------------");
                                        p.sendMessage("§6" + t.getName() + "'s stats");
                                        p.sendMessage("§7§m---------------------------");
                                        p.sendMessage("§8Cakes: §6" + cakes);
                                        p.sendMessage("§8Cookiepress: §6" + cookiepress);
                                        p.sendMessage("§8Bakery: §6" + bakery);
                                        p.sendMessage("§8Dispenser: §6" + dispenser);
                                        p.sendMessage("§8Well: §6" + well);
                                        p.sendMessage("§8Stand: §6" + stand);
                                        p.sendMessage("§8Chocolatechip: §6" + chocolatechip);
                                        p.sendMessage("§8Peanutbutter: §6" + peanutbutter);
                                        p.sendMessage("§8Oatmeal: §6" + oatmeal);
                                        p.sendMessage("§8Eaten: §6" + eaten);
                                        p.sendMessage("§8Swirl: §6" + swirl);
                                        p.sendMessage("§7§m---------------------------");

                                    } catch (Exception e) {
                                        p.sendMessage(pl.prefix + "§7The player " + t.getName() + " has never played before.");
                                    }
                                }else{
                                    p.sendMessage(pl.prefix + "§7The player " + t.getName() + " has never played before.");
                                }
                            }
                        }
                    }
                    // reset needs a player name in args[1]. In the MySQL branch the permission is
                    // checked first, so a sender lacking it never sees the missing-name hint.
                    if(args[0].equalsIgnoreCase("reset")){
                        if(pl.s.getConfig().getBoolean("mysql")){
                            if(!p.hasPermission("cc.reset") && !p.hasPermission("cc.admin")){
                                p.sendMessage(pl.prefix + "§cYou have no permission for this command.");
                                return true;
                            }
                            if(args.length == 1){
                                p.sendMessage(pl.prefix + "§cPlease write a player's name.");
                            }else{
                                // Unlike the stats branches, reset does not consult
                                // hasPlayedBefore; whether a record exists decides instead.
                                OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
                                try {
                                    // The SELECT confirms that a Cake row exists before anything
                                    // changes, so an unknown UUID yields the never-played message
                                    // and no updates run.
                                    ResultSet rs = pl.sql.query("SELECT * FROM Cake WHERE UUID='" + t.getUniqueId() + "'");
                                    if(rs.next()){
                                        // Each counter is zeroed by its own statement through
                                        // pl.sql.query, eleven in all, and only these eleven
                                        // columns are touched. If one statement throws, the ones
                                        // before it have already run and the rest are skipped,
                                        // with the error printed only to the console.
                                        pl.sql.query("UPDATE Cake SET cakes='0' WHERE UUID='" + t.getUniqueId() + "'");
                                        pl.sql.query("UPDATE Cake SET cookiepress='0' WHERE UUID='" + t.getUniqueId() + "'");
                                        pl.sql.query("UPDATE Cake SET bakery='0' WHERE UUID='" + t.getUniqueId() + "'");
                                        pl.sql.query("UPDATE Cake SET dispenser='0' WHERE UUID='" + t.getUniqueId() + "'");
                                        pl.sql.query("UPDATE Cake SET well='0' WHERE UUID='" + t.getUniqueId() + "'");
                                        pl.sql.query("UPDATE Cake SET stand='0' WHERE UUID='" + t.getUniqueId() + "'");
                                        pl.sql.query("UPDATE Cake SET chocolatechip='0' WHERE UUID='" + t.getUniqueId() + "'");
                                        pl.sql.query("UPDATE Cake SET peanutbutter='0' WHERE UUID='" + t.getUniqueId() + "'");
                                        pl.sql.query("UPDATE Cake SET oatmeal='0' WHERE UUID='" + t.getUniqueId() + "'");
                                        pl.sql.query("UPDATE Cake SET eaten='0' WHERE UUID='" + t.getUniqueId() + "'");
                                        pl.sql.query("UPDATE Cake SET swirl='0' WHERE UUID='" + t.getUniqueId() + "'");
                                        p.sendMessage(pl.prefix + "§cYou Successfully reset §6" + t.getName() + " §cstats");
                                    }else{
                                        p.sendMessage(pl.prefix + "§cThis player has never played Cake Clicker.");
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            // File branch: the permission test wraps the whole branch here, so a
                            // sender with neither cc.reset nor cc.admin gets no reply on this
                            // path.
                            if(p.hasPermission("cc.reset") || p.hasPermission("cc.admin")){
                                if(args.length == 1){
                                    p.sendMessage(pl.prefix + "§cPlease write a player's name.");
                                }else{
                                    OfflinePlayer t = Bukkit.getOfflinePlayer(args[1]);
                                    // An existing players.<uuid> section is the test for a known
                                    // player; a null section means nothing was ever stored for
                                    // that UUID.
                                    if(pl.s.getData().getConfigurationSection("players." + t.getUniqueId()) != null){
                                        // The confirmation is sent before any value is written.
                                        p.sendMessage("§7Your stats where reset.");
                                        // Besides the eleven counters shown by stats, this path
                                        // also sets modifier to 1 and mostcakes and achievements
                                        // to 0.
                                        pl.s.getData().set("players." + t.getUniqueId() + ".cakes", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".cookiepress", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".bakery", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".dispenser", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".well", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".stand", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".chocolatechip", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".peanutbutter", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".oatmeal", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".eaten", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".swirl", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".modifier", 1);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".mostcakes", 0);
                                        pl.s.getData().set("players." + t.getUniqueId() + ".achievements", 0);
                                        // saveData is called once, after all fourteen values have
                                        // been set.
                                        pl.s.saveData();
                                    }else{
                                        p.sendMessage(pl.prefix + "§7This player has never played Cake Clicker.");
                                    }
                                }
                            }
                        }
                    }
                    // reload calls pl.s.reloadConfig(). Later commands see the refreshed values
                    // because every branch fetches its settings from getConfig() on each call
                    // rather than caching them.
                    if(args[0].equalsIgnoreCase("reload")){
                        if(p.hasPermission("cc.reload") || p.hasPermission("cc.admin")){
                            pl.s.reloadConfig();
                            p.sendMessage(pl.prefix + "§7The config was successfully reloaded.");
                        }else{
                            p.sendMessage(pl.prefix + "§cYou have no permission for this command.");
                        }
                    }

                    // Fallback for an unknown first argument. The four names are compared
                    // case-insensitively, like the branches above, so any other word, e.g. /cc
                    // foo, gets the wrong-subcommand message, while /cc STATS still matches stats.
                    if(!(args[0].equalsIgnoreCase("help")) && !(args[0].equalsIgnoreCase("stats")) && !(args[0].equalsIgnoreCase("reset")) && !(args[0].equalsIgnoreCase("reload"))){
                        p.sendMessage(pl.prefix + "§7Wrong subcommand.");
                    }
                }
            }
        }else{
            // Non-player senders such as the console get only this message; nothing else in the
            // method runs for them.
            sender.sendMessage(pl.prefix + "§cCan only be ran by a player. Sorry mate.");
        }
        return true;
    }

}
