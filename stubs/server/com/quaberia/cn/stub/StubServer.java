// Part of the stand-in for the app's backend server (test sources only): the HTTP server, routing and seed loading.
package com.quaberia.cn.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    public interface Handler { Reply handle(Req req) throws Exception; }

    private static final class Route {
        final String method; final String[] segs; final Handler h;
        Route(String method, String tpl, Handler h) { this.method = method; this.segs = split(tpl); this.h = h; }
    }

    public final Store store = new Store();
    public final Seed seed;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private HttpServer http;
    /** Path prefixes whose requests get no reply: the connection just closes, as on a dropped network. */
    public final Set<String> down = ConcurrentHashMap.newKeySet();

    private StubServer(Seed seed) { this.seed = seed; }

    public static StubServer start() {
        try {
            StubServer s = new StubServer(loadSeed());
            // Binds to the loopback address on port 0, so the system picks a free port each run;
            // clients must take the address from url() rather than from a fixed backend host.
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
            s.http.createContext("/", s::serve);
            UserRoutes.register(s);
            ContentRoutes.register(s);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Seed loadSeed() throws IOException {
        Path p = Paths.get("stubs/server/seed.json");
        if (!Files.exists(p)) return new Seed();
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            Seed s = new Gson().fromJson(r, Seed.class);
            return s == null ? new Seed() : s;
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public int inFlight() { return inFlight.get(); }

    public String smsCode(String phone) { return store.lastSms.get(phone); }

    public void stop() { http.stop(0); }

    void route(String method, String pathTemplate, Handler h) { routes.add(new Route(method.toUpperCase(), pathTemplate, h)); }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    private void serve(HttpExchange ex) {
        inFlight.incrementAndGet();
        try {
            for (String prefix : down) if (ex.getRequestURI().getPath().startsWith(prefix)) return;
            Reply reply;
            try {
                Req req = Req.parse(ex, store);
                reply = dispatch(req);
            } catch (Req.Unauthorized u) {
                reply = Reply.status(401, "Authorization has been denied for this request.");
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.status(500, String.valueOf(e));
            }
            send(ex, reply);
        } catch (IOException ignored) {
        } finally {
            ex.close();
            inFlight.decrementAndGet();
        }
    }

    private Reply dispatch(Req req) throws Exception {
        String[] segs = split(req.path);
        boolean pathMatched = false;
        for (Route r : routes) {
            if (r.segs.length != segs.length) continue;
            Map<String, String> params = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String t = r.segs[i];
                if (t.startsWith("{") && t.endsWith("}")) params.put(t.substring(1, t.length() - 1), segs[i]);
                else ok = t.equalsIgnoreCase(segs[i]);
            }
            if (!ok) continue;
            pathMatched = true;
            if (!r.method.equals(req.method)) continue;
            req.pathParams.putAll(params);
            return r.h.handle(req);
        }
        return pathMatched ? Reply.status(405, "请求方法不支持") : Reply.status(404, "接口不存在");
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        byte[] body = r.body == null ? new byte[0] : r.body;
        if ("HEAD".equals(ex.getRequestMethod()) || r.code == 204 || (r.code >= 300 && r.code < 400 && body.length == 0)) {
            ex.sendResponseHeaders(r.code, -1);
            return;
        }
        ex.sendResponseHeaders(r.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
