// Stand-in for the wallet backend (server replacement): the HTTP server, router and entry point.
package com.dradavia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private record Route(String method, Pattern path, Handler handler) {
    }

    public final State state = new State();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<Module> modules;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        modules = List.of(
                new com.dradavia.server.auth.AuthModule(),
                new com.dradavia.server.user.UserModule(),
                new com.dradavia.server.ledger.LedgerModule(),
                new com.dradavia.server.content.ContentModule()
        );
        for (Module m : modules) m.register(this);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String root() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public <T extends Module> T module(Class<T> c) {
        for (Module m : modules) if (c.isInstance(m)) return c.cast(m);
        return null;
    }

    public void route(String method, String pathRegex, Handler h) {
        routes.add(new Route(method, Pattern.compile(pathRegex), h));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Response res;
        try {
            Request req = new Request(ex, state);
            res = null;
            for (Route r : routes) {
                if (!r.method.equalsIgnoreCase(req.method())) continue;
                Matcher m = r.path.matcher(req.path());
                if (!m.matches()) continue;
                req.matcher = m;
                res = r.handler.handle(req);
                break;
            }
            if (res == null) res = Response.error(404, "not_found", "No handler for " + req.method() + " " + req.path());
        } catch (HttpError e) {
            res = Response.error(e.status, e.error, e.getMessage(), e.fields);
        } catch (Exception e) {
            e.printStackTrace();
            res = Response.error(500, "server_error", String.valueOf(e));
        }
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean noBody = res.status == 304 || ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (res.contentType != null && !noBody) ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.sendResponseHeaders(res.status, noBody || res.body.length == 0 ? -1 : res.body.length);
        if (!noBody && res.body.length > 0) try (OutputStream o = ex.getResponseBody()) {
            o.write(res.body);
        }
        ex.close();
    }

    public static void main(String[] a) {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 18080);
        if (a.length > 1) s.state.minVersion = a[1];
        System.out.println("Stub server listening on " + s.root());
    }
}
