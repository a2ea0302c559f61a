/*
 * Runs a cake-clicker game inside a chest menu. Each player's cake total and ten upgrade counts
 * are loaded into per-name maps when the menu is built, change while it is open, and are written
 * back on close, quit or shutdown. Storage is either SQL tables through the sql field or the data
 * FileConfiguration from s.getData(), chosen by the config flag "mysql" at each load and save.
 * getInventorySQL or getInventoryData fill the maps and then call getInventoryHash, which paints
 * the cake, shop items and frame either at once or as a staggered series of delayed tasks. A
 * repeating task started in onEnable adds each loaded player's per-second production to their
 * total and redraws the cake. A player counts as loaded while their name is a key of cookies, and
 * the methods that read the upgrade maps either check that key or iterate over it first.
 */
package cake;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Plugin entry point that is also the listener for menu close and player quit, and that holds all
 * per-player game state in public fields; the command executor and the second listener each
 * receive this instance.
 */
public class main extends JavaPlugin implements Listener, CommandExecutor
{
	sm s = sm.getInstance();
	//CC
	public mysql sql;
	/**
	 * The per-player maps below are keyed by player name, while storage rows and file sections are
	 * keyed by UUID; the load methods look up by UUID and then put values here under the name.
	 */
	public HashMap<String, String> achievements = new HashMap<String, String>();
	public HashMap<String, Long> modifier = new HashMap<String, Long>();
	public HashMap<String, Long> mostcakes = new HashMap<String, Long>();
	/**
	 * Current cake total. A player's name being a key here marks them as loaded, and removing it
	 * is what makes later save calls for that player do nothing.
	 */
	public HashMap<String, Long> cookies = new HashMap<String, Long>();
	/**
	 * Each map ending in h holds how many of one upgrade the player owns. The first five
	 * (cookiepress through stand) feed per-second production; the last five (chocolatechip through
	 * swirl) feed the value shown for <cpc> in the cake lore.
	 */
	public HashMap<String, Long> cookiepressh = new HashMap<String, Long>();  
	public HashMap<String, Long> bakeryh = new HashMap<String, Long>();
	public HashMap<String, Long> dispenserh = new HashMap<String, Long>();  
	public HashMap<String, Long> wellh = new HashMap<String, Long>();
	public HashMap<String, Long> standh = new HashMap<String, Long>();  
	public HashMap<String, Long> chocolatechiph = new HashMap<String, Long>(); 
	public HashMap<String, Long> peanutbutterh = new HashMap<String, Long>();
	public HashMap<String, Long> oatmealh = new HashMap<String, Long>(); 
	public HashMap<String, Long> eatenh = new HashMap<String, Long>();
	public HashMap<String, Long> swirlh = new HashMap<String, Long>();
	//OTHER
	public ArrayList<String> cooldown = new ArrayList<String>();
	/**
	 * Message prefix read once in onEnable, with & turned into §, the formatting character
	 * Minecraft uses in chat and item names.
	 */
	public String prefix;
	//GLOBAL DATA
	public ItemStack cake;
	/**
	 * These item fields hold the item most recently built for any player; one instance is shared
	 * by everyone, so each render overwrites it and it does not describe a particular player.
	 */
	public ItemStack stats;
	public ItemStack top;
	public ItemStack exit;
	//ITEMS
	public ItemStack cookiepress;
	public ItemStack bakery;
	public ItemStack dispenser;
	public ItemStack well;
	public ItemStack stand;  
	public ItemStack chocolatechip; 
	public ItemStack peanutbutter;
	public ItemStack oatmeal; 
	public ItemStack eaten;
	public ItemStack swirl;
	
	
	
	 
	/**
	 * Setup order matters: s.setup and saveDefaultConfig run before any config read, and the
	 * database is opened before tables are created. Command and listener registration and the
	 * production timer come last, so a failed connection returns before any of them run.
	 */
	public void onEnable()
	{
		//config
		   s.setup(this);
		   saveDefaultConfig();
		   prefix = s.getConfig().getString("prefix").replaceAll("&", "§");
		   	if(s.getConfig().getBoolean("mysql"))
				try
				{
				  // Connection settings come from the config keys ip, port, database, username and
				  // password; an exception thrown here is swallowed and startup goes on to the
				  // table step.
				  sql = new mysql(s.getConfig().getString("ip"), s.getConfig().getString("port"), s.getConfig().getString("database"), s.getConfig().getString("username"), s.getConfig().getString("password"));
				   // A null result from open is treated as a failed connection: the plugin is
				   // disabled, a banner is printed to standard output, and the return skips table
				   // creation, metrics, registration and the timer.
				   if(sql.open() == null)
				   {
						getPluginLoader().disablePlugin(this);
				   		System.out.println("                                    ");
				   		System.out.println("           CAKECLICKER              ");
				   		System.out.println("------------------------------------");
			   			System.out.println("                                    ");
			   			System.out.println("# MYSQL FAILED TO CONNECT          #");
			   			System.out.println("# CHECK YOUR DETAILS               #");
				   		System.out.println("                                    ");
				   		System.out.println("------------------------------------");
				   		System.out.println("                                    ");
				   		System.out.println("------------------------------------");
				   		System.out.println("                                    ");
				   		System.out.println("# PLEASE WRITE IN YOUR MYSQL       #");
				   		System.out.println("# DETAILS IN THE CONFIG.YML        #");
				   		System.out.println("                                    ");
				   		System.out.println("------------------------------------");
				   		System.out.println("                                    ");
				   		System.out.println("                                    ");
				   		return;
				   }
				}catch(Exception e) { }
        	// Cake holds the cake total and the ten upgrade counts per UUID; Cake_Handler holds
        	// best total, achievements text and modifier per UUID. IF NOT EXISTS lets these
        	// statements run on every start without replacing existing tables, and any exception
        	// is ignored.
        	if(s.getConfig().getBoolean("mysql"))
        	  try {
			   sql.query("CREATE TABLE IF NOT EXISTS `Cake` (`UUID` VARCHAR(255), `cakes` BIGINT, `cookiepress` BIGINT, `bakery` BIGINT, `dispenser` BIGINT, `well` BIGINT, `stand` BIGINT, `chocolatechip` BIGINT, `peanutbutter` BIGINT, `oatmeal` BIGINT, `eaten` BIGINT, `swirl` BIGINT)");
	          sql.query("CREATE TABLE IF NOT EXISTS `Cake_Handler` (`UUID` VARCHAR(255), `Mostcakes` BIGINT, `Achievements` VARCHAR(255), `Modifier` BIGINT)");}catch(Exception e) { }
			  // An IOException while starting metrics is ignored and does not stop startup.
			  try { metrics metrics = new metrics(this);	metrics.start();}catch (IOException e) {}
					 		 
		 // The cc command goes to a separate executor, and a second listener is registered next to
		 // this one; both receive this plugin instance.
		 getCommand("cc").setExecutor(new command(this));
		 getServer().getPluginManager().registerEvents(this, this);
		 getServer().getPluginManager().registerEvents(new listener(this), this);
		 // Starts the production timer last, once command handling and listeners are in place.
		 startrunnable();
		 
	}
	
