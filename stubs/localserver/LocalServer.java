/*
 * Replacement for the app's own server: a plain HTTP server (the JDK's com.sun.net.httpserver) on the
 * loopback address that speaks the app's request protocol (ReqData's envelope, VersionedCrypto) and
 * answers each method from the data file it ships (stubs/localserver/data.json). The user it holds
 * changes with each user update or WeChat bind the app sends, for as long as the server runs. A login
 * (User_getInfo) needs a ticket as the request's token and answers the user with its session token;
 * the user's other methods need that session token: otherwise they answer 401. A login also sets the
 * login cookie I (the user's passId). The ban that
 * Forbidden_getInfo reports is the held user's ("forbidden"), with the data file's banner text.
 * The game zone SDK's game-center calls are plain form posts: /amusement/externalApi/gameInfo answers a
 * game's code, url and title from the data file's "games". Files under files/ beside the data file
 * are served at /files/ (downloads).
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltarel.light2345.baseservice.network.crypto.VersionedCrypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class LocalServer {

    public static final String DEFAULT_DATA = "stubs/localserver/data.json";
    /** The port the app's base_url setting names. */
    public static final int DEFAULT_PORT = 8345;

    static final String USER_INFO = "User_getInfo";
    static final String USER_UPDATE = "User_update";
    static final String USER_BIND_WEIXIN = "User_bindWeixin";
    static final String FORBIDDEN_INFO = "Forbidden_getInfo";

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject methods;
    private final JsonObject user;
    private final JsonObject games;
    private final Path files;

    private LocalServer(HttpServer server, JsonObject data, Path files) {
        this.server = server;
        this.methods = data.getAsJsonObject("methods");
        this.user = data.getAsJsonObject("user");
        this.games = data.getAsJsonObject("games");
        this.files = files;
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static LocalServer start(int port, Path dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Path folder = dataFile.toAbsolutePath().getParent();
        LocalServer local = new LocalServer(http, data, folder.resolve("files"));
        http.createContext("/api/v2", local::handle);
        http.createContext("/amusement/externalApi/gameInfo", local::gameInfo);
        http.createContext("/files/", local::file);
        http.start();
        return local;
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            String version = envelope.get("version").getAsString();
            String plain = VersionedCrypto.decrypt(version, true, envelope.get("data").getAsString());
            if (plain == null) {
                send(exchange, 400, "");
                return;
            }
            JsonObject payload = JsonParser.parseString(plain).getAsJsonObject();
            String method = payload.get("method").getAsString();
            JsonElement token = payload.get("token");
            JsonObject response = answer(method, payload.getAsJsonObject("params"),
                    token == null || token.isJsonNull() ? "" : token.getAsString());
            System.out.println("Local server: " + method + " -> " + response.get("code"));
            if (USER_INFO.equals(method) && response.get("code").getAsInt() == 200) {
                // the login cookie: the game zone SDK reads the user from its I value
                exchange.getResponseHeaders().add("Set-Cookie", "I=" + user.get("passId").getAsString() + "; Path=/");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("version", version);
            reply.addProperty("data", VersionedCrypto.encrypt(version, true, GSON.toJson(response)));
            send(exchange, 200, GSON.toJson(reply));
        } catch (RuntimeException e) {
            send(exchange, 400, "");
        }
    }

    private synchronized JsonObject answer(String method, JsonObject params, String token) {
        boolean userMethod = USER_UPDATE.equals(method) || USER_BIND_WEIXIN.equals(method);
        if (USER_INFO.equals(method) && token.isEmpty()
                || userMethod && !token.equals(user.get("token").getAsString())) {
            JsonObject expired = new JsonObject();
            expired.addProperty("code", 401);
            expired.addProperty("msg", "login expired");
            return expired;
        }
        if (USER_BIND_WEIXIN.equals(method)) {
            user.add("wechatInfo", params);
            user.addProperty("wxAuthorized", true);
        }
        if (USER_UPDATE.equals(method) && params != null) {
            // fields of the user that the update names take the new values; other params are not user fields
            for (Map.Entry<String, JsonElement> field : params.entrySet()) {
                if (user.has(field.getKey())) {
                    user.add(field.getKey(), field.getValue());
                }
            }
        }
        JsonElement data = USER_INFO.equals(method) || userMethod ? user : methods.get(method);
        if (FORBIDDEN_INFO.equals(method)) {
            // the held user's ban: the data file gives the banner text, the user whether it applies
            data = forbiddenInfo(data.getAsJsonObject().deepCopy());
        }
        JsonObject response = new JsonObject();
        response.addProperty("code", data == null ? 404 : 200);
        response.addProperty("msg", data == null ? "unknown method " + method : "success");
        if (data != null) {
            response.add("data", data.deepCopy());
        }
        return response;
    }

    private JsonObject forbiddenInfo(JsonObject data) {
        JsonObject info = data.getAsJsonObject("forbiddenInfo");
        boolean forbidden = user.has("forbidden") && user.get("forbidden").getAsBoolean();
        info.addProperty("forbidden", forbidden);
        if (!forbidden) {
            info.addProperty("forbiddenContent", "");
        }
        return data;
    }

    /** Form field gameCode; {"code":200,"data":{"gameCode","gameUrl","title"}}, or code 404 for an unknown game. */
    private void gameInfo(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String gameCode = "";
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && "gameCode".equals(URLDecoder.decode(pair[0], StandardCharsets.UTF_8))) {
                gameCode = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        JsonObject game = games == null ? null : games.getAsJsonObject(gameCode);
        JsonObject response = new JsonObject();
        response.addProperty("code", game == null ? 404 : 200);
        response.addProperty("msg", game == null ? "unknown game " + gameCode : "success");
        if (game != null) {
            JsonObject info = game.deepCopy();
            info.addProperty("gameCode", gameCode);
            response.add("data", info);
        }
        System.out.println("Local server: gameInfo " + gameCode + " -> " + response.get("code"));
        send(exchange, 200, GSON.toJson(response));
    }

    private void file(HttpExchange exchange) throws IOException {
        Path path = files.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!path.startsWith(files) || !Files.isRegularFile(path)) {
            send(exchange, 404, "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, Files.size(path));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(path, out);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The README command: -Dserver.port (default 8345), -Dserver.data (default stubs/localserver/data.json). */
    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("server.port", DEFAULT_PORT);
        Path data = Paths.get(System.getProperty("server.data", DEFAULT_DATA));
        LocalServer server = start(port, data);
        System.out.println("Local server: " + server.getBaseUrl() + " (data " + data + "); stop with Ctrl-C");
    }
}
