/*
 * Stand-in for the SDK's ad service and IP lookup, which can't be had here: a plain HTTP server
 * answering the JSON-RPC 2.0 methods the SDK calls from a catalog file (stubs/catalog.json by
 * default), the IP lookup with the caller's address, and the files the catalog names with the
 * placeholders in stubs/media. Not the real service.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    public static final File HOME = new File(System.getProperty("stubs.home", "stubs"));

    /** The catalog as read; a caller may change it while the server runs. */
    public final JsonObject catalog;
    /** Every method call received, in order: the method name and its params. */
    public final java.util.List<JsonObject> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger popCount = new AtomicInteger();

    public StandInServer(int port, File catalogFile) throws IOException {
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(catalogFile.toPath()), StandardCharsets.UTF_8)) {
            catalog = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            // Only a single request object is handled here. A batch array or a body that is not
            // JSON makes this line throw, whereas JSON-RPC 2.0 answers a batch with an array of
            // replies and bad JSON with error -32700.
            JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            calls.add(request);
            JsonObject reply = new JsonObject();
            reply.addProperty("jsonrpc", "2.0");
            // A reply goes out even when the request carries no id, whereas under JSON-RPC 2.0
            // such a notification gets no reply.
            reply.add("id", request.get("id"));
            JsonObject result = call(request.get("method").getAsString(), request.getAsJsonArray("params"));
            if (result == null) {
                JsonObject error = new JsonObject();
                error.addProperty("code", -32601);
                error.addProperty("message", "Method not found");
                reply.add("error", error);
            } else {
                reply.add("result", result);
            }
            send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/cityjson")) {
            JsonObject ip = new JsonObject();
            ip.addProperty("cip", exchange.getRemoteAddress().getAddress().getHostAddress());
            send(exchange, 200, "text/plain", ("var returnCitySN = " + ip + ";").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/") && namesFile(path.substring(7))) {
            String name = path.substring(7);
            File file = new File(HOME, "media/" + name);
            if (!file.isFile()) {
                file = new File(HOME, "media/placeholder" + name.substring(name.lastIndexOf('.')));
            }
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file.toPath()));
        } else if (path.startsWith("/page/") && video(path.substring(6)) != null) {
            JsonObject video = video(path.substring(6));
            String page = "<html><body><h1>" + video.get("name").getAsString() + "</h1><a href=\"javascript:download.down('"
                    + address() + "/media/" + video.get("video").getAsString() + "')\">Download</a></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject call(String method, JsonArray params) {
        JsonObject data = new JsonObject();
        if (method.equals("authorize")) {
            if (isEmpty(params.get(0))) {
                return refusal(20101001);
            }
            String token = UUID.randomUUID().toString();
            long ttl = catalog.get("ttl").getAsLong();
            tokens.put(token, System.currentTimeMillis() + ttl * 1000);
            data.addProperty("token", token);
            data.addProperty("ttl", ttl);
            return success(data);
        }
        if (!method.equals("serviceInit") && !method.equals("wallVideoInit") && !method.equals("wallVideoLists")
                && !method.equals("wallVideoPop") && !method.equals("wallVideoCount")) {
            return null;
        }
        Long expiry = isEmpty(params.get(0)) ? null : tokens.get(params.get(0).getAsString());
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return refusal(20001001);
        }
        JsonArray videos = catalog.getAsJsonArray("videos");
        switch (method) {
            case "serviceInit": {
                JsonObject states = new JsonObject();
                for (Map.Entry<String, JsonElement> asked : params.get(1).getAsJsonObject().entrySet()) {
                    String name = asked.getValue().getAsString();
                    JsonElement state = catalog.getAsJsonObject("services").get(name);
                    states.addProperty(name, state == null ? 0 : state.getAsInt());
                }
                data.add("service", states);
                return success(data);
            }
            case "wallVideoInit":
                data.add("wall_video_cache_num", catalog.get("wall_video_cache_num"));
                data.add("wall_video_log_syn_num", catalog.get("wall_video_log_syn_num"));
                return success(data);
            case "wallVideoLists": {
                int pageNum = params.get(3).getAsInt();
                int pageSize = params.get(4).getAsInt();
                int from = (pageNum - 1) * pageSize;
                if (pageNum < 1 || pageSize < 1 || from >= videos.size()) {
                    return refusal(20301001);
                }
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(from + pageSize, videos.size()); i++) {
                    page.add(toWire(videos.get(i).getAsJsonObject()));
                }
                data.add("wall_video_lists", page);
                return success(data);
            }
            case "wallVideoPop":
                data.add("wall_video_list", videos.size() == 0 ? new JsonObject()
                        : toWire(videos.get(popCount.getAndIncrement() % videos.size()).getAsJsonObject()));
                return success(data);
            default: {
                JsonArray status = new JsonArray();
                for (JsonElement record : params.get(2).getAsJsonArray()) {
                    JsonObject row = record.getAsJsonObject();
                    JsonObject answer = new JsonObject();
                    answer.add("timestamp", row.get("timestamp"));
                    answer.addProperty("status", video(row.get("w_video_id").getAsString()) != null ? 1 : 0);
                    status.add(answer);
                }
                data.add("status", status);
                return success(data);
            }
        }
    }

    private JsonObject toWire(JsonObject video) {
        JsonObject wire = new JsonObject();
        wire.add("w_video_id", video.get("id"));
        wire.add("w_video_name", video.get("name"));
        wire.addProperty("w_video_screenshot", address() + "/media/" + video.get("cover").getAsString());
        wire.addProperty("w_video_url", address() + "/media/" + video.get("video").getAsString());
        wire.add("w_video_duration", video.get("duration"));
        wire.addProperty("w_video_link", address() + "/page/" + video.get("id").getAsString());
        wire.add("w_video_day_budget", video.get("day_budget"));
        wire.add("w_video_day_budget_current", video.get("day_budget_current"));
        wire.addProperty("w_video_link_download_type", 1);
        return wire;
    }

    private JsonObject video(String id) {
        for (JsonElement video : catalog.getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("id").getAsString().equals(id)) {
                return video.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean namesFile(String name) {
        for (JsonElement video : catalog.getAsJsonArray("videos")) {
            JsonObject v = video.getAsJsonObject();
            if (v.get("cover").getAsString().equals(name) || v.get("video").getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmpty(JsonElement value) {
        return value == null || value instanceof JsonNull || value.getAsString().isEmpty();
    }

    private static JsonObject success(JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", -1);
        result.add("data", data);
        return result;
    }

    private static JsonObject refusal(int code) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        return result;
    }

    /** Runs the stand-in alone: arguments are the port (0 picks a free one) and, optionally, a catalog file. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File catalogFile = args.length > 1 ? new File(args[1]) : new File(HOME, "catalog.json");
        StandInServer server = new StandInServer(port, catalogFile);
        System.out.println("Stand-in server at " + server.address() + " (catalog " + catalogFile + ")");
        System.out.println("Point the SDK at it with -Dpcsdk.server=" + server.address());
    }
}