	  /**
	   * Saves every online player on shutdown, with the same store choice as close and quit;
	   * players with no cookies entry are skipped inside the save methods. The continue keeps an
	   * SQL-mode player from also taking the file path, and an SQLException for one player is
	   * caught so the loop moves on to the next.
	   */
	  public void onDisable()
	  {
	    for (Player p : Bukkit.getOnlinePlayers())
	    {
	      try
	      {
	        if (s.getConfig().getBoolean("mysql"))
	        {
	          InventoryCloseSQL(p);
	          continue;
	        }
	        inventoryclosedata(p);
	      }
	      catch (SQLException e) {}
	    }
	  }

	/**
	 * Loads one player's Cake row into the maps, renders the menu into cc, and then loads or
	 * creates their Cake_Handler row. With no Cake row it inserts one with every count at zero and
	 * calls itself again, so the second pass takes the found-row branch. After that inner call
	 * returns, the outer call runs its own Cake_Handler lookup as well and finds any row the inner
	 * call inserted.
	 */
	public void getInventorySQL(Player p, Inventory cc) throws SQLException
	{

	    ResultSet rs = sql.query("SELECT * FROM Cake WHERE UUID='" + p.getUniqueId() + "'");

	    // rs.next() tells an existing row apart from a first visit.
	    if(rs.next())
	    {
		    cookies.put(p.getName(), rs.getLong("cakes"));
		    cookiepressh.put(p.getName(), rs.getLong("cookiepress"));
		    bakeryh.put(p.getName(), rs.getLong("bakery"));
		    dispenserh.put(p.getName(), rs.getLong("dispenser"));
		    wellh.put(p.getName(), rs.getLong("well"));
		    standh.put(p.getName(), rs.getLong("stand"));
		    chocolatechiph.put(p.getName(), rs.getLong("chocolatechip"));
		    peanutbutterh.put(p.getName(), rs.getLong("peanutbutter"));
		    oatmealh.put(p.getName(), rs.getLong("oatmeal"));
		    eatenh.put(p.getName(), rs.getLong("eaten"));
		    swirlh.put(p.getName(), rs.getLong("swirl"));
		    // getInventoryHash must run only after all eleven maps above are filled, because it
		    // reads every upgrade count and would otherwise unbox a missing value.
		    getInventoryHash(p, cc);
		    p.updateInventory();
		    // The top-list lore comes from sql.gettopcookies with the configured Top count; the
		    // item material is looked up by name from Top-Item and placed at Top-Slot.
		    top = item(s.getConfig().getString("topcakes").replace("&", "§"), p, Material.getMaterial(s.getConfig().getString("Top-Item")), Arrays.asList(sql.gettopcookies(s.getConfig().getInt("Top"))), 1L);
		    cc.setItem(s.getConfig().getInt("Top-Slot"), top);
		    // With no quit-item key the exit button is a redstone block; otherwise the configured
		    // material name is used. Name and lore come from quit and quit-lore in both cases.
		    if(s.getConfig().getString("quit-item") == null)
		    {
		      exit = item(s.getConfig().getString("quit").replace("&", "§"), p, Material.REDSTONE_BLOCK, Arrays.asList(s.getConfig().getString("quit-lore").replace("&", "§")), 1L);
		      cc.setItem(s.getConfig().getInt("quit-slot"), exit);
		    }
		    else
		    {
		      exit = item(s.getConfig().getString("quit").replace("&", "§"), p, Material.getMaterial(s.getConfig().getString("quit-item")), Arrays.asList(s.getConfig().getString("quit-lore").replace("&", "§")), 1L);
		      cc.setItem(s.getConfig().getInt("quit-slot"), exit);	    
		    }
		    p.updateInventory();
	    }
	    else 
	    {
	      // A new player starts with zero cakes and zero of every upgrade.
	      sql.insert("Cake", new String[] { "UUID", "cakes", "cookiepress", "bakery", "dispenser", "well", "stand", "chocolatechip", "peanutbutter", "oatmeal", "eaten", "swirl" }, new Object[] { p.getUniqueId(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) });
	      getInventorySQL(p, cc);
	    }
	    
	    ResultSet hd = sql.query("SELECT * FROM Cake_Handler WHERE UUID='" + p.getUniqueId() + "'");

	    try
	    {
	      // Only the achievements text is copied into memory. A new handler row starts with best
	      // total 0, empty achievements and modifier 1. Any exception in this block is ignored, so
	      // a handler failure does not undo the menu already drawn.
	      if (hd.next())
	      {
	        achievements.put(p.getName(), hd.getString("Achievements"));
	      }
	      else
	      {
	        sql.insert("Cake_Handler", new String[] { "UUID", "Mostcakes", "Achievements", "Modifier" }, new Object[] { p.getUniqueId(), Integer.valueOf(0), "", Integer.valueOf(1) });
	      }
	    }
	    catch (Exception e) {}
	   
	}

