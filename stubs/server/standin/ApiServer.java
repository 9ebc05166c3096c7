// Stand-in for the app's HTTP API server (not available): a small working replacement on a
// loopback port. It serves the ApiUrls paths over the same envelope the app decodes
// ({"code", "msg", ...fields}, URL-encoded, then Base64Codec-encoded), keeps its state in Store and
// does the work each request asks for. Endpoint groups register their handlers in Api* classes.
package standin;

import com.android.ohzb.util.Base64Codec;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** Answers one request; returns the reply's fields (code and msg included). */
    public interface Handler {
        Map<String, Object> handle(Request request) throws Exception;
    }

    /** A request's form fields and uploaded files, and the user its uid/token name, if valid. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        final Store store;

        Request(String path, Store store) {
            this.path = path;
            this.store = store;
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** The caller, when uid and token match a logged-in account; null otherwise. */
        public Store.User user() {
            return store.userByToken(params.get("uid"), params.get("token"));
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;

    public ApiServer(Store store) {
        this.store = store;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public Handler handler(String path) {
        return routes.get(path);
    }

    public static Map<String, Object> reply(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    public static Map<String, Object> ok() {
        return reply(1, "");
    }

    /** The reply for a request whose uid/token is not a valid session. */
    public static Map<String, Object> notLoggedIn() {
        return reply(-25, "登录已失效，请重新登录");
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/msg/img/down/") || path.startsWith("/msg/voice/down/")) {
                download(ex, path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            Request req = new Request(path, store);
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, req.params);
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, req.params, req.files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Handler handler = routes.get(path);
            Map<String, Object> result = handler == null ? reply(-404, "未知接口 " + path) : handler.handle(req);
            String json = GSON.toJson(result);
            send(ex, 200, Base64Codec.encode(URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, new byte[0]);
        }
    }

    private void download(HttpExchange ex, String name) throws IOException {
        byte[] data = store.file(name);
        if (data == null) {
            send(ex, 404, new byte[0]);
        } else {
            send(ex, 200, data);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /** Makes the web page for the user whose session the page's query names. */
    public interface Page {
        String render(Store.User user) throws Exception;
    }

    /**
     * Serves a web page (HTML, not the envelope) at the path, for the user whose uid and token its
     * query string carries; the app opens these pages in its web view.
     */
    public void page(String path, Page page) {
        server.createContext(path, ex -> {
            try {
                Map<String, String> query = new HashMap<>();
                if (ex.getRequestURI().getRawQuery() != null) {
                    parseForm(ex.getRequestURI().getRawQuery(), query);
                }
                Store.User u = store.userByToken(query.get("uid"), query.get("token"));
                String html = u == null ? "<html><body>登录已失效，请重新登录</body></html>" : page.render(u);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(ex, 200, html.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, new byte[0]);
            }
        });
    }
}
