// Stand-in for the game's backend server: a small HTTP server on 127.0.0.1 answering, from its
// own state, the four calls the app makes:
//   GET  /prog/pepero/current_time_java.php                      -> "OK <current time millis>"
//   GET  /prog/pepero/gift_get_account_number.php?installation_id=X -> "OK <number>" (one number
//        per installation id, the next from a counter for a new id)
//   POST /prog/pepero/save_gcm.php                               -> "OK", the body kept
//   POST /prog/peco/save_single.php                              -> "OK", the body kept
// start() sets the system property "backend.url" and has the app's two HTTP clients (OkHttp; the
// shared one and the stats sender's) send requests for the backend hosts there; stop() leaves it
// on the closed port, so later calls are refused on this machine and none goes out.
package backend;

import com.pelranor.pepero.App;
import com.pelranor.pepero.cloudstats.PecoManager;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    private static final String PROPERTY = "backend.url";

    private final HttpServer server;
    private final String url;
    private final Map<String, String> accountNumbers = new HashMap<>();
    private long accountCounter;
    private final List<String> gcmPosts = new ArrayList<>();
    private final List<String> statsPosts = new ArrayList<>();

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/prog/pepero/current_time_java.php", new Handler("GET") {
            @Override String answer(HttpExchange ex, String body) {
                return "OK " + System.currentTimeMillis();
            }
        });
        server.createContext("/prog/pepero/gift_get_account_number.php", new Handler("GET") {
            @Override String answer(HttpExchange ex, String body) {
                final String id = query(ex, "installation_id");
                if (id == null || id.isEmpty()) {
                    return null;
                }
                synchronized (accountNumbers) {
                    String number = accountNumbers.get(id);
                    if (number == null) {
                        number = String.format("%010d", ++accountCounter);
                        accountNumbers.put(id, number);
                    }
                    return "OK " + number;
                }
            }
        });
        server.createContext("/prog/pepero/save_gcm.php", new Handler("POST") {
            @Override String answer(HttpExchange ex, String body) {
                synchronized (gcmPosts) {
                    gcmPosts.add(body);
                }
                return "OK";
            }
        });
        server.createContext("/prog/peco/save_single.php", new Handler("POST") {
            @Override String answer(HttpExchange ex, String body) {
                synchronized (statsPosts) {
                    statsPosts.add(body);
                }
                return "OK";
            }
        });
        server.start();
        url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Starts a server on a free loopback port and points the backend.url property at it. */
    public static BackendServer start() {
        try {
            final BackendServer res = new BackendServer();
            System.setProperty(PROPERTY, res.url);
            final Field statsClient = PecoManager.class.getDeclaredField("client");
            statsClient.setAccessible(true);
            route(App.getOkHttpClient());
            route((OkHttpClient) statsClient.get(PecoManager.getInstance()));
            return res;
        } catch (IOException | ReflectiveOperationException e) {
            throw new RuntimeException("backend stand-in could not start", e);
        }
    }

    /** Sends the client's requests for the backend hosts to the backend.url property's server. */
    static void route(final OkHttpClient client) {
        for (final Interceptor interceptor : client.interceptors()) {
            if (interceptor instanceof Route) {
                return;
            }
        }
        client.interceptors().add(new Route());
    }

    static class Route implements Interceptor {
        @Override public com.squareup.okhttp.Response intercept(final Chain chain) throws IOException {
            Request request = chain.request();
            final HttpUrl base = HttpUrl.parse(System.getProperty(PROPERTY));
            final String host = request.httpUrl().host();
            if (host.equals("backend.example") || host.equals("www.backend.example")) {
                request = request.newBuilder().url(request.httpUrl().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
            }
            return chain.proceed(request);
        }
    }

    public String url() {
        return url;
    }

    /** Stops the server; the backend.url property stays, so calls to it are refused. */
    public void stop() {
        server.stop(0);
    }

    /** Bodies posted to save_gcm.php, oldest first. */
    public List<String> gcmPosts() {
        synchronized (gcmPosts) {
            return new ArrayList<>(gcmPosts);
        }
    }

    /** Bodies posted to save_single.php, oldest first. */
    public List<String> statsPosts() {
        synchronized (statsPosts) {
            return new ArrayList<>(statsPosts);
        }
    }

    static String query(final HttpExchange ex, final String name) {
        final String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return null;
        }
        for (final String pair : raw.split("&")) {
            final int eq = pair.indexOf('=');
            final String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Answers one path and method; a null answer is a 400, another path or method a 404/405. */
    abstract static class Handler implements HttpHandler {
        final String method;

        Handler(final String method) {
            this.method = method;
        }

        abstract String answer(HttpExchange ex, String body);

        @Override public void handle(final HttpExchange ex) throws IOException {
            try {
                final String body = readBody(ex.getRequestBody());
                int status;
                String text;
                if (!ex.getRequestURI().getPath().equals(ex.getHttpContext().getPath())) {
                    status = 404;
                    text = "Not Found";
                } else if (!method.equals(ex.getRequestMethod())) {
                    status = 405;
                    text = "Method Not Allowed";
                } else {
                    text = answer(ex, body);
                    status = text == null ? 400 : 200;
                    if (text == null) {
                        text = "ERROR bad request";
                    }
                }
                final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                ex.sendResponseHeaders(status, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            } finally {
                ex.close();
            }
        }

        static String readBody(final InputStream in) throws IOException {
            final ByteArrayOutputStream res = new ByteArrayOutputStream();
            final byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) >= 0) {
                res.write(buf, 0, n);
            }
            return new String(res.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