	/**
	 * File-backed counterpart of getInventorySQL. It creates default entries under players.<uuid>
	 * when the section is missing, copies the stored values into the maps, renders the menu, and
	 * then builds the top list from datatop. The defaults are saved at once, so a player who
	 * leaves before any close still has a section on the next load.
	 */
	public void getInventoryData(Player p, Inventory cc)
	{
		
	    // A missing players.<uuid> section marks a first-time player in file mode.
	    if (s.getData().getConfigurationSection("players." + p.getUniqueId()) == null)
	    {
	      s.getData().set("players." + p.getUniqueId() + ".cakes", Integer.valueOf(0));
	      s.getData().set("players." + p.getUniqueId() + ".cookiepress", Integer.valueOf(0));
	      s.getData().set("players." + p.getUniqueId() + ".bakery", Integer.valueOf(0));
	      s.getData().set("players." + p.getUniqueId() + ".dispenser", Integer.valueOf(0));
	      s.getData().set("players." + p.getUniqueId() + ".well", Integer.valueOf(0));
	      s.getData().set("players." + p.getUniqueId() + ".stand", Integer.valueOf(0));
	      s.getData().set("players." + p.getUniqueId() + ".chocolatechip", Integer.valueOf(0));
	      s.getData().set("players." + p.getUniqueId() + ".peanutbutter", Integer.valueOf(0));
	      s.getData().set("players." + p.getUniqueId() + ".oatmeal", Integer.valueOf(0));
	      s.getData().set("players." + p.getUniqueId() + ".eaten", Integer.valueOf(0));
	      s.getData().set("players." + p.getUniqueId() + ".swirl", Integer.valueOf(0));
	      // Modifier starts at 1 and mostcakes and achievements at 0 in the file; only the eleven
	      // count values are read back below.
	      s.getData().set("players." + p.getUniqueId() + ".modifier", Integer.valueOf(1));
	      s.getData().set("players." + p.getUniqueId() + ".mostcakes", Integer.valueOf(0));
	      s.getData().set("players." + p.getUniqueId() + ".achievements", Integer.valueOf(0));
	      s.saveData();
	    }
	    // These keys must match the ones inventoryclosedata writes, so renaming one means changing
	    // both places.
	    cookies.put(p.getName(), s.getData().getLong("players." + p.getUniqueId() + ".cakes"));
	    cookiepressh.put(p.getName(), s.getData().getLong("players." + p.getUniqueId() + ".cookiepress"));
	    bakeryh.put(p.getName(), s.getData().getLong("players." + p.getUniqueId() + ".bakery"));
	    dispenserh.put(p.getName(), s.getData().getLong("players." + p.getUniqueId() + ".dispenser"));
	    wellh.put(p.getName(), s.getData().getLong("players." + p.getUniqueId() + ".well"));
	    standh.put(p.getName(), s.getData().getLong("players." + p.getUniqueId() + ".stand"));
	    chocolatechiph.put(p.getName(), s.getData().getLong("players." + p.getUniqueId() + ".chocolatechip"));
	    peanutbutterh.put(p.getName(), s.getData().getLong("players." + p.getUniqueId() + ".peanutbutter"));
	    oatmealh.put(p.getName(), s.getData().getLong("players." + p.getUniqueId() + ".oatmeal"));
	    eatenh.put(p.getName(), s.getData().getLong("players." + p.getUniqueId() + ".eaten"));
	    swirlh.put(p.getName(), s.getData().getLong("players." + p.getUniqueId() + ".swirl"));
	    getInventoryHash(p, cc);
	    p.updateInventory();
	    
	    // toplist has exactly Top slots. When datatop returns more players than that, writing the
	    // next slot throws and the catch below ends the loop, which caps the list at Top lines.
	    // With fewer players the remaining slots stay null.
	    String[] toplist = new String[s.getConfig().getInt("Top")];
	    int counter = 0;
	    int number = 1;

	    try
	    {
	      for (Map.Entry<String, Long> entry : datatop(s.getConfig().getInt("Top")))
	      {
	        // Top-layout placeholders are <name>, <value> and <number>, the 1-based rank. For
	        // example, the layout "&e<number>. <name> - <value>" with rank 1 and PlayerA at 250
	        // cakes becomes "§e1. PlayerA - 250".
	        toplist[counter] = s.getConfig().getString("Top-layout").replace("<name>", entry.getKey()).replace("<value>", String.valueOf(Math.round(entry.getValue()))).replace("<number>", String.valueOf(number)).replaceAll("&", "§");
	        number++;
	        counter++;
	      }

	    }
	    catch (Exception e) {}

	    // Top-Item must name a Material that getMaterial recognises; the lore is the toplist array
	    // built above.
	    top = item(s.getConfig().getString("topcakes").replace("&", "§"), p, Material.getMaterial(s.getConfig().getString("Top-Item")), Arrays.asList(toplist), 1L);
	    cc.setItem(s.getConfig().getInt("Top-Slot"), top);
	    if(s.getConfig().getString("quit-item") == null)
	    {
	      exit = item(s.getConfig().getString("quit").replace("&", "§"), p, Material.REDSTONE_BLOCK, Arrays.asList(s.getConfig().getString("quit-lore").replace("&", "§")), 1L);
	      cc.setItem(s.getConfig().getInt("quit-slot"), exit);
	    }
	    else
	    {
	      exit = item(s.getConfig().getString("quit").replace("&", "§"), p, Material.getMaterial(s.getConfig().getString("quit-item")), Arrays.asList(s.getConfig().getString("quit-lore").replace("&", "§")), 1L);
	      cc.setItem(s.getConfig().getInt("quit-slot"), exit);	    
	    }
	    p.updateInventory();
	}
	
