// Stand-in for the MCStats metrics class that plugins copied in: its statistics server is gone, so it sends nothing.
package cake;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class metrics {
    public metrics(Plugin plugin) throws IOException {
    }

    public void start() {
    }
}
