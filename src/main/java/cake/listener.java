/*
 * Handles clicks in the menu whose title matches the configured GUI-Menu-Name, after every & in
 * that entry is turned into the § color sign. A click on a named item is cancelled so the item
 * stays in place. Left and right clicks in the top inventory then either bump the cookie balance
 * through the configured cake slot or buy one more of an upgrade named by a GUI-* entry, at a
 * price that grows with the square of how many the player owns. A click on the configured quit
 * item goes to the SQL or the non-SQL close routine on the plugin, chosen by the mysql flag.
 * Balances and owned counts live in get/put stores on the plugin, keyed by the clicker's name.
 */
package cake;

import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class listener
        implements Listener
{
    /**
     * Every check reads and writes through this plugin instance: config values, the per-player
     * stores and the calls that rebuild or close the menu.
     */
    public main pl;

    public listener(main plugin)
    {
        this.pl = plugin;
    }

    @EventHandler
    public void click(InventoryClickEvent e)
            throws SQLException
    {
        // The title check ignores case, and config entries can use & for color codes because those
        // are swapped for § before comparing. Clicks in any other inventory pass through
        // untouched.
        if (e.getInventory().getName().equalsIgnoreCase(this.pl.s.getConfig().getString("GUI-Menu-Name").replace("&", "§")))
        {
            // Clicks outside the window carry the OUTSIDE slot and are ignored here.
            if (e.getSlot() != InventoryView.OUTSIDE)
            {
                ItemStack item = e.getCurrentItem();
                // Items with no meta or no display name, and empty slots, fall through without
                // cancelling, so they can still be moved. Only named items are treated as menu
                // buttons.
                if ((item != null) &&
                        (item.hasItemMeta()) &&
                        (item.getItemMeta().hasDisplayName()))
                {
                    // The cancel comes before any branch, so no path below lets a named item be
                    // picked up or moved.
                    e.setCancelled(true);
                    // Click kinds that are neither left nor right, such as a middle click, skip
                    // the cake slot and every purchase but still reach the quit check further
                    // down.
                    if ((!e.getClick().isRightClick()) && (!e.getClick().isLeftClick()))
                    {
                        e.setCancelled(true);
                    }
                    else
                    {
                        // A left or right click on the player's own bottom inventory returns at
                        // this point. A named item there therefore triggers neither a purchase nor
                        // the quit action.
                        if (e.getClickedInventory().equals(e.getWhoClicked().getOpenInventory().getBottomInventory()))
                        {
                            e.setCancelled(true);
                            return;
                        }
                        // The clicked slot index is compared with the configured Cake-Slot.
                        // Bottom-inventory clicks have already returned, so this is a slot of the
                        // menu itself. This check and the name checks below are separate ifs, so
                        // one click can match both.
                        if (e.getSlot() == this.pl.s.getConfig().getInt("Cake-Slot"))
                        {
                            // If any lookup or call in this block throws, the exception is
                            // dropped. Because the put comes after the sum, a failure while
                            // summing leaves the balance unchanged.
                            try
                            {
                            // The new balance is the old one plus 1, plus each of five owned
                            // counts times its configured multiplier. For example, with 10
                            // cookies, chocolatechiph at 2 with multiplier 3 and the other four
                            // counts at 0: cakes is 11 and total is 2*3 + 11 = 17.
                            long cakes = this.pl.cookies.get(e.getWhoClicked().getName()) + 1L;
                            long total =
                                    this.pl.chocolatechiph.get(e.getWhoClicked().getName()) * this.pl.s
                                            .getConfig().getInt("chocolatechiph-multiplier") +
                                            this.pl.peanutbutterh.get(e.getWhoClicked().getName()) * this.pl.s.getConfig()
                                                    .getInt("peanutbutterh-multiplier") +
                                            this.pl.oatmealh.get(e.getWhoClicked().getName()) * this.pl.s.getConfig()
                                                    .getInt("oatmealh-multiplier") +
                                            this.pl.eatenh.get(e.getWhoClicked().getName()) * this.pl.s.getConfig()
                                                    .getInt("eatenh-multiplier") +
                                            this.pl.swirlh.get(e.getWhoClicked().getName()) * this.pl.s.getConfig()
                                                    .getInt("swirlh-multiplier") + cakes;

                            // The computed total replaces the stored balance outright rather than
                            // being added to it.
                            this.pl.cookies.put(e.getWhoClicked().getName(), Long.valueOf(total));

                            // The clicker and the top inventory of their open view are handed to
                            // clickcake after the balance is stored.
                            this.pl.clickcake((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                            }catch(Exception ex){}
                        }

                        // Each upgrade is matched by comparing the item's display name, ignoring
                        // case, with a config entry. The entry is read with get and turned into
                        // text with toString before & becomes §. The upgrade checks are separate
                        // ifs, so if two entries share a name, one click runs both purchases.
                        if (item.getItemMeta().getDisplayName().equalsIgnoreCase(this.pl.s.getConfig().get("GUI-Cookiepress")
                                .toString().replace("&", "§")))
                        {
                            // The cost is the base price plus price-multiplier times the square of
                            // the current count. For example, with price 100, multiplier 5 and 3
                            // owned: 100 + 5*9 = 145. The int config values combine with the
                            // stored Long counts in long arithmetic.
                            long price = this.pl.s.getConfig().getInt("cookiepress-price");
                            long extra = this.pl.s.getConfig().getInt("price-multiplier") * (this.pl.cookiepressh.get(e.getWhoClicked().getName()) * this.pl.cookiepressh.get(e.getWhoClicked().getName()));
                            long cost = price + extra;
                            // The check is inclusive, so a balance exactly equal to the cost buys
                            // the upgrade and leaves 0.
                            if (this.pl.cookies.get(e.getWhoClicked().getName()) >= cost)
                            {
                                // Continuing the example, a balance of 200 drops to 55 and the
                                // count goes from 3 to 4, so the next one costs 100 + 5*16 = 180.
                                long owned = this.pl.cookiepressh.get(e.getWhoClicked().getName()) + 1L;

                                // The cost is deducted and the new count stored before
                                // getInventoryHash is given the player and the top inventory.
                                this.pl.cookies.put(e.getWhoClicked().getName(), this.pl.cookies.get(e.getWhoClicked().getName()) - cost);
                                this.pl.cookiepressh.put(e.getWhoClicked().getName(), Long.valueOf(owned));
                                this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                            }
                            else
                            {
                                // When the balance is short, the item from notenough replaces the
                                // clicked button in the same slot until the delayed task below
                                // runs.
                                ItemStack not = this.pl.notenough((Player)e.getWhoClicked());
                                e.getInventory().setItem(e.getSlot(), not);

                                // The delay is Cooldown-NotEnough times 20 ticks, with 20 ticks to
                                // a second. For example, a setting of 3 waits 60 ticks, and a
                                // setting of 0 runs on the next tick.
                                new BukkitRunnable()
                                {
                                    public void run()
                                    {
                                        // This runs later on the server thread and reads the
                                        // clicker's open view at that moment, so it acts on
                                        // whatever top inventory they then have open. Calling
                                        // cancel() after the single run stops the task.
                                        listener.this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                                        cancel();
                                    }

                                }.runTaskLater(this.pl, this.pl.s.getConfig().getInt("Cooldown-NotEnough") * 20);
                            }

                        }if (item.getItemMeta().getDisplayName().equalsIgnoreCase(this.pl.s.getConfig().get("GUI-Bakery")
                            .toString().replace("&", "§")))// this finds the GUI-bakery and price
                        {
                            // Bakery purchases follow the same rule as the block above, using
                            // bakery-price and the bakeryh count. That count does not feed into
                            // the cake slot sum.
                            long price = this.pl.s.getConfig().getInt("bakery-price");
                            long extra = this.pl.s.getConfig().getInt("price-multiplier") * (this.pl.bakeryh.get(e.getWhoClicked().getName()) * this.pl.bakeryh.get(e.getWhoClicked().getName()));
                            long cost = price + extra;
                            if (this.pl.cookies.get(e.getWhoClicked().getName()) >= cost)
                            {
                                long owned = this.pl.bakeryh.get(e.getWhoClicked().getName()) + 1L;

                                this.pl.cookies.put(e.getWhoClicked().getName(), this.pl.cookies.get(e.getWhoClicked().getName()) - cost);
                                this.pl.bakeryh.put(e.getWhoClicked().getName(), Long.valueOf(owned));
                                this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                            }
                            else
                            {
                                ItemStack not = this.pl.notenough((Player)e.getWhoClicked());
                                // The clicked slot is taken from the event, so the notenough item
                                // lands exactly where the bakery button was.
                                e.getInventory().setItem(e.getSlot(), not);

                                new BukkitRunnable()
                                {
                                    public void run()
                                    {
                                            listener.this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                                        cancel();
                                    }

                                }.runTaskLater(this.pl, this.pl.s.getConfig().getInt("Cooldown-NotEnough") * 20);
                            }

                        }if (item.getItemMeta().getDisplayName().equalsIgnoreCase(this.pl.s.getConfig().get("GUI-dispenser")
                            .toString().replace("&", "§")))// this finds the GUI-dispenser and price
                        {
                            // Dispenser purchases use dispenser-price and the square of the
                            // dispenserh count. For example, with price 50, multiplier 2 and none
                            // owned, the first one costs exactly 50.
                            long price = this.pl.s.getConfig().getInt("dispenser-price");
                            long extra = this.pl.s.getConfig().getInt("price-multiplier") * (this.pl.dispenserh.get(e.getWhoClicked().getName()) * this.pl.dispenserh.get(e.getWhoClicked().getName()));
                            long cost = price + extra;
                            if (this.pl.cookies.get(e.getWhoClicked().getName()) >= cost)
                            {
                                long owned = this.pl.dispenserh.get(e.getWhoClicked().getName()) + 1L;

                                this.pl.cookies.put(e.getWhoClicked().getName(), this.pl.cookies.get(e.getWhoClicked().getName()) - cost);
                                this.pl.dispenserh.put(e.getWhoClicked().getName(), Long.valueOf(owned));
                                this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                            }
                            else
                            {
                                ItemStack not = this.pl.notenough((Player)e.getWhoClicked());
                                // The same cooldown key controls every upgrade's short-balance
                                // delay, so one setting changes them all.
                                e.getInventory().setItem(e.getSlot(), not);

                                new BukkitRunnable()
                                {
                                    public void run()
                                    {
                                        listener.this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                                        cancel();
                                    }

                                }.runTaskLater(this.pl, this.pl.s.getConfig().getInt("Cooldown-NotEnough") * 20);
                            }

                        }
                        if (item.getItemMeta().getDisplayName().equalsIgnoreCase(this.pl.s.getConfig().get("GUI-well")
                            .toString().replace("&", "§")))// this finds the GUI-well and price
                        {
                            // Well purchases use well-price and the wellh count. Like
                            // cookiepressh, bakeryh, dispenserh and standh, this count is not part
                            // of the cake slot sum.
                            long price = this.pl.s.getConfig().getInt("well-price");
                            long extra = this.pl.s.getConfig().getInt("price-multiplier") * (this.pl.wellh.get(e.getWhoClicked().getName()) * this.pl.wellh.get(e.getWhoClicked().getName()));
                            long cost = price + extra;
                            if (this.pl.cookies.get(e.getWhoClicked().getName()) >= cost)
                            {
                                long owned = this.pl.wellh.get(e.getWhoClicked().getName()) + 1L;

                                this.pl.cookies.put(e.getWhoClicked().getName(), this.pl.cookies.get(e.getWhoClicked().getName()) - cost);
                                this.pl.wellh.put(e.getWhoClicked().getName(), Long.valueOf(owned));
                                this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                            }
                            else
                            {
                                ItemStack not = this.pl.notenough((Player)e.getWhoClicked());
                                // Until the delayed task runs, the notenough item occupies the
                                // well button's slot. Because it normally carries a different
                                // name, clicking it again matches none of these checks.
                                e.getInventory().setItem(e.getSlot(), not);

                                new BukkitRunnable()
                                {
                                    public void run()
                                    {
                                        listener.this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                                        cancel();
                                    }

                                }.runTaskLater(this.pl, this.pl.s.getConfig().getInt("Cooldown-NotEnough") * 20);
                            }

                        }if (item.getItemMeta().getDisplayName().equalsIgnoreCase(this.pl.s.getConfig().get("GUI-stand")
                            .toString().replace("&", "§")))// this finds the GUi-stand and price
                        {
                            // Stand purchases use stand-price and the squared standh count,
                            // sharing the common price-multiplier.
                            long price = this.pl.s.getConfig().getInt("stand-price");
                            long extra = this.pl.s.getConfig().getInt("price-multiplier") * (this.pl.standh.get(e.getWhoClicked().getName()) * this.pl.standh.get(e.getWhoClicked().getName()));
                            long cost = price + extra;
                            if (this.pl.cookies.get(e.getWhoClicked().getName()) >= cost)
                            {
                                long owned = this.pl.standh.get(e.getWhoClicked().getName()) + 1L;

                                this.pl.cookies.put(e.getWhoClicked().getName(), this.pl.cookies.get(e.getWhoClicked().getName()) - cost);
                                this.pl.standh.put(e.getWhoClicked().getName(), Long.valueOf(owned));
                                this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                            }
                            else
                            {
                                ItemStack not = this.pl.notenough((Player)e.getWhoClicked());
                                // The item is written into the inventory this event reports, which
                                // passed the title check at the top.
                                e.getInventory().setItem(e.getSlot(), not);

                                new BukkitRunnable()
                                {
                                    public void run()
                                    {
                                        listener.this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                                        cancel();
                                    }

                                }.runTaskLater(this.pl, this.pl.s.getConfig().getInt("Cooldown-NotEnough") * 20);
                            }

                        }
                        if (item.getItemMeta().getDisplayName().equalsIgnoreCase(this.pl.s.getConfig().get("GUI-chocolatechip")
                            .toString().replace("&", "§")))// this finds the GUI-chocolatechip and price
                        {
                            // Chocolate chip purchases raise chocolatechiph, which the cake slot
                            // also multiplies by chocolatechiph-multiplier. Each one bought adds
                            // that multiplier to every later cake slot click.
                            long price = this.pl.s.getConfig().getInt("chocolatechip-price");
                            long extra = this.pl.s.getConfig().getInt("price-multiplier") * (this.pl.chocolatechiph.get(e.getWhoClicked().getName()) * this.pl.chocolatechiph.get(e.getWhoClicked().getName()));
                            long cost = price + extra;
                            if (this.pl.cookies.get(e.getWhoClicked().getName()) >= cost)
                            {
                                long owned = this.pl.chocolatechiph.get(e.getWhoClicked().getName()) + 1L;

                                this.pl.cookies.put(e.getWhoClicked().getName(), this.pl.cookies.get(e.getWhoClicked().getName()) - cost);
                                this.pl.chocolatechiph.put(e.getWhoClicked().getName(), Long.valueOf(owned));
                                this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                            }
                            else
                            {
                                ItemStack not = this.pl.notenough((Player)e.getWhoClicked());
                                // If the balance is short, the chocolate chip button is swapped
                                // out here for the notenough item.
                                e.getInventory().setItem(e.getSlot(), not);

                                new BukkitRunnable()
                                {
                                    public void run()
                                    {
                                        listener.this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                                        cancel();
                                    }

                                }.runTaskLater(this.pl, this.pl.s.getConfig().getInt("Cooldown-NotEnough") * 20);
                            }

                        }if (item.getItemMeta().getDisplayName().equalsIgnoreCase(this.pl.s.getConfig().get("GUI-peanutbutter")
                            .toString().replace("&", "§")))// this finds the GUi-peanutbutter and price
                        {
                            // Peanut butter purchases raise peanutbutterh, which the cake slot
                            // multiplies by peanutbutterh-multiplier.
                            long price = this.pl.s.getConfig().getInt("peanutbutter-price");
                            long extra = this.pl.s.getConfig().getInt("price-multiplier") * (this.pl.peanutbutterh.get(e.getWhoClicked().getName()) * this.pl.peanutbutterh.get(e.getWhoClicked().getName()));
                            long cost = price + extra;
                            if (this.pl.cookies.get(e.getWhoClicked().getName()) >= cost)
                            {
                                long owned = this.pl.peanutbutterh.get(e.getWhoClicked().getName()) + 1L;

                                this.pl.cookies.put(e.getWhoClicked().getName(), this.pl.cookies.get(e.getWhoClicked().getName()) - cost);
                                this.pl.peanutbutterh.put(e.getWhoClicked().getName(), Long.valueOf(owned));
                                this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                            }
                            else
                            {
                                ItemStack not = this.pl.notenough((Player)e.getWhoClicked());
                                // The replacement is restored only through the delayed call below,
                                // not by any later click.
                                e.getInventory().setItem(e.getSlot(), not);

                                new BukkitRunnable()
                                {
                                    public void run()
                                    {
                                        listener.this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                                        cancel();
                                    }

                                }.runTaskLater(this.pl, this.pl.s.getConfig().getInt("Cooldown-NotEnough") * 20);
                            }

                        }
                        if (item.getItemMeta().getDisplayName().equalsIgnoreCase(this.pl.s.getConfig().get("GUI-oatmeal")
                            .toString().replace("&", "§")))// this finds the GUI-oatmeal and price
                        {
                            // Oatmeal purchases raise oatmealh, which the cake slot weights by
                            // oatmealh-multiplier.
                            long price = this.pl.s.getConfig().getInt("oatmeal-price");
                            long extra = this.pl.s.getConfig().getInt("price-multiplier") * (this.pl.oatmealh.get(e.getWhoClicked().getName()) * this.pl.oatmealh.get(e.getWhoClicked().getName()));
                            long cost = price + extra;
                            if (this.pl.cookies.get(e.getWhoClicked().getName()) >= cost)
                            {
                                long owned = this.pl.oatmealh.get(e.getWhoClicked().getName()) + 1L;

                                this.pl.cookies.put(e.getWhoClicked().getName(), this.pl.cookies.get(e.getWhoClicked().getName()) - cost);
                                this.pl.oatmealh.put(e.getWhoClicked().getName(), Long.valueOf(owned));
                                this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                            }
                            else
                            {
                                ItemStack not = this.pl.notenough((Player)e.getWhoClicked());
                                // The slot index from the event chooses where the notenough item
                                // goes.
                                e.getInventory().setItem(e.getSlot(), not);

                                new BukkitRunnable()
                                {
                                    public void run()
                                    {
                                        listener.this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                                        cancel();
                                    }

                                }.runTaskLater(this.pl, this.pl.s.getConfig().getInt("Cooldown-NotEnough") * 20);
                            }

                        }
                        if (item.getItemMeta().getDisplayName().equalsIgnoreCase(this.pl.s.getConfig().get("GUI-eaten")
                            .toString().replace("&", "§")))// this finds the GUI-eaten and price
                        {
                            // Eaten purchases raise eatenh, which the cake slot weights by
                            // eatenh-multiplier.
                            long price = this.pl.s.getConfig().getInt("eaten-price");
                            long extra = this.pl.s.getConfig().getInt("price-multiplier") * (this.pl.eatenh.get(e.getWhoClicked().getName()) * this.pl.eatenh.get(e.getWhoClicked().getName()));
                            long cost = price + extra;
                            if (this.pl.cookies.get(e.getWhoClicked().getName()) >= cost)
                            {
                                long owned = this.pl.eatenh.get(e.getWhoClicked().getName()) + 1L;

                                this.pl.cookies.put(e.getWhoClicked().getName(), this.pl.cookies.get(e.getWhoClicked().getName()) - cost);
                                this.pl.eatenh.put(e.getWhoClicked().getName(), Long.valueOf(owned));
                                this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                            }
                            else
                            {
                                ItemStack not = this.pl.notenough((Player)e.getWhoClicked());
                                // The notenough item takes the place of the eaten button here.
                                e.getInventory().setItem(e.getSlot(), not);

                                new BukkitRunnable()
                                {
                                    public void run()
                                    {
                                        listener.this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                                        cancel();
                                    }

                                }.runTaskLater(this.pl, this.pl.s.getConfig().getInt("Cooldown-NotEnough") * 20);
                            }

                        }
                        if (item.getItemMeta().getDisplayName().equalsIgnoreCase(this.pl.s.getConfig().get("GUI-swirl")
                            .toString().replace("&", "§")))// this finds the GUI-swirl and price
                        {
                            // Swirl purchases raise swirlh, the last of the five counts the cake
                            // slot sums. For example, 2 owned with swirlh-multiplier 4 adds 8 per
                            // cake click.
                            long price = this.pl.s.getConfig().getInt("swirl-price");
                            long extra = this.pl.s.getConfig().getInt("price-multiplier") * (this.pl.swirlh.get(e.getWhoClicked().getName()) * this.pl.swirlh.get(e.getWhoClicked().getName()));
                            long cost = price + extra;
                            if (this.pl.cookies.get(e.getWhoClicked().getName()) >= cost)
                            {
                                long owned = this.pl.swirlh.get(e.getWhoClicked().getName()) + 1L;

                                this.pl.cookies.put(e.getWhoClicked().getName(), this.pl.cookies.get(e.getWhoClicked().getName()) - cost);
                                this.pl.swirlh.put(e.getWhoClicked().getName(), Long.valueOf(owned));
                                this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                            }
                            else
                            {
                                ItemStack not = this.pl.notenough((Player)e.getWhoClicked());
                                // This is the last upgrade's short-balance path, with the same
                                // slot swap and the same configured delay as the others.
                                e.getInventory().setItem(e.getSlot(), not);

                                new BukkitRunnable()
                                {
                                    public void run()
                                    {
                                        listener.this.pl.getInventoryHash((Player)e.getWhoClicked(), e.getWhoClicked().getOpenInventory().getTopInventory());
                                        cancel();
                                    }

                                }.runTaskLater(this.pl, this.pl.s.getConfig().getInt("Cooldown-NotEnough") * 20);
                            }

                        }
                    }
                    // The quit check sits outside the left/right branch. It runs for left and
                    // right clicks in the menu and also for other click kinds anywhere in the
                    // view, but not for left or right clicks on the bottom inventory, which
                    // returned earlier.
                    if (item.getItemMeta().getDisplayName().equalsIgnoreCase(this.pl.s.getConfig().getString("quit").replace("&", "§")))// this finds the quit item when you click it it closes
                    {
                        // The mysql flag chooses which close routine gets the player:
                        // InventoryCloseSQL when it is true, otherwise inventoryclosedata.
                        if (this.pl.s.getConfig().getBoolean("mysql"))
                        {
                            this.pl.InventoryCloseSQL((Player)e.getWhoClicked());
                        }
                        else
                        {
                            this.pl.inventoryclosedata((Player)e.getWhoClicked());
                        }
                    }
                }
            }
        }
    }
}
