/*
 * Builds a single stained glass pane whose color is picked at random. The static random method
 * rolls a number, maps it to one of eleven dye colors and gives the pane a one-space display name.
 * It never touches the plugin reference an instance holds, so a caller can get a pane without
 * creating a handler.
 */
package cake;

import java.util.Random;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class handler {
    /**
     * This stores the plugin passed in at construction. Nothing in this class reads it.
     */
    public main pl;

    public handler(main plugin) {
        this.pl = plugin;
    }

    /**
     * Each call creates its own Random and returns a fresh one-item stack. Every branch below
     * builds, names and returns its own pane, so changing how panes look means editing each
     * branch.
     */
    public static ItemStack random() {
        Random r = new Random();
        // nextInt(11) yields 0 to 10. Values 0 through 9 each match a branch below and 10 falls
        // through to white, so each of the eleven colors has a 1/11 chance. Raising the bound
        // without adding branches would send the extra values to white as well.
        int color = r.nextInt(11);
        if (color==0){
            // The dye's data value is passed as the stack's damage value, which is what selects
            // the pane's color for this material.
            ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.BLACK.getData());
            ItemMeta meta = i.getItemMeta();
            // A one-space name still sets a custom display name but shows nothing readable. The
            // changed meta only takes effect once it is written back with setItemMeta.
            meta.setDisplayName(" ");
            i.setItemMeta(meta);

            return i;

        }
            if (color==1){
                ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.ORANGE.getData());
                ItemMeta meta = i.getItemMeta();
                meta.setDisplayName(" ");
                i.setItemMeta(meta);

                return i;

            }
                   if (color==2){
                       ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.MAGENTA.getData());
                       ItemMeta meta = i.getItemMeta();
                       meta.setDisplayName(" ");
                       i.setItemMeta(meta);

                       return i;

            }
              if (color==3) {
                  ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.LIGHT_BLUE.getData());
                  ItemMeta meta = i.getItemMeta();
                  meta.setDisplayName(" ");
                  i.setItemMeta(meta);

                  return i;

              }
                  if (color==4){
                      ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.YELLOW.getData());
                      ItemMeta meta = i.getItemMeta();
                      meta.setDisplayName(" ");
                      i.setItemMeta(meta);

                      return i;

                  }
                      if (color==5) {
                          ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.LIME.getData());
                          ItemMeta meta = i.getItemMeta();
                          meta.setDisplayName(" ");
                          i.setItemMeta(meta);

                          return i;

                  }
                  if (color==6) {
                      ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.PINK.getData());
                      ItemMeta meta = i.getItemMeta();
                      meta.setDisplayName(" ");
                      i.setItemMeta(meta);

                      return i;

                  }
                      if(color==7){
                          ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.GRAY.getData());
                          ItemMeta meta = i.getItemMeta();
                          meta.setDisplayName(" ");
                          i.setItemMeta(meta);

                          return i;

                      }
                          if (color==8){
                              ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.CYAN.getData());
                              ItemMeta meta = i.getItemMeta();
                              meta.setDisplayName(" ");
                              i.setItemMeta(meta);

                              return i;

                          }
                              if(color==9){
                                  ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.PURPLE.getData());
                                  ItemMeta meta = i.getItemMeta();
                                  meta.setDisplayName(" ");
                                  i.setItemMeta(meta);

                                  return i;

                              }
        // This is reached only when the roll is 10, the one value no branch matches. For example,
        // a roll of 10 returns a white pane.
        ItemStack i = new ItemStack(Material.STAINED_GLASS_PANE, 1, DyeColor.WHITE.getData());
        ItemMeta meta = i.getItemMeta();
        meta.setDisplayName(" ");
        i.setItemMeta(meta);


        return i;
    }
}
