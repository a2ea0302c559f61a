/*
 * Wraps one JDBC connection to a MySQL database and offers raw SQL, row inserts and the
 * top-players list for the GUI. open builds the connection from the URL and credentials stored by
 * the constructor and keeps it in a field. query, insert and gettopcookies all use that stored
 * connection, so open must succeed first; if it failed, the field is null and those calls throw
 * NullPointerException. gettopcookies runs its SELECT through query and formats each row with the
 * Top-layout text from the config.
 */
package cake;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.bukkit.Bukkit;

public class mysql {
    private final String url;
    private final String username;
    private final String password;
    private Connection connection;

    public mysql(String ip, String port, String database, String username, String password) {
        this.url = "jdbc:mysql://" + ip + ":" + port + "/" + database;
        this.username = username;
        this.password = password;
    }

    public Connection open() {
        try {
            connection = DriverManager.getConnection(url, username, password);
        } catch (SQLException e) {
            // A failed connection is reported by returning null rather than by an exception, so
            // callers test the result for null.
            connection = null;
        }
        return connection;
    }

    // The rows of a SELECT, copied out so that the statement closes; other statements (CREATE TABLE, UPDATE) run and give null.
    public ResultSet query(String query) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            if (!statement.execute(query)) {
                return null;
            }
            CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
            rows.populate(statement.getResultSet());
            return rows;
        }
    }

    public void insert(String table, String[] columns, Object[] values) throws SQLException {
        // Builds one placeholder per column, so columns {"UUID", "cakes"} on table Cake give
        // "INSERT INTO `Cake` (`UUID`, `cakes`) VALUES (?, ?)".
        try (PreparedStatement statement = connection.prepareStatement("INSERT INTO `" + table + "` (`" + String.join("`, `", columns) + "`) VALUES (" + String.join(", ", Collections.nCopies(columns.length, "?")) + ")")) {
            for (int i = 0; i < values.length; i++) {
                // Every value is bound as the text of String.valueOf, so a Long 5 is sent as "5";
                // parameter indexes start at 1, which is why i + 1 is used.
                statement.setString(i + 1, String.valueOf(values[i]));
            }
            statement.executeUpdate();
        }
    }

    // The players with most cakes, best first, in Top-layout.
    public String[] gettopcookies(int count) throws SQLException {
        // The rows arrive sorted by cakes from most to fewest, and count caps how many come back.
        ResultSet rs = query("SELECT UUID, cakes FROM Cake ORDER BY cakes DESC LIMIT " + count);
        List<String> top = new ArrayList<String>();
        while (rs.next()) {
            String name = Bukkit.getOfflinePlayer(UUID.fromString(rs.getString("UUID"))).getName();
            // <number> is the rank counted from 1, taken from the list size before the add, so
            // with Ben on 60 and Dan on 50, Ben gets 1 and Dan 2; every & in the layout becomes
            // the § colour sign.
            top.add(sm.getInstance().getConfig().getString("Top-layout").replace("<name>", name).replace("<value>", String.valueOf(rs.getLong("cakes"))).replace("<number>", String.valueOf(top.size() + 1)).replaceAll("&", "§"));
        }
        return top.toArray(new String[0]);
    }
}
