/*
 * Stand-in for the app's backend server, which can't be had here: a small program on the JDK's
 * HTTP server that answers the endpoints the app calls (com.jaltero.yq.net.api.Urls) from state
 * kept in memory and seeded from data.json beside it. Replies are the app's Root envelope:
 * {"code":"0000","message":"", ...} with the pojo field names as keys. SMS is an outside service:
 * each verification code is printed on this console. Besides the API it serves the push centre,
 * web pages for the in-app browser, placeholder images and the upgrade file.
 *
 * Run it alone with main(); it listens at the address of the setting wyq.baseUrl (default
 * http://127.0.0.1:8090/).
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    public static final String BASE_URL = System.getProperty("wyq.baseUrl", "http://127.0.0.1:8090/");

    private static StandInServer running;

    public final Store store;
    private final HttpServer server;

    public StandInServer(int port) throws IOException {
        store = new Store(baseUrlFor(port));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    static String baseUrlFor(int port) {
        return "http://127.0.0.1:" + port + "/";
    }

    public static int configuredPort() {
        return URI.create(BASE_URL).getPort();
    }

    /** The server of this JVM at the configured port, started on first use. */
    public static synchronized StandInServer startIfAbsent() {
        if (running == null) {
            try {
                running = new StandInServer(configuredPort());
                System.out.println("stand-in server at " + BASE_URL);
            } catch (BindException e) {
                System.out.println("stand-in server: " + BASE_URL + " is already in use");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        startIfAbsent();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            Store.Reply reply;
            synchronized (store) {
                store.requests.merge(path, 1, Integer::sum);
                store.queries.put(path, String.valueOf(exchange.getRequestURI().getRawQuery()));
                reply = store.handle(path, params);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("code", "9999");
            error.addProperty("message", String.valueOf(e));
            byte[] body = error.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Reads a query string or a form-encoded body; a JSON body is not expected. */
    static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
