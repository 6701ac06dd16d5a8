/*
 * Stand-in for the app's own back-office server, which can't be had here. It is not the real
 * server: a small working replacement that keeps its state in memory, seeded from seed.json beside
 * it, and answers the JSON endpoints of Servise/NorvilioApi by doing the work on that state.
 * Every call but api/auth/ must carry a token that api/auth/ issued.
 * Replies carry "message": "ok" on success; any other message is a refusal the app shows.
 * Started by the tests and by the README's start command, on the address of R.string.server_url.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    public static final String OK = "ok";
    static final Path SEED = Paths.get("stubs", "server", "seed.json");

    /** A JSON endpoint: the request body in, the reply out. */
    public interface Endpoint {
        JsonObject handle(JsonObject request) throws Refusal;
    }

    /** Thrown by an endpoint to refuse; its text is the reply's message. */
    public static class Refusal extends Exception {
        public Refusal(String message) {
            super(message);
        }
    }

    public final Gson gson = new Gson();
    /** The whole state: the seed's top-level keys, each a JSON array of rows or an object. */
    public final JsonObject db;
    /** Raw files served by GET, by path (photos, the app update). */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The last id handed out, by "table.key", and the seeded state: a deleted row's id is not handed out again. */
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final JsonObject seed;
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
        seed = db.deepCopy();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        SessionApi.register(this);
        DocsApi.register(this);
        ProductApi.register(this);
        TabelApi.register(this);
        SellerApi.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server on 127.0.0.1:" + (args.length > 0 ? args[0] : "8765"));
    }

    /** Registers a JSON endpoint at api/NAME/; open ones need no token. */
    public void on(String name, boolean open, Endpoint endpoint) {
        endpoints.put("/api/" + name + "/", open ? endpoint : request -> {
            checkToken(request);
            return endpoint.handle(request);
        });
    }

    public void on(String name, Endpoint endpoint) {
        on(name, false, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        byte[] reply;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(path)) {
                reply = files.get(path);
                type = "application/octet-stream";
            } else if (endpoints.containsKey(path)) {
                JsonObject answer;
                try {
                    String ct = exchange.getRequestHeaders().getFirst("Content-Type");
                    JsonObject request = ct != null && ct.startsWith("multipart/")
                            ? Multipart.parse(body, ct)
                            : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    answer = endpoints.get(path).handle(request);
                    if (!answer.has("message")) {
                        answer.addProperty("message", OK);
                    }
                } catch (Refusal refusal) {
                    answer = new JsonObject();
                    answer.addProperty("message", refusal.getMessage());
                } catch (RuntimeException e) {
                    answer = new JsonObject();
                    answer.addProperty("message", "bad request: " + e);
                }
                reply = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                reply = ("{\"message\":\"no such endpoint " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    /* ---------------- helpers for the endpoints ---------------- */

    /** The SendToken of a request: the body itself, or its "sendToken" member. */
    public static JsonObject token(JsonObject request) {
        return request.has("sendToken") ? request.getAsJsonObject("sendToken") : request;
    }

    public void checkToken(JsonObject request) throws Refusal {
        JsonObject t = token(request);
        String token = t.has("token") ? t.get("token").getAsString() : "";
        for (JsonElement user : table("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.has("token") && u.get("token").getAsString().equals(token) && !token.isEmpty()) {
                return;
            }
        }
        throw new Refusal("Неверный токен, войдите снова");
    }

    /** The rows of a table, created empty when the seed has none. */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public static int intOf(JsonObject row, String key, int otherwise) {
        JsonElement e = row == null ? null : row.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) {
            return otherwise;
        }
        return e.getAsInt();
    }

    public static String strOf(JsonObject row, String key, String otherwise) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsString();
    }

    /** The row of table whose key equals value (compared as strings), or null. */
    public JsonObject find(String table, String key, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && row.get(key).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public JsonArray where(String table, String key, Object value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && row.get(key).getAsString().equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public void remove(String table, String key, Object value) {
        JsonArray rows = table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (row.has(key) && row.get(key).getAsString().equals(String.valueOf(value))) {
                rows.remove(i);
            }
        }
    }

    /** One more than the largest value of key that table holds, held when seeded, or was handed out. */
    public int nextId(String table, String key) {
        int max = lastIds.getOrDefault(table + "." + key, 0);
        for (JsonArray rows : new JsonArray[]{table(table), seed.has(table) ? seed.getAsJsonArray(table) : new JsonArray()}) {
            for (JsonElement e : rows) {
                max = Math.max(max, intOf(e.getAsJsonObject(), key, 0));
            }
        }
        lastIds.put(table + "." + key, max + 1);
        return max + 1;
    }

    public static String newToken() {
        return UUID.randomUUID().toString();
    }
}
