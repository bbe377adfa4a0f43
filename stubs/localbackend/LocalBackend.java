/*
 * Stand-in for the app's HTTP backend, which is not part of this project: a small in-memory
 * server on 127.0.0.1 for the endpoints the app's jobs call, seeded from stubs/backend-data.json.
 */
package localbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalBackend {

    interface Handler {
        JsonElement handle(JsonObject caller, Map<String, String> params) throws ApiError;
    }

    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Endpoint {
        final Handler handler;
        final boolean needsLogin;
        final boolean plain;

        Endpoint(Handler handler, boolean needsLogin, boolean plain) {
            this.handler = handler;
            this.needsLogin = needsLogin;
            this.plain = plain;
        }
    }

    private static final String PREFIX = "/apit/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final JsonArray users;
    private final JsonArray partyRooms;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private LocalBackend(int port, JsonObject data) throws IOException {
        users = data.getAsJsonArray("users");
        partyRooms = data.getAsJsonArray("party_rooms");
        register("user2010/personal_homepage", true, false, this::personalHomepage);
        register("room2010/party_room_list", true, false, this::partyRoomList);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    public static LocalBackend start(int port, File dataFile) {
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            return new LocalBackend(port, JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void register(String path, boolean needsLogin, boolean plain, Handler handler) {
        endpoints.put(path, new Endpoint(handler, needsLogin, plain));
    }

    private JsonElement personalHomepage(JsonObject caller, Map<String, String> params) throws ApiError {
        JsonObject user = findUser("user_id", params.get("user_id"));
        if (user == null) {
            throw new ApiError(404, "用户不存在");
        }
        JsonObject page = user.deepCopy();
        page.remove("token");
        page.remove("phone");
        return page;
    }

    private JsonElement partyRoomList(JsonObject caller, Map<String, String> params) {
        String mood = params.getOrDefault("mood_no", "");
        JsonArray rooms = new JsonArray();
        for (JsonElement room : partyRooms) {
            JsonElement roomMood = room.getAsJsonObject().get("mood_no");
            if (mood.isEmpty() || mood.equals("0") || (roomMood != null && mood.equals(roomMood.getAsString()))) {
                rooms.add(room.deepCopy());
            }
        }
        return rooms;
    }

    private JsonObject findUser(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : users) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Endpoint endpoint = path.startsWith(PREFIX) ? endpoints.get(path.substring(PREFIX.length())) : null;
            if (endpoint == null) {
                send(exchange, 404, envelope(404, "no such endpoint", JsonNull.INSTANCE));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            send(exchange, 200, call(endpoint, params));
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject call(Endpoint endpoint, Map<String, String> params) {
        try {
            JsonObject caller = findUser("token", params.get("token"));
            if (endpoint.needsLogin && caller == null) {
                throw new ApiError(401, "请先登录");
            }
            JsonElement payload = endpoint.handler.handle(caller, params);
            if (endpoint.plain) {
                return envelope(200, "success", payload);
            }
            byte[] json = GSON.toJson(payload).getBytes(StandardCharsets.UTF_8);
            return envelope(200, "success", GSON.toJsonTree(Base64.getEncoder().encodeToString(json)));
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            return envelope(500, "server error: " + e, JsonNull.INSTANCE);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.add("data", data);
        return env;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static void parseForm(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend-data.json");
        System.out.println(start(port, data).apiUrl());
    }
}
