/*
 * Stand-in for the app's REST server, which cannot be had here: a small working replacement written
 * from the app's own callers (network/IService, network/ILibService, the request bodies in
 * network/model and the models). It serves every endpoint of both interfaces on 127.0.0.1, answers
 * IService calls in JSONRestResponse envelopes ({"status", "message", "data": [one object]}, the
 * error statuses being ErrorCode's codes) and ILibService calls with plain JSON arrays, and serves
 * the files it makes (uploaded pictures and thumbnails, share PDFs, library media).
 * The store lives in memory and is filled from stubs/server/seed.json at each start (Store); the
 * files are made by Media.
 *
 * Run: java -cp <classes and libraries> stubserver.StubServer   (from the project root; the port is
 * the one of the app's base_url setting in src/main/res/values/settings.xml, else 8089).
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each call runs on the cached thread pool, but handle wraps every Store access in synchronized
 * (store), so Store methods run one at a time. Paths under /media/ and /files/ are sent as raw
 * bytes, or as a 404 when Store.file gives null. Any other path is split into non-empty segments,
 * its query is decoded and its body is read as JSON; route then matches segment count, names and
 * HTTP method and calls the matching Store method. A thrown Store.ApiError keeps its HTTP status
 * and becomes a bare {"message"} object for /library/... and /resources, and an envelope
 * otherwise. Any other RuntimeException becomes a 500 STATUS_FAILED envelope.
 */
public class StubServer {

    /** The envelope's status on success; the error statuses are ErrorCode's codes. */
    public static final String STATUS_SUCCESS = "STATUS_SUCCESS";
    static final String TOKEN_INCORRECT = "TOKEN_INCORRECT";
    static final String STATUS_FAILED = "STATUS_FAILED";

    private static final String SEED = "stubs/server/seed.json";
    private static final String SETTINGS = "src/main/res/values/settings.xml";
    private static final int DEFAULT_PORT = 8089;
    private static final ObjectMapper JSON = new ObjectMapper();

    /** A parsed call: method, path segments, query parameters and JSON body (an empty object when none). */
    static final class Request {
        final String method;
        final String[] path;
        final Map<String, String> query;
        final JsonNode body;

        Request(String method, String[] path, Map<String, String> query, JsonNode body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;

    private StubServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port with a fresh store from stubs/server/seed.json (relative to the working directory). */
    public static StubServer start(int port) throws IOException {
        JsonNode seed = JSON.readTree(new File(SEED));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        Store store = new Store(seed, "http://127.0.0.1:" + http.getAddress().getPort());
        ExecutorService executor = Executors.newCachedThreadPool();
        StubServer server = new StubServer(http, executor, store);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = settingsPort();
        StubServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[stub server] REST server stand-in listening on http://127.0.0.1:" + port + " (stop with Ctrl+C)");
        Thread.currentThread().join();
    }

    /** The port of the string base_url in the app's settings.xml, else 8089. */
    public static int settingsPort() {
        try {
            String xml = new String(Files.readAllBytes(new File(SETTINGS).toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<string\\s+name=\"base_url\"[^>]*>([^<]*)</string>").matcher(xml);
            if (m.find()) {
                int port = URI.create(m.group(1).trim()).getPort();
                if (port > 0) return port;
            }
        } catch (IOException | IllegalArgumentException e) {
            // no readable setting: the default below
        }
        return DEFAULT_PORT;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean library = path.startsWith("/library/") || path.equals("/resources");
        try {
            if (path.startsWith("/media/") || path.startsWith("/files/")) {
                Store.Served file;
                synchronized (store) {
                    file = store.file(path);
                }
                if (file == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", ("No file " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.type, file.data);
                }
                return;
            }
            Request request = parse(exchange, path);
            JsonNode reply;
            synchronized (store) {
                reply = route(request);
            }
            send(exchange, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(reply));
        } catch (Store.ApiError e) {
            JsonNode reply;
            if (library) {
                ObjectNode o = JSON.createObjectNode();
                o.put("message", e.getMessage());
                reply = o;
            } else {
                reply = Store.envelope(e.status, e.getMessage(), null);
            }
            send(exchange, e.http, "application/json; charset=utf-8", JSON.writeValueAsBytes(reply));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8",
                    JSON.writeValueAsBytes(Store.envelope(STATUS_FAILED, "Server error: " + e, null)));
        }
    }

    private static Request parse(HttpExchange exchange, String path) throws IOException {
        List<String> segments = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) segments.add(s);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        JsonNode body = JSON.createObjectNode();
        if (bytes.length > 0) body = JSON.readTree(bytes);
        return new Request(exchange.getRequestMethod().toUpperCase(), segments.toArray(new String[0]), query, body);
    }

    /** The endpoints of IService and ILibService. */
    private JsonNode route(Request r) throws Store.ApiError {
        String[] p = r.path;
        String first = p.length > 0 ? p[0] : "";
        if (first.equals("user") && p.length == 2) {
            switch (p[1]) {
                case "authorize": expect(r, "POST"); return store.authorize(r);
                case "register": expect(r, "POST"); return store.register(r);
                case "restore_password": expect(r, "GET"); return store.restorePassword(r);
                case "update": expect(r, "POST"); return store.updateUser(r);
                default: break;
            }
        } else if (first.equals("location") && p.length >= 2) {
            if (p.length == 2 && p[1].equals("list")) { expect(r, "GET"); return store.locations(r); }
            if (p.length == 3 && p[1].equals("list") && p[2].equals("pdf")) { expect(r, "POST"); return store.locationsPdf(r); }
            if (p.length == 2 && p[1].equals("create")) { expect(r, "POST"); return store.createLocation(r); }
            Integer id = number(p[1]);
            if (id != null) {
                if (p.length == 2) { expect(r, "GET"); return store.location(r, id); }
                if (p.length == 3 && p[2].equals("share")) { expect(r, "GET"); return store.share(r, id); }
                if (p.length == 3 && p[2].equals("update")) { expect(r, "POST"); return store.updateLocation(r, id); }
                if (p.length == 3 && p[2].equals("delete")) { expect(r, "POST"); return store.deleteLocation(r, id); }
                if (p.length == 4 && p[2].equals("image") && p[3].equals("add")) { expect(r, "POST"); return store.addImage(r, id); }
                if (p.length == 5 && p[2].equals("image") && number(p[3]) != null && p[4].equals("delete")) {
                    expect(r, "GET");
                    return store.deleteImage(r, id, number(p[3]));
                }
            }
        } else if (p.length == 1 && first.equals("location_types")) {
            expect(r, "GET");
            return store.locationTypes(r);
        } else if (p.length == 1 && first.equals("industry_types")) {
            expect(r, "GET");
            return store.industryTypes(r);
        } else if (p.length == 2 && first.equals("library") && p[1].equals("list")) {
            expect(r, "GET");
            return store.libraryList();
        } else if (p.length == 1 && first.equals("resources")) {
            expect(r, "GET");
            return store.resources(r);
        }
        throw new Store.ApiError(404, STATUS_FAILED, "There is no endpoint " + r.method + " /" + String.join("/", p));
    }

    private static void expect(Request r, String method) throws Store.ApiError {
        if (!r.method.equals(method)) {
            throw new Store.ApiError(405, STATUS_FAILED, "/" + String.join("/", r.path) + " takes " + method + ", not " + r.method);
        }
    }

    private static Integer number(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
