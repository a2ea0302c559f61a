/*
 * Keeps one shared pair of configurations for the plugin: the plugin's own config and a separate
 * data.yml store in its data folder. setup must run before anything else, since until then each
 * getter returns null and saveData throws a NullPointerException. Changes made through getData
 * reach the disk only when saveData is called.
 */
package cake;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class sm {
    private static sm instance = new sm();
    private FileConfiguration config;
    private FileConfiguration data;
    private File cfile;
    private File dfile;

    public static sm getInstance() {
        return instance;
    }

    public void setup(Plugin p) {
        config = p.getConfig();
        cfile = new File(p.getDataFolder(), "config.yml");
        dfile = new File(p.getDataFolder(), "data.yml");
        // On first run the folder and an empty data.yml are created, so loading gives an empty
        // configuration instead of failing.
        if (!dfile.exists()) {
            try {
                p.getDataFolder().mkdirs();
                dfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        data = YamlConfiguration.loadConfiguration(dfile);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public FileConfiguration getData() {
        return data;
    }

    public void saveData() {
        try {
            data.save(dfile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reloadConfig() {
        // Reads config.yml straight from disk into a new object, so getConfig afterwards no longer
        // returns the plugin's own config and carries no defaults from the bundled file.
        config = YamlConfiguration.loadConfiguration(cfile);
    }
}
