/*
 * Stands in for the app's remote database connector (a server that runs named SQL commands with the
 * posted parameters and answers the rows) and its photo server, neither of which can be had here: a
 * small HTTP server on this machine over an embedded H2 database. POST /db takes a serialized
 * Object[]{commandName, Object[] parameters} and answers a serialized Object[]{String[] columnLabels,
 * ArrayList<Object[]> rows} (500 and the message as text on failure); GET /ppics/<id>.jpg serves the
 * passenger photo from a folder.
 * Usage: DbServer <port> <jdbc-url> <pics-folder> <commands.properties> [sql-file ...]
 */
package dbserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

public class DbServer {
    public static void main(String[] args) throws Exception {
        Connection db = DriverManager.getConnection(args[1]);
        try (Statement st = db.createStatement()) {
            for (int i = 4; i < args.length; i++)
                for (String sql : Files.readString(Path.of(args[i])).split("(?m);\\s*$"))
                    if (!sql.isBlank()) st.execute(sql);
        }
        Properties commands = new Properties();
        try (Reader r = Files.newBufferedReader(Path.of(args[3]))) {
            commands.load(r);
        }
        Path pics = Path.of(args[2]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/db", ex -> {
            try {
                Object[] request = (Object[]) new ObjectInputStream(ex.getRequestBody()).readObject();
                String sql = commands.getProperty("sql." + request[0]);
                if (sql == null) throw new SQLException("Unknown command: " + request[0]);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(query(db, sql, (Object[]) request[1]));
                }
                answer(ex, 200, bytes.toByteArray());
            } catch (Exception e) {
                answer(ex, 500, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/ppics/", ex -> {
            Path file = pics.resolve(Path.of(ex.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(file)) answer(ex, 200, Files.readAllBytes(file));
            else answer(ex, 404, "Not found".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    private static synchronized Object[] query(Connection db, String sql, Object[] parameters) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) ps.setObject(i + 1, parameters[i]);
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                String[] columns = new String[meta.getColumnCount()];
                for (int c = 0; c < columns.length; c++) columns[c] = meta.getColumnLabel(c + 1);
                ArrayList<Object[]> rows = new ArrayList<>();
                while (rs.next()) {
                    Object[] row = new Object[columns.length];
                    for (int c = 0; c < columns.length; c++) row[c] = rs.getObject(c + 1);
                    rows.add(row);
                }
                return new Object[]{columns, rows};
            }
        }
    }

    private static void answer(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
