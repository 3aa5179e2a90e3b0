// Stand-in for the servers the app talks to (the IR code and feedback service of app.util.ServerConfig,
// the ad-status / agreement / logout service of ad.network.client.ServerConfig, the shopping API of
// CategoryApi): one small HTTP server on 127.0.0.1 that answers from the data files in stubs/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One server per JVM: {@link #start()} binds 127.0.0.1 on port 80 (system property
 * {@code stubserver.port}), so the code's placeholder hosts, mapped to 127.0.0.1 by stubs/hosts
 * ({@code -Djdk.net.hosts.file}), reach it. Data is read from stubs/data under the project root
 * (system property {@code stubserver.data}, else {@code basedir}/stubs/data, else ./stubs/data).
 * A second start() in the same JVM (e.g. from another Robolectric sandbox class loader) finds the
 * port already served and returns a handle on it.
 */
public final class StubServer {

    /** A route answers one request; it returns null when the path is not its own. */
    interface Route {
        Response handle(Request request) throws IOException;
    }

    static final Gson GSON = new Gson();
    static final String RUNNING_PROPERTY = "stubserver.running.port";

    private static StubServer instance;

    private final int port;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port, HttpServer server) {
        this.port = port;
        this.server = server;
    }

    public static synchronized StubServer start() {
        if (instance != null) {
            return instance;
        }
        String running = System.getProperty(RUNNING_PROPERTY);
        if (running != null) {
            instance = new StubServer(Integer.parseInt(running), null);
            return instance;
        }
        int port = Integer.getInteger("stubserver.port", 80);
        File data = dataDir();
        List<Route> routes = new ArrayList<>();
        try {
            routes.add(new IrService(data));
            routes.add(new AdService(data));
            routes.add(new ShopService(data));
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot read its data in " + data.getAbsolutePath(), e);
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            StubServer stub = new StubServer(http.getAddress().getPort(), http);
            stub.routes.addAll(routes);
            http.createContext("/", stub::dispatch);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            http.start();
            System.setProperty(RUNNING_PROPERTY, String.valueOf(stub.port));
            instance = stub;
            return instance;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on 127.0.0.1:" + port, e);
        }
    }

    /**
     * Stops the server this JVM started (its dispatcher thread would otherwise keep a JVM from
     * ending after main); the next start() binds again.
     */
    public static synchronized void stop() {
        if (instance != null && instance.server != null) {
            instance.server.stop(0);
            System.clearProperty(RUNNING_PROPERTY);
        }
        instance = null;
    }

    public int port() {
        return port;
    }

    /** e.g. "http://127.0.0.1/" : what ServerConfig.baseUrl or customBaseUrl can be set to. */
    public String baseUrl() {
        return port == 80 ? "http://127.0.0.1/" : "http://127.0.0.1:" + port + "/";
    }

    static File dataDir() {
        String dir = System.getProperty("stubserver.data");
        if (dir != null) {
            return new File(dir);
        }
        String basedir = System.getProperty("basedir");
        if (basedir != null && new File(basedir, "stubs/data").isDirectory()) {
            return new File(basedir, "stubs/data");
        }
        return new File("stubs/data");
    }

    static JsonElement readJson(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response = null;
        try {
            Request request = Request.read(exchange);
            for (Route route : routes) {
                response = route.handle(request);
                if (response != null) {
                    break;
                }
            }
            if (response == null) {
                response = Response.text(404, "no route for " + request.path);
            }
            System.out.println("stub-server: " + request.method + " " + request.path + " -> " + response.status);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = Response.text(500, String.valueOf(e));
        }
        byte[] body = response.body;
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    /** A request: method, path, host and the query and form fields (blank names kept as ""). */
    static final class Request {
        String method;
        String path;
        String host;
        final Map<String, List<String>> params = new LinkedHashMap<>();

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getRawPath();
            request.host = exchange.getRequestHeaders().getFirst("Host");
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), request.params);
            }
            return request;
        }

        static void parse(String encoded, Map<String, List<String>> into) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                List<String> values = into.get(name);
                if (values == null) {
                    values = new ArrayList<>();
                    into.put(name, values);
                }
                values.add(value);
            }
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The last value sent under this name, or null. */
        String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
        }

        int intParam(String name, int fallback) {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) {
                return fallback;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** "http://host/" as the client reached this server, for URLs in answers. */
        String origin() {
            return "http://" + (host == null ? "127.0.0.1" : host) + "/";
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(Object body) {
            String text = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
            return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
