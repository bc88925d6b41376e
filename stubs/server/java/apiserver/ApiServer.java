// Stand-in for the app's remote API (its real servers cannot be had here): a small HTTP server on
// loopback that answers each endpoint the app calls from an in-memory store seeded from seed.json.
// The app reaches it when the system property avision.api.base points at it (see AppWebService):
// a request for https://HOST/PATH arrives as /HOST/PATH.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ApiServer {

    private final HttpServer http;
    final JsonObject store;
    private final Map<String, Function<Map<String, String>, JsonObject>> endpoints = new HashMap<>();
    private final Map<String, Function<String, byte[]>> files = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();

    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
            store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Endpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** How many requests reached an endpoint. */
    public int hits(String endpoint) {
        synchronized (hits) {
            return hits.getOrDefault(endpoint, 0);
        }
    }

    void on(String endpoint, Function<Map<String, String>, JsonObject> handler) {
        endpoints.put(endpoint, handler);
    }

    /** A folder of documents (not JSON): the handler gets the file name and gives its bytes, or null. */
    void files(String folder, Function<String, byte[]> handler) {
        files.put(folder, handler);
    }

    /** A collection of the store: an array of records. */
    JsonArray list(String name) {
        return store.getAsJsonArray(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // /HOST/index.php/api/ENDPOINT[/ARG] or /HOST/OTHER/PATH
        String path = exchange.getRequestURI().getPath().replaceFirst("^/[^/]+/", "");
        path = path.replaceFirst("^(index\\.php/)?(api/)?", "").replaceFirst("^/+", "");
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.trim().startsWith("{")) {
            params.put("json", body);
        } else {
            parseForm(body, params);
        }
        int slash = path.lastIndexOf('/');
        if (slash > 0 && files.containsKey(path.substring(0, slash))) {
            byte[] data;
            synchronized (store) {
                data = files.get(path.substring(0, slash)).apply(path.substring(slash + 1));
            }
            send(exchange, data == null ? 404 : 200, "application/pdf", data == null ? new byte[0] : data);
            return;
        }
        String endpoint = path;
        Function<Map<String, String>, JsonObject> handler = endpoints.get(endpoint);
        while (handler == null && endpoint.contains("/")) {
            params.put("path_arg", endpoint.substring(endpoint.lastIndexOf('/') + 1));
            endpoint = endpoint.substring(0, endpoint.lastIndexOf('/'));
            handler = endpoints.get(endpoint);
        }
        JsonObject answer;
        int code = 200;
        synchronized (hits) {
            hits.merge(endpoint, 1, Integer::sum);
        }
        if (handler == null) {
            code = 404;
            answer = new JsonObject();
            answer.addProperty("status_code", "404");
            answer.addProperty("message", "No such endpoint: " + path);
        } else {
            synchronized (store) {
                answer = handler.apply(params);
            }
        }
        send(exchange, code, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static JsonObject copy(JsonElement e) {
        return e.deepCopy().getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in API server at " + server.baseUrl()
                + " (run the app with -D" + "avision.api.base=" + server.baseUrl() + ")");
    }
}