	/**
	 * Overload that builds one item whose lore is the toString of each element of entries. The
	 * stack is created with size 1 and then set to amount.
	 */
	public ItemStack item(String name, Player p, Material material, List<List<Map.Entry<String, Long>>> entries, int amount)
	{
		ItemStack i = new ItemStack(material, 1);
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(name);
		ArrayList<String> lore = new ArrayList<String>();
		for (Object k : entries) {
			lore.add(k.toString());
		}
		im.setLore(lore);
		i.setAmount(amount);
		i.setItemMeta(im);
		return i;
	}
	
	
    /**
     * Collects the cake total of every player under players in the data file, keyed by the name
     * Bukkit reports for that UUID, and returns them sorted from highest to lowest. For example,
     * totals A=50, B=200, C=120 come back in the order B, C, A.
     */
    @SuppressWarnings("deprecation")
	public List<Map.Entry<String, Long>> datatop(int count)
	  {
	    HashMap<String, Long> data = new HashMap<String, Long>();

	    FileConfiguration playersFile = s.getData();

	    if (playersFile.getConfigurationSection("players") != null)
	    {
	      for (String key : playersFile.getConfigurationSection("players").getKeys(false))
	      {
	        // Each section key must parse as a UUID, or UUID.fromString throws. Two UUIDs that
	        // report the same name end up as one map entry holding the value read last.
	        OfflinePlayer player = Bukkit.getOfflinePlayer(UUID.fromString(key));
	        data.put(player.getName(), Long.valueOf(playersFile.getLong("players." + key + ".cakes")));
	      }
	    }
	    List<Map.Entry<String, Long>> list = new LinkedList(data.entrySet());
	    Collections.sort(list, new Comparator<Map.Entry<String, Long>>()
	    {
	      public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2)
	      {
	        // The arguments are swapped so that larger totals sort first.
	        return Long.compare(o2.getValue(), o1.getValue());
	      }
		
    });
    return list;
	  }
	/**
	 * Redraws only the cake item in cc for a loaded player. Its lore shows the current total, the
	 * per-second sum and the per-click sum, and when animations are on each slot listed in
	 * animation-around-cake is refilled with handler.random(). The production timer calls this
	 * once per cycle; a player with no cookies entry is left unchanged.
	 */
	public void clickcake(Player p, Inventory cc) {
	    if (cookies.containsKey(p.getName())) {
	      final long cakes = cookies.get(p.getName());
	      // The per-second value is each producer count times its configured multiplier, summed.
	      // With 3 cookie presses at multiplier 1, 2 bakeries at multiplier 5 and the rest zero,
	      // cps is 3 + 10 = 13.
	      long c = cookiepressh.get(p.getName()) * s.getConfig().getInt("cookiepressh-multiplier");
	      long b = bakeryh.get(p.getName()) * s.getConfig().getInt("bakeryh-multiplier");
	      long d = dispenserh.get(p.getName()) * s.getConfig().getInt("dispenserh-multiplier");
	      long w = wellh.get(p.getName()) * s.getConfig().getInt("wellh-multiplier");
	      long sg = standh.get(p.getName()) * s.getConfig().getInt("standh-multiplier");
	      final long cps = (c + b + d + w + sg);

	      // The per-click value is worked out the same way from the other five upgrades; here it
	      // is only displayed, not added to the total.
	      long cpc = (chocolatechiph.get(p.getName()) * s.getConfig().getInt("chocolatechiph-multiplier")) + (peanutbutterh.get(p.getName()) * s.getConfig().getInt("peanutbutterh-multiplier")) + (oatmealh.get(p.getName()) * s.getConfig().getInt("oatmealh-multiplier")) + (eatenh.get(p.getName()) * s.getConfig().getInt("eatenh-multiplier")) + (swirlh.get(p.getName()) * s.getConfig().getInt("swirlh-multiplier"));
	      ArrayList<String> lore = new ArrayList<String>();

	      for (String key : s.getConfig().getStringList("GUI-Click-Cake-Lore")) {
	        // Each configured lore line has <cakes>, <cps> and <cpc> replaced and & turned into §.
	        lore.add(key.replace("<cakes>", String.valueOf(cakes)).replace("<cps>", String.valueOf(cps)).replace("<cpc>", String.valueOf(cpc)).replaceAll("&", "§"));
	      }

	      // Cake-Item must name a Material that getMaterial recognises; the finished item goes
	      // into Cake-Slot.
	      cake = item(s.getConfig().get("GUI-Click-Cake").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("Cake-Item").toString()), lore, 1L);
	      cc.setItem(s.getConfig().getInt("Cake-Slot"), cake);

	      // Animation slot numbers are stored as strings and parsed with Integer.parseInt, so each
	      // entry must be a plain integer.
	      if (s.getConfig().getBoolean("animations"))
	        for (String x : s.getConfig().getStringList("animation-around-cake"))
	          cc.setItem(Integer.parseInt(x), handler.random());
	    }
	  }
	
	   /**
	    * Builds one frame filler from framebar-item. Its display name is only the § reset code, so
	    * it shows as an empty name.
	    */
	   public ItemStack framebar()
	   {
	    ItemStack i = new ItemStack(Material.getMaterial(s.getConfig().get("framebar-item").toString()));
	    ItemMeta m = i.getItemMeta();
	    m.setDisplayName("§r");
	    i.setItemMeta(m);
	    return i;
	   }
	   
	 /**
	  * Paints the cake and the ten shop items for a loaded player. When animations are off and the
	  * player is already in cooldown, every shop item is placed at once and the method returns.
	  * Otherwise the frame slots and shop items are scheduled as delayed tasks that fill the menu
	  * over several ticks, and the player is added to cooldown. A player with no cookies entry
	  * instead has all ten upgrade entries removed and their inventory closed.
	  */
	 public void getInventoryHash(final Player p, final Inventory cc)
	 {
	    if (cookies.containsKey(p.getName()))
	    {
	      long cakes = cookies.get(p.getName());
	      long c = cookiepressh.get(p.getName()) * s.getConfig().getInt("cookiepressh-multiplier");
	      long b = bakeryh.get(p.getName()) * s.getConfig().getInt("bakeryh-multiplier");
	      long d = dispenserh.get(p.getName()) * s.getConfig().getInt("dispenserh-multiplier");
	      long w = wellh.get(p.getName()) * s.getConfig().getInt("wellh-multiplier");
	      long sg = standh.get(p.getName()) * s.getConfig().getInt("standh-multiplier");
	      final long cps = (c + b + d + w + sg);
	      long cpc = (chocolatechiph.get(p.getName()) * s.getConfig().getInt("chocolatechiph-multiplier")) + (peanutbutterh.get(p.getName()) * s.getConfig().getInt("peanutbutterh-multiplier")) + (oatmealh.get(p.getName()) * s.getConfig().getInt("oatmealh-multiplier")) + (eatenh.get(p.getName()) * s.getConfig().getInt("eatenh-multiplier")) + (swirlh.get(p.getName()) * s.getConfig().getInt("swirlh-multiplier"));

	      ArrayList<String> lore = new ArrayList<String>();

	      for (String key : s.getConfig().getStringList("GUI-Click-Cake-Lore")) 
	    	  lore.add(key.replace("<cakes>", String.valueOf(cakes)).replace("<cps>", String.valueOf(cps)).replace("<cpc>", String.valueOf(cpc)).replaceAll("&", "§"));
	      
	      cake = item(s.getConfig().get("GUI-Click-Cake").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("Cake-Item").toString()), lore, 1L);
	      cc.setItem(s.getConfig().getInt("Cake-Slot"), cake);

	      // The shop price for an upgrade owned n times is its base price plus price-multiplier
	      // times n squared. With cookiepress-price 100, price-multiplier 10 and 3 owned, the cost
	      // is 100 + 10 * 9 = 190. The stack size of each shop item equals the owned count.
	      if (!s.getConfig().getBoolean("animations") && cooldown.contains(p.getName())) {
	        long price = s.getConfig().getInt("cookiepress-price");
	        long extra = s.getConfig().getInt("price-multiplier") * (cookiepressh.get(p.getName()) * cookiepressh.get(p.getName()));
	        long cost = price + extra;
	        cookiepress = item(s.getConfig().get("GUI-Cookiepress").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-Cookiepress").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-Cookiepress").toString().replace("&", "§").replace("<price>", String.valueOf(cost)), "§7Amount: §6" + cookiepressh.get(p.getName())), cookiepressh.get(p.getName()));
	        cc.setItem(s.getConfig().getInt("cookiepress-slot"), cookiepress);
	        long pricebak = s.getConfig().getInt("bakery-price");
	        long extrabak = s.getConfig().getInt("price-multiplier") * (bakeryh.get(p.getName()) * bakeryh.get(p.getName()));
	        long costbak = pricebak + extrabak;
	        bakery = item(s.getConfig().get("GUI-Bakery").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-Bakery").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-Bakery").toString().replace("&", "§").replace("<price>", String.valueOf(costbak)), "§7Amount: §6" + bakeryh.get(p.getName())), bakeryh.get(p.getName()));
	        cc.setItem(s.getConfig().getInt("bakery-slot"), bakery);
	        long pricedis = s.getConfig().getInt("dispenser-price");
	        long extradis = s.getConfig().getInt("price-multiplier") * (dispenserh.get(p.getName()) * dispenserh.get(p.getName()));
	        long costdis = pricedis + extradis;
	        dispenser = item(s.getConfig().get("GUI-dispenser").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-dispenser").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-dispenser").toString().replace("&", "§").replace("<price>", String.valueOf(costdis)), "§7Amount: §6" + dispenserh.get(p.getName())), dispenserh.get(p.getName()));
	        cc.setItem(s.getConfig().getInt("dispenser-slot"), dispenser);
	        long pricewe = s.getConfig().getInt("well-price");
	        long extrawe = s.getConfig().getInt("price-multiplier") * (wellh.get(p.getName()) * wellh.get(p.getName()));
	        long costwe = pricewe + extrawe;
	        well = item(s.getConfig().get("GUI-well").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-well").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-well").toString().replace("&", "§").replace("<price>", String.valueOf(costwe)), "§7Amount: §6" + wellh.get(p.getName())), wellh.get(p.getName()));
	        cc.setItem(s.getConfig().getInt("well-slot"), well);
	        long prices = s.getConfig().getInt("stand-price");
	        long extras = s.getConfig().getInt("price-multiplier") * (standh.get(p.getName()) * standh.get(p.getName()));
	        long costs = prices + extras;
	        stand = item(s.getConfig().get("GUI-stand").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-stand").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-stand").toString().replace("&", "§").replace("<price>", String.valueOf(costs)), "§7Amount: §6" + standh.get(p.getName())), standh.get(p.getName()));
	        cc.setItem(s.getConfig().getInt("stand-slot"), stand);
	        long pricec = s.getConfig().getInt("chocolatechip-price");
	        long extrac = s.getConfig().getInt("price-multiplier") * (chocolatechiph.get(p.getName()) * chocolatechiph.get(p.getName()));
	        long costc = pricec + extrac;
	        chocolatechip = item(s.getConfig().get("GUI-chocolatechip").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-chocolatechip").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-chocolatechip").toString().replace("&", "§").replace("<price>", String.valueOf(costc)), "§7Amount: §6" + chocolatechiph.get(p.getName())), chocolatechiph.get(p.getName()));
	        cc.setItem(s.getConfig().getInt("chocolatechip-slot"), chocolatechip);
	        long pricep = s.getConfig().getInt("peanutbutter-price");
	        long extrap = s.getConfig().getInt("price-multiplier") * (peanutbutterh.get(p.getName()) * peanutbutterh.get(p.getName()));
	        long costp = pricep + extrap;
	        peanutbutter = item(s.getConfig().get("GUI-peanutbutter").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-peanutbutter").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-peanutbutter").toString().replace("&", "§").replace("<price>", String.valueOf(costp)), "§7Amount: §6" + peanutbutterh.get(p.getName())), peanutbutterh.get(p.getName()));
	        cc.setItem(s.getConfig().getInt("peanutbutter-slot"), peanutbutter);
	        long priceo = s.getConfig().getInt("oatmeal-price");
	        long extrao = s.getConfig().getInt("price-multiplier") * (oatmealh.get(p.getName()) * oatmealh.get(p.getName()));
	        long costo = priceo + extrao;
	        oatmeal = item(s.getConfig().get("GUI-oatmeal").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-oatmeal").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-oatmeal").toString().replace("&", "§").replace("<price>", String.valueOf(costo)), "§7Amount: §6" + oatmealh.get(p.getName())), oatmealh.get(p.getName()));
	        cc.setItem(s.getConfig().getInt("oatmeal-slot"), oatmeal);
	        long pricee = s.getConfig().getInt("eaten-price");
	        long extrae = s.getConfig().getInt("price-multiplier") * (eatenh.get(p.getName()) * eatenh.get(p.getName()));
	        long coste = pricee + extrae;
	        eaten = item(s.getConfig().get("GUI-eaten").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-eaten").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-eaten").toString().replace("&", "§").replace("<price>", String.valueOf(coste)), "§7Amount: §6" + eatenh.get(p.getName())), eatenh.get(p.getName()));
	        cc.setItem(s.getConfig().getInt("eaten-slot"), eaten);
	        long pricess = s.getConfig().getInt("swirl-price");
	        long extrass = s.getConfig().getInt("price-multiplier") * (swirlh.get(p.getName()) * swirlh.get(p.getName()));
	        long costss = pricess + extrass;
	        swirl = item(s.getConfig().get("GUI-swirl").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-swirl").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-swirl").toString().replace("&", "§").replace("<price>", String.valueOf(costss)), "§7Amount: §6" + swirlh.get(p.getName())), swirlh.get(p.getName()));
	        cc.setItem(s.getConfig().getInt("swirl-slot"), swirl);
	        // Returning here skips the scheduled build and leaves cooldown as it is.
	        return;
	      }
	      try
	      {
	        // counter starts at 1 and is incremented before scheduling, so the first frame slot
	        // appears after 30 + 5 * 2 = 40 ticks, the next after 45, and so on. framebar-slots2
	        // keeps its own counter with the same timing, so both lists fill at the same pace.
	        int counter = 1;

	        for (String x : s.getConfig().getStringList("framebar-slots"))
	        {
	          counter++;

	          new BukkitRunnable()
	          {
	        	  
	            public void run()
	            {
	              // Each delayed task checks the cookies entry again because the player may have
	              // closed the menu and been saved before the task runs; without the check it
	              // would paint into a closed menu.
	              if (cookies.containsKey(p.getName()))
	              {
	            	  cc.setItem(Integer.parseInt(x), framebar());
	              }
	            }
	          }
	          .runTaskLater(this, 30 + 5 * counter);
	        }

	        int counter2 = 1;

	        for (String x : s.getConfig().getStringList("framebar-slots2"))
	        {
	          counter2++;

	          new BukkitRunnable()
	          {
	            public void run()
	            {
	              if (cookies.containsKey(p.getName()))
	              {
	                cc.setItem(Integer.parseInt(x), framebar());
	              }
	            }
	          }
	          .runTaskLater(this, 30 + 5 * counter2);
	        }

	        // Shop items appear in pairs: cookiepress and chocolatechip at 10 ticks, then bakery
	        // and peanutbutter at 15, dispenser and oatmeal at 20, well and eaten at 25, and stand
	        // and swirl at 30.
	        new BukkitRunnable()
	        {
	          public void run()
	          {
	            // Prices and counts are read when the task runs, not when it is scheduled, so a
	            // purchase made in between shows up in the painted item.
	            if (cookies.containsKey(p.getName()))
	            {

	              long price = s.getConfig().getInt("cookiepress-price");
	              long extra = s.getConfig().getInt("price-multiplier") * (cookiepressh.get(p.getName()) * cookiepressh.get(p.getName()));
	              long cost = price + extra;

	              cookiepress = item(s.getConfig().get("GUI-Cookiepress").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-Cookiepress").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-Cookiepress").toString().replace("&", "§").replace("<price>", String.valueOf(cost)), "§7Amount: §6" + cookiepressh.get(p.getName())), cookiepressh.get(p.getName()));
	              cc.setItem(s.getConfig().getInt("cookiepress-slot"), cookiepress);
	            }
	          }
	        }
	        .runTaskLater(this, 10L);
	        new BukkitRunnable()
	        {
	          public void run()
	          {
	            if (cookies.containsKey(p.getName()))
	            {
	              long pricebak = s.getConfig().getInt("bakery-price");
	              long extrabak = s.getConfig().getInt("price-multiplier") * (bakeryh.get(p.getName()) * bakeryh.get(p.getName()));
	              long costbak = pricebak + extrabak;
	              bakery = item(s.getConfig().get("GUI-Bakery").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-Bakery").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-Bakery").toString().replace("&", "§").replace("<price>", String.valueOf(costbak)), "§7Amount: §6" + bakeryh.get(p.getName())), bakeryh.get(p.getName()));
	              cc.setItem(s.getConfig().getInt("bakery-slot"), bakery);
	            }
	          }
	        }
	        .runTaskLater(this, 15L);
	        new BukkitRunnable()
	        {
	          public void run()
	          {
	            if (cookies.containsKey(p.getName()))
	            {
	              long pricedis = s.getConfig().getInt("dispenser-price");
	              long extradis = s.getConfig().getInt("price-multiplier") * (dispenserh.get(p.getName()) * dispenserh.get(p.getName()));
	              long costdis = pricedis + extradis;
	              dispenser = item(s.getConfig().get("GUI-dispenser").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-dispenser").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-dispenser").toString().replace("&", "§").replace("<price>", String.valueOf(costdis)), "§7Amount: §6" + dispenserh.get(p.getName())), dispenserh.get(p.getName()));
	              cc.setItem(s.getConfig().getInt("dispenser-slot"), dispenser);
	            }
	          }
	        }
	        .runTaskLater(this, 20L);
	        new BukkitRunnable()
	        {
	          public void run()
	          {
	            if (cookies.containsKey(p.getName()))
	            {
	              long pricewe = s.getConfig().getInt("well-price");
	              long extrawe = s.getConfig().getInt("price-multiplier") * (wellh.get(p.getName()) * wellh.get(p.getName()));
	              long costwe = pricewe + extrawe;
	              well = item(s.getConfig().get("GUI-well").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-well").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-well").toString().replace("&", "§").replace("<price>", String.valueOf(costwe)), "§7Amount: §6" + wellh.get(p.getName())), wellh.get(p.getName()));
	              cc.setItem(s.getConfig().getInt("well-slot"), well);
	            }
	          }
	        }
	        .runTaskLater(this, 25L);
	        new BukkitRunnable()
	        {
	          public void run()
	          {
	            if (cookies.containsKey(p.getName()))
	            {
	              long prices = s.getConfig().getInt("stand-price");
	              long extras = s.getConfig().getInt("price-multiplier") * (standh.get(p.getName()) * standh.get(p.getName()));
	              long costs = prices + extras;
	              stand = item(s.getConfig().get("GUI-stand").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-stand").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-stand").toString().replace("&", "§").replace("<price>", String.valueOf(costs)), "§7Amount: §6" + standh.get(p.getName())), standh.get(p.getName()));
	              cc.setItem(s.getConfig().getInt("stand-slot"), stand);
	            }
	          }
	        }
	        .runTaskLater(this, 30L);

	        new BukkitRunnable()
	        {
	          public void run()
	          {
	            if (cookies.containsKey(p.getName()))
	            {
	              long pricec = s.getConfig().getInt("chocolatechip-price");
	              long extrac = s.getConfig().getInt("price-multiplier") * (chocolatechiph.get(p.getName()) * chocolatechiph.get(p.getName()));
	              long costc = pricec + extrac;
	              chocolatechip = item(s.getConfig().get("GUI-chocolatechip").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-chocolatechip").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-chocolatechip").toString().replace("&", "§").replace("<price>", String.valueOf(costc)), "§7Amount: §6" + chocolatechiph.get(p.getName())), chocolatechiph.get(p.getName()));
	              cc.setItem(s.getConfig().getInt("chocolatechip-slot"), chocolatechip);
	            }
	          }
	        }
	        .runTaskLater(this, 10L);
	        new BukkitRunnable()
	        {
	          public void run()
	          {
	            if (cookies.containsKey(p.getName()))
	            {
	              long pricep = s.getConfig().getInt("peanutbutter-price");
	              long extrap = s.getConfig().getInt("price-multiplier") * (peanutbutterh.get(p.getName()) * peanutbutterh.get(p.getName()));
	              long costp = pricep + extrap;
	              peanutbutter = item(s.getConfig().get("GUI-peanutbutter").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-peanutbutter").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-peanutbutter").toString().replace("&", "§").replace("<price>", String.valueOf(costp)), "§7Amount: §6" + peanutbutterh.get(p.getName())), peanutbutterh.get(p.getName()));
	              cc.setItem(s.getConfig().getInt("peanutbutter-slot"), peanutbutter);
	            }
	          }
	        }
	        .runTaskLater(this, 15L);
	        new BukkitRunnable()
	        {
	          public void run()
	          {
	            if (cookies.containsKey(p.getName()))
	            {
	              long priceo = s.getConfig().getInt("oatmeal-price");
	              long extrao = s.getConfig().getInt("price-multiplier") * (oatmealh.get(p.getName()) * oatmealh.get(p.getName()));
	              long costo = priceo + extrao;
	              oatmeal = item(s.getConfig().get("GUI-oatmeal").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-oatmeal").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-oatmeal").toString().replace("&", "§").replace("<price>", String.valueOf(costo)), "§7Amount: §6" + oatmealh.get(p.getName())), oatmealh.get(p.getName()));
	              cc.setItem(s.getConfig().getInt("oatmeal-slot"), oatmeal);
	            }
	          }
	        }
	        .runTaskLater(this, 20L);
	        new BukkitRunnable()
	        {
	          public void run()
	          {
	            if (cookies.containsKey(p.getName()))
	            {
	              long pricee = s.getConfig().getInt("eaten-price");
	              long extrae = s.getConfig().getInt("price-multiplier") * (eatenh.get(p.getName()) * eatenh.get(p.getName()));
	              long coste = pricee + extrae;
	              eaten = item(s.getConfig().get("GUI-eaten").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-eaten").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-eaten").toString().replace("&", "§").replace("<price>", String.valueOf(coste)), "§7Amount: §6" + eatenh.get(p.getName())), eatenh.get(p.getName()));
	              cc.setItem(s.getConfig().getInt("eaten-slot"), eaten);
	            }
	          }
	        }
	        .runTaskLater(this, 25L);
	        new BukkitRunnable()
	        {
	          public void run()
	          {
	            if (cookies.containsKey(p.getName()))
	            {
	              long pricess = s.getConfig().getInt("swirl-price");
	              long extrass = s.getConfig().getInt("price-multiplier") * (swirlh.get(p.getName()) * swirlh.get(p.getName()));
	              long costss = pricess + extrass;
	              swirl = item(s.getConfig().get("GUI-swirl").toString().replace("&", "§"), p, Material.getMaterial(s.getConfig().get("GUI-Item-swirl").toString()), Arrays.asList(s.getConfig().get("GUI-Lore-swirl").toString().replace("&", "§").replace("<price>", String.valueOf(costss)), "§7Amount: §6" + swirlh.get(p.getName())), swirlh.get(p.getName()));
	              cc.setItem(s.getConfig().getInt("swirl-slot"), swirl);
	            }
	          }
	        }
	        .runTaskLater(this, 30L);
	        
	        // Adding the name to cooldown means that, while animations are off, later calls take
	        // the immediate branch above until the close handler removes the name.
	        cooldown.add(p.getName());
	        return;
	      }
	      catch (Exception e)
	      {
	        // An exception while scheduling ends the method before the name is added to cooldown.
	        return;
	      }
	    }

	    // Reached only when the player has no cookies entry: leftover upgrade entries are cleared
	    // and the inventory is closed.
	    if (cookiepressh.containsKey(p.getName())) {
	      cookiepressh.remove(p.getName());
	    }
	    if (bakeryh.containsKey(p.getName())) {
	      bakeryh.remove(p.getName());
	    }
	    if (dispenserh.containsKey(p.getName())) {
	      dispenserh.remove(p.getName());
	    }
	    if (wellh.containsKey(p.getName())) {
	      wellh.remove(p.getName());
	    }
	    if (standh.containsKey(p.getName())) {
	      standh.remove(p.getName());
	    }
	    if (chocolatechiph.containsKey(p.getName())) {
	      chocolatechiph.remove(p.getName());
	    }
	    if (peanutbutterh.containsKey(p.getName())) {
	      peanutbutterh.remove(p.getName());
	    }
	    if (oatmealh.containsKey(p.getName())) {
	      oatmealh.remove(p.getName());
	    }
	    if (eatenh.containsKey(p.getName())) {
	      eatenh.remove(p.getName());
	    }
	    if (swirlh.containsKey(p.getName())) {
	      swirlh.remove(p.getName());
	    }
	    p.closeInventory();
	  }
	  
	  /**
	   * Every 20 ticks, after a first delay of 20 ticks, adds each loaded player's per-second
	   * production to their total and redraws the cake in whatever top inventory that player has
	   * open. For example, 500 cakes with cps 13 becomes 513 on the next run.
	   */
	  public void startrunnable()
	  {
	    new BukkitRunnable()
	    {  
	      public void run()
	      {
		    // The loop reads all five producer maps for each key, so a name must never be in
		    // cookies without entries in those maps. cookies.put only replaces the value of an
		    // existing key, so it does not structurally change the map while its key set is being
		    // iterated.
		    for (String name : cookies.keySet()) 
		    {	
	        Player p = Bukkit.getPlayer(name);
	        	long c = cookiepressh.get(p.getName()) * s.getConfig().getInt("cookiepressh-multiplier");
		        long b = bakeryh.get(p.getName()) * s.getConfig().getInt("bakeryh-multiplier");
		        long d = dispenserh.get(p.getName()) * s.getConfig().getInt("dispenserh-multiplier");
		        long w = wellh.get(p.getName()) * s.getConfig().getInt("wellh-multiplier");
		        long st = standh.get(p.getName()) * s.getConfig().getInt("standh-multiplier");
		        long cakes = cookies.get(p.getName()) + c + b + d + w + st;
		        cookies.put(p.getName(), cakes);
	        clickcake(p, p.getOpenInventory().getTopInventory());
		      }
	      }
	    }.runTaskTimer(this, 20L, 20L);
	  }

	/**
	 * Writes the cake total and ten counts to the player's Cake row with one UPDATE per column,
	 * then removes the player from all eleven maps and closes the inventory.
	 */
	public void InventoryCloseSQL(Player p) throws SQLException
	{
	  // Without a cookies entry nothing is written, so a second call after close or quit has no
	  // effect.
	  if (cookies.containsKey(p.getName()))
	  {
	    long cakes = cookies.get(p.getName());
	    cookiepressh.get(p.getName());
	    bakeryh.get(p.getName());
	    dispenserh.get(p.getName());
	    wellh.get(p.getName());
	    standh.get(p.getName());
	    chocolatechiph.get(p.getName());
	    peanutbutterh.get(p.getName());
	    oatmealh.get(p.getName());
	    eatenh.get(p.getName());
	    swirlh.get(p.getName());
	    sql.query("UPDATE Cake SET cakes='" + cakes + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET cookiepress='" + cookiepressh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET bakery='" + bakeryh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET dispenser='" + dispenserh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET well='" + wellh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET stand='" + standh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET chocolatechip='" + chocolatechiph.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET peanutbutter='" + peanutbutterh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET oatmeal='" + oatmealh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET eaten='" + eatenh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET swirl='" + swirlh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");

	    if (cookiepressh.containsKey(p.getName())) {
	      cookiepressh.remove(p.getName());
	    }
	    if (bakeryh.containsKey(p.getName())) {
	      bakeryh.remove(p.getName());
	    }
	    if (dispenserh.containsKey(p.getName())) {
	      dispenserh.remove(p.getName());
	    }
	    if (wellh.containsKey(p.getName())) {
	      wellh.remove(p.getName());
	    }
	    if (standh.containsKey(p.getName())) {
	      standh.remove(p.getName());
	    }
	    if (chocolatechiph.containsKey(p.getName())) {
	      chocolatechiph.remove(p.getName());
	    }
	    if (peanutbutterh.containsKey(p.getName())) {
	      peanutbutterh.remove(p.getName());
	    }
	    if (oatmealh.containsKey(p.getName())) {
	      oatmealh.remove(p.getName());
	    }
	    if (eatenh.containsKey(p.getName())) {
	      eatenh.remove(p.getName());
	    }
	    if (swirlh.containsKey(p.getName())) {
	      swirlh.remove(p.getName());
	    }
	    // cookies is removed before closeInventory, so if closing re-enters the close handler the
	    // second save finds no entry and returns.
	    cookies.remove(p.getName());
	    p.closeInventory();
	  }
	}

	/**
	 * Does the same SQL save and map cleanup as InventoryCloseSQL, except that the inventory is
	 * closed first rather than last.
	 */
	public void InventoryCloseDisableSQL(Player p) throws SQLException
	{
	  if (cookies.containsKey(p.getName()))
	  {
	    p.closeInventory();
	    long cakes = cookies.get(p.getName());
	    cookiepressh.get(p.getName());
	    bakeryh.get(p.getName());
	    dispenserh.get(p.getName());
	    wellh.get(p.getName());
	    standh.get(p.getName());
	    chocolatechiph.get(p.getName());
	    peanutbutterh.get(p.getName());
	    oatmealh.get(p.getName());
	    eatenh.get(p.getName());
	    swirlh.get(p.getName());
	    sql.query("UPDATE Cake SET cakes='" + cakes + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET cookiepress='" + cookiepressh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET bakery='" + bakeryh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET dispenser='" + dispenserh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET well='" + wellh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET stand='" + standh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET chocolatechip='" + chocolatechiph.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET peanutbutter='" + peanutbutterh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET oatmeal='" + oatmealh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET eaten='" + eatenh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");
	    sql.query("UPDATE Cake SET swirl='" + swirlh.get(p.getName()) + "' WHERE UUID='" + p.getUniqueId() + "'");

	    if (cookiepressh.containsKey(p.getName())) {
	      cookiepressh.remove(p.getName());
	    }
	    if (bakeryh.containsKey(p.getName())) {
	      bakeryh.remove(p.getName());
	    }
	    if (dispenserh.containsKey(p.getName())) {
	      dispenserh.remove(p.getName());
	    }
	    if (wellh.containsKey(p.getName())) {
	      wellh.remove(p.getName());
	    }
	    if (standh.containsKey(p.getName())) {
	      standh.remove(p.getName());
	    }
	    if (chocolatechiph.containsKey(p.getName())) {
	      chocolatechiph.remove(p.getName());
	    }
	    if (peanutbutterh.containsKey(p.getName())) {
	      peanutbutterh.remove(p.getName());
	    }
	    if (oatmealh.containsKey(p.getName())) {
	      oatmealh.remove(p.getName());
	    }
	    if (eatenh.containsKey(p.getName())) {
	      eatenh.remove(p.getName());
	    }
	    if (swirlh.containsKey(p.getName())) {
	      swirlh.remove(p.getName());
	    }
	    cookies.remove(p.getName());
	  }
	}

	/**
	 * File-backed save. It copies the total and ten counts into players.<uuid> in the data file,
	 * saves the file, clears the maps, and closes the inventory only when the open top inventory's
	 * title matches GUI-Menu-Name, so a quit or shutdown save leaves any other open inventory
	 * alone. Best total, modifier and achievements are not written here.
	 */
	public void inventoryclosedata(Player p)
	{
	  if (cookies.containsKey(p.getName()))
	  {
	    long cakes = cookies.get(p.getName());
	    long cookiepress = cookiepressh.get(p.getName());
	    long bakery = bakeryh.get(p.getName());
	    long dispenser = dispenserh.get(p.getName());
	    long well = wellh.get(p.getName());
	    long stand = standh.get(p.getName());
	    long chocolate = chocolatechiph.get(p.getName());
	    long peanut = peanutbutterh.get(p.getName());
	    long oatmeal = oatmealh.get(p.getName());
	    long eaten = eatenh.get(p.getName());
	    long swirl = swirlh.get(p.getName());
	    s.getData().set("players." + p.getUniqueId() + ".cakes", Long.valueOf(cakes));
	    s.getData().set("players." + p.getUniqueId() + ".cookiepress", Long.valueOf(cookiepress));
	    s.getData().set("players." + p.getUniqueId() + ".bakery", Long.valueOf(bakery));
	    s.getData().set("players." + p.getUniqueId() + ".dispenser", Long.valueOf(dispenser));
	    s.getData().set("players." + p.getUniqueId() + ".well", Long.valueOf(well));
	    s.getData().set("players." + p.getUniqueId() + ".stand", Long.valueOf(stand));
	    s.getData().set("players." + p.getUniqueId() + ".chocolatechip", Long.valueOf(chocolate));
	    s.getData().set("players." + p.getUniqueId() + ".peanutbutter", Long.valueOf(peanut));
	    s.getData().set("players." + p.getUniqueId() + ".oatmeal", Long.valueOf(oatmeal));
	    s.getData().set("players." + p.getUniqueId() + ".eaten", Long.valueOf(eaten));
	    s.getData().set("players." + p.getUniqueId() + ".swirl", Long.valueOf(swirl));

	    // The file is saved once, after all eleven values are set and before the maps are cleared.
	    s.saveData();
	    if (cookiepressh.containsKey(p.getName())) {
	      cookiepressh.remove(p.getName());
	    }
	    if (bakeryh.containsKey(p.getName())) {
	      bakeryh.remove(p.getName());
	    }
	    if (dispenserh.containsKey(p.getName())) {
	      dispenserh.remove(p.getName());
	    }
	    if (wellh.containsKey(p.getName())) {
	      wellh.remove(p.getName());
	    }
	    if (standh.containsKey(p.getName())) {
	      standh.remove(p.getName());
	    }
	    if (chocolatechiph.containsKey(p.getName())) {
	      chocolatechiph.remove(p.getName());
	    }
	    if (peanutbutterh.containsKey(p.getName())) {
	      peanutbutterh.remove(p.getName());
	    }
	    if (oatmealh.containsKey(p.getName())) {
	      oatmealh.remove(p.getName());
	    }
	    if (eatenh.containsKey(p.getName())) {
	      eatenh.remove(p.getName());
	    }
	    if (swirlh.containsKey(p.getName())) {
	      swirlh.remove(p.getName());
	    }
	    // cookies is removed before closeInventory, so if closing re-enters the close handler the
	    // second save finds no entry and returns.
	    this.cookies.remove(p.getName());
	    if (p.getOpenInventory().getTopInventory().getName().equalsIgnoreCase(s.getConfig().getString("GUI-Menu-Name").replace("&", "§"))) {
	      p.closeInventory();
	    }
	  }
	}

	/**
	 * Builds a named item with the given lore. Amount arrives as a long, including the owned count
	 * taken from an upgrade map, and is narrowed to int for setAmount.
	 */
	public static ItemStack item(String name, Player p, Material material, List<String> lore, long amount)
	{
	  ItemStack i = new ItemStack(material, 1);
	  ItemMeta im = i.getItemMeta();
	  im.setDisplayName(name);
	  im.setLore(lore);
	  i.setAmount((int)amount);
	  i.setItemMeta(im);
	  return i;
	}

	/**
	 * Builds a redstone block whose display name is the configured notenoughmessage, with & turned
	 * into §.
	 */
	public ItemStack notenough(Player p)
	{
	  ItemStack i = new ItemStack(Material.REDSTONE_BLOCK, 1);
	  ItemMeta im = i.getItemMeta();
	  im.setDisplayName(s.getConfig().getString("notenoughmessage").replace("&", "§"));
	  i.setAmount(1);
	  i.setItemMeta(im);
	  return i;
	}

	@EventHandler
	public void open(InventoryOpenEvent e) throws SQLException
	{
	  if (!e.getInventory().getName().equalsIgnoreCase(s.getConfig().getString("GUI-Menu-Name").replace("&", "§")));
	}

	/**
	 * Runs for every inventory close but acts only when the title matches GUI-Menu-Name after & is
	 * turned into §. It removes the player from cooldown, so the next opening plays the staggered
	 * build again, and saves through SQL or the data file according to the mysql flag.
	 */
	@EventHandler
	public void close(InventoryCloseEvent e) throws SQLException
	{
	  if (e.getInventory().getName().equalsIgnoreCase(s.getConfig().getString("GUI-Menu-Name").replace("&", "§")))
	  {
	    if (cooldown.contains(e.getPlayer().getName())) {
	      cooldown.remove(e.getPlayer().getName());
	    }
	    if (s.getConfig().getBoolean("mysql"))
	    {
	      InventoryCloseSQL((Player)e.getPlayer());
	    }
	    else
	    {
	      inventoryclosedata((Player)e.getPlayer());
	    }
	  }

	}

	/**
	 * Saves on quit whether or not the menu is open. When the menu was already closed and saved,
	 * the save methods find no cookies entry and do nothing.
	 */
	@EventHandler
	public void quit(PlayerQuitEvent e) throws SQLException
	{
	  if (s.getConfig().getBoolean("mysql"))
	    InventoryCloseSQL(e.getPlayer());
	  else
	    inventoryclosedata(e.getPlayer());
	}
}
