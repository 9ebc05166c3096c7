// Stand-in for the push client's server (com.lorravik.push; not available): a small working
// replacement on a loopback port. It answers the form POSTs that the client's tasks send, in plain
// text, and keeps per client id what they report: "/api/q/a/{cid}" registers the client and answers
// "key:number" (the same for a client already known), the other paths record the client's alias,
// ignore flag, tags, screens, read messages, statistics and app list. A form key sent more than
// once keeps all its values. A client id that never registered is refused (404).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * start serves /api/ on two worker threads. Each body is parsed as a form, then handled under this
 * object's lock, which client() also takes, though client() returns the live Client. The path
 * after /api/ is split on slashes: q/a/{cid} registers, dv and statis carry the client id second,
 * and s/read and collect/app carry it third. A new client's number is the count already known plus
 * one, so the third to register gets 3. A RuntimeException, an unknown id or an unmatched path
 * answers 404 with refused. one() takes a key's last value, and all() gives an empty list when the
 * key is absent.
 */
public class PushServer {

    /** What the server holds for one client id; the maps are keyed by app id. */
    public static class Client {
        public final String id;
        public final String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        public final int number;
        public final Set<String> apps = new LinkedHashSet<>();
        public final Map<String, String> aliases = new LinkedHashMap<>();
        public final Map<String, Boolean> ignored = new LinkedHashMap<>();
        public final Map<String, Set<String>> tags = new LinkedHashMap<>();
        public final Map<String, List<String>> screens = new LinkedHashMap<>();
        public final List<String> readMessages = new ArrayList<>();
        /** The device and network report of /api/statis/{cid}. */
        public final Map<String, String> basicInfo = new LinkedHashMap<>();
        /** The device report of /api/statis/{cid}/{app}, by app. */
        public final Map<String, Map<String, String>> statistics = new LinkedHashMap<>();
        /** The installed apps, as the last /api/collect/app/{cid} sent them. */
        public String installedApps;

        Client(String id, int number) {
            this.id = id;
            this.number = number;
        }

        @Override
        public String toString() {
            return "client " + id + " (key " + key + ", number " + number + ")\n  apps: " + apps
                    + "\n  aliases: " + aliases + "\n  ignored: " + ignored + "\n  tags: " + tags
                    + "\n  screens: " + screens + "\n  read messages: " + readMessages
                    + "\n  basic info: " + basicInfo + "\n  statistics: " + statistics
                    + "\n  installed apps: " + installedApps;
        }
    }

    private final Map<String, Client> clients = new LinkedHashMap<>();
    private HttpServer server;

    /** Starts on a free loopback port and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(2));
        server.createContext("/api/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized Client client(String id) {
        return clients.get(id);
    }

    private void serve(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().substring("/api/".length()).split("/");
        String answer;
        try {
            Map<String, List<String>> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                answer = handle(path, form);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = null;
        }
        byte[] data = (answer == null ? "refused" : answer).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(answer == null ? 404 : 200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Does what the request asks; returns the reply's text, or null to refuse it. */
    private String handle(String[] p, Map<String, List<String>> form) {
        String route = String.join("/", p);
        if (p.length == 3 && route.startsWith("q/a/")) {
            Client c = clients.computeIfAbsent(p[2], id -> new Client(id, clients.size() + 1));
            c.apps.addAll(all(form, "app"));
            return c.key + ":" + c.number;
        }
        // The client id follows "dv" and "statis", and comes third in "s/read" and "collect/app".
        boolean second = p[0].equals("dv") || p[0].equals("statis");
        Client c = p.length < (second ? 2 : 3) ? null : clients.get(second ? p[1] : p[2]);
        if (c == null) {
            return null;
        }
        if (p.length == 4 && p[0].equals("dv") && p[2].equals("alias")) {
            c.aliases.put(p[3], one(form, "alias"));
        } else if (p.length == 4 && p[0].equals("dv") && p[3].equals("ignore")) {
            c.ignored.put(p[2], "1".equals(one(form, "ignore")));
        } else if (p.length == 3 && p[0].equals("dv") && p[2].equals("tag")) {
            Set<String> tags = c.tags.computeIfAbsent(one(form, "app"), app -> new LinkedHashSet<>());
            // "off" 0 sets the tags, 1 takes them off.
            if ("1".equals(one(form, "off"))) {
                tags.removeAll(all(form, "tag"));
            } else {
                tags.addAll(all(form, "tag"));
            }
        } else if (p.length == 4 && p[0].equals("dv") && p[2].equals("screen")) {
            c.screens.put(p[3], all(form, "screen"));
        } else if (p.length == 3 && route.startsWith("s/read/")) {
            c.readMessages.addAll(all(form, "msgid"));
        } else if (p.length == 2 && p[0].equals("statis")) {
            c.basicInfo.putAll(flat(form));
        } else if (p.length == 3 && p[0].equals("statis")) {
            c.statistics.put(p[2], flat(form));
        } else if (p.length == 3 && route.startsWith("collect/app/")) {
            c.installedApps = one(form, "apps");
        } else {
            return null;
        }
        return "ok";
    }

    private static List<String> all(Map<String, List<String>> form, String name) {
        return form.getOrDefault(name, new ArrayList<>());
    }

    private static String one(Map<String, List<String>> form, String name) {
        List<String> values = all(form, name);
        return values.isEmpty() ? "" : values.get(values.size() - 1);
    }

    private static Map<String, String> flat(Map<String, List<String>> form) {
        Map<String, String> m = new LinkedHashMap<>();
        form.forEach((k, v) -> m.put(k, String.join(",", v)));
        return m;
    }

    private static Map<String, List<String>> parseForm(String body) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return form;
    }
}
