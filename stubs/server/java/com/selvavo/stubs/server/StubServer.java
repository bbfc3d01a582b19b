/*
 * Stands in for the shop's backend hosts (api/products/authentication/usercenter/so/webapi/mobile/poppayment/
 * orderperiphery on the shop's domains), the sign-in SDK's service (sso.account.example, sso.example,
 * api.account.example), the payment services (always unpaid) and the image hosts (a placeholder PNG, or a picture
 * uploaded to the image host under its path).
 * Test side only: one small HTTP server on a free loopback port that the app's JVM reaches through its proxy
 * settings. Plain http requests arrive with their absolute URL; https arrives as CONNECT and is answered over TLS
 * with a certificate for the shop's hosts (resources/stubserver/tls.p12) that installProxy() makes the JVM trust.
 */
package com.selvavo.stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Unlike an HTTP/1.1 server, which keeps connections open by default, this server reads one
 * request from each connection, answers it with "Connection: close" and then closes the socket.
 * Routes are looked up by path alone. The host decides only whether an image, a placeholder HTML
 * page or a 404 is sent when no route matches, so the same path on any of the stood-in hosts
 * reaches the same handler and the same Store.
 */
public final class StubServer {
    private static final char[] PASS = "stubpass".toCharArray();
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mM4sWUaSYhhVMOohuGrAQD0lRIfjjkifQAAAABJRU5ErkJggg==");
    private static StubServer instance;

    /** One endpoint: returns a JsonElement (sent as the envelope's result) or a Reply. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final SSLContext tls;
    private final Map<String, Route> routes = new HashMap<>();
    private Store store;

    private StubServer() throws Exception {
        KeyStore ks = keyStore();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        reset();
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptLoop);
    }

    /** Starts the server once (port 0: a free loopback port); later calls return the running one. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            try {
                instance.socket.close();
            } catch (IOException ignored) {
            }
            instance.pool.shutdownNow();
            instance = null;
        }
    }

    public static synchronized StubServer get() {
        return instance;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The server's state, for tests that check what the server now holds. */
    public synchronized Store store() {
        return store;
    }

    /** Drops all state (sessions, carts, orders, ...) and reloads the data file. */
    public synchronized void reset() {
        store = new Store();
        routes.clear();
        new Session(store).register(routes);
        new Catalog(store).register(routes);
        new Cart(store).register(routes);
        new Account(store).register(routes);
        new Orders(store).register(routes);
    }

    /**
     * Points this JVM at the server: http(s).proxyHost/Port, and a temp trust store holding the server's
     * certificate (javax.net.ssl.trustStore*). Call it before the app's first request.
     */
    public void installProxy() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            Certificate cert = keyStore().getCertificate("stub");
            trust.setCertificateEntry("stub", cert);
            File f = File.createTempFile("stub-trust", ".p12");
            f.deleteOnExit();
            try (OutputStream out = new FileOutputStream(f)) {
                trust.store(out, PASS);
            }
            System.setProperty("javax.net.ssl.trustStore", f.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // In case the JVM's default SSL context was made before the properties were set.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(client);
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/tls.p12")) {
            ks.load(in, PASS);
        }
        return ks;
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket raw = s) {
            raw.setSoTimeout(30000);
            Req r = Req.read(raw.getInputStream(), "http", null);
            if (r == null) {
                return;
            }
            // A real proxy would open a connection to the CONNECT target and relay bytes both
            // ways. Here the stub never contacts the target: it completes the TLS handshake itself
            // with the stub certificate, whatever host was named. It then reads and answers a
            // single request inside the tunnel and closes it.
            if ("CONNECT".equals(r.method)) {
                String host = r.target.substring(0, r.target.lastIndexOf(':') < 0 ? r.target.length() : r.target.lastIndexOf(':'));
                OutputStream out = raw.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(raw, host, raw.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                try (SSLSocket t = ssl) {
                    Req inner = Req.read(t.getInputStream(), "https", host);
                    if (inner != null) {
                        respond(inner, t.getOutputStream());
                    }
                }
            } else {
                respond(r, raw.getOutputStream());
            }
        } catch (Exception e) {
            // a dropped connection: the client sees an I/O error, as with a real server
        }
    }

    private void respond(Req r, OutputStream out) throws IOException {
        Reply reply;
        try {
            reply = dispatch(r);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("0", "stub server error: " + e);
        }
        store().log(r.method + " " + r.scheme + "://" + r.host + r.path + " -> " + reply.code);
        byte[] body = reply.body();
        String head = "HTTP/1.1 " + reply.code + (reply.code == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + reply.type + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n"
                + String.join("", reply.headers) + "\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        if (!"HEAD".equals(r.method)) {
            out.write(body);
        }
        out.flush();
    }

    Reply dispatch(Req r) throws Exception {
        String host = r.host.toLowerCase(Locale.ROOT);
        if (host.startsWith("img") || host.startsWith("images.")) {
            byte[] uploaded = store().file(r.path.substring(1));
            return uploaded != null ? Reply.bytes(uploaded, "image/jpeg") : Reply.bytes(PNG, "image/png");
        }
        String path = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        Store st;
        Route route;
        synchronized (this) {
            st = store;
            route = routes.get(path);
        }
        if (route == null && path.startsWith("/SdkAccount/")) {
            // path-style parameters: /SdkAccount/getUserByID/uid/{uid}/dlevel/total
            String[] seg = path.split("/");
            for (int i = 3; i + 1 < seg.length; i += 2) {
                r.params.put(seg[i], seg[i + 1]);
            }
            synchronized (this) {
                route = routes.get("/SdkAccount/" + seg[2]);
            }
        }
        if (route == null) {
            if (host.startsWith("m.") || host.startsWith("wap.") || host.startsWith("bbs.") || host.startsWith("sso.")) {
                return Reply.bytes(("<html><head><meta charset=\"utf-8\"></head><body>" + r.path + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
            Reply miss = Reply.fail("0", "no such endpoint: " + r.host + r.path);
            miss.code = 404;
            return miss;
        }
        synchronized (st) {
            Object o = route.handle(r);
            // written out while the state is held, so that no other request changes it half-way
            return (o instanceof Reply ? (Reply) o : Reply.ok((JsonElement) o)).frozen();
        }
    }

    /** A parsed request: method, scheme, host, path and the query and form parameters. */
    public static final class Req {
        String method, target, scheme, host, path;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        byte[] body = new byte[0];

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String p(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        static Req read(InputStream in, String scheme, String tunnelHost) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return null;
            }
            String[] parts = line.split(" ");
            Req r = new Req();
            r.method = parts[0];
            r.target = parts.length > 1 ? parts[1] : "/";
            r.scheme = scheme;
            // A header repeated in a request keeps only its last value here, since each line
            // overwrites the map entry. Real servers keep or combine every value.
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) {
                    r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
            }
            if ("CONNECT".equals(r.method)) {
                return r;
            }
            String t = r.target;
            if (t.startsWith("http://") || t.startsWith("https://")) {
                int start = t.indexOf("://") + 3;
                int slash = t.indexOf('/', start);
                int q = t.indexOf('?', start);
                int end = slash < 0 ? (q < 0 ? t.length() : q) : (q < 0 ? slash : Math.min(slash, q));
                r.host = t.substring(start, end);
                t = end < t.length() && t.charAt(end) == '?' ? "/" + t.substring(end) : t.substring(end);
                if (t.isEmpty()) {
                    t = "/";
                }
            } else {
                r.host = tunnelHost != null ? tunnelHost : r.headers.getOrDefault("host", "");
            }
            int colon = r.host.indexOf(':');
            if (colon >= 0) {
                r.host = r.host.substring(0, colon);
            }
            int q = t.indexOf('?');
            r.path = q < 0 ? t : t.substring(0, q);
            if (q >= 0) {
                parseForm(t.substring(q + 1), r.params);
            }
            r.body = readBody(in, r.headers);
            String type = r.headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
            }
            return r;
        }

        private static void parseForm(String s, Map<String, String> into) {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int e = pair.indexOf('=');
                String k = e < 0 ? pair : pair.substring(0, e);
                String v = e < 0 ? "" : pair.substring(e + 1);
                try {
                    into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (Exception ex) {
                    into.put(k, v);
                }
            }
        }

        private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                for (String size = readLine(in); size != null; size = readLine(in)) {
                    int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                    if (n == 0) {
                        while (true) {
                            String trailer = readLine(in);
                            if (trailer == null || trailer.isEmpty()) {
                                break;
                            }
                        }
                        break;
                    }
                    buf.write(readFully(in, n));
                    readLine(in);
                }
                return buf.toByteArray();
            }
            String len = headers.get("content-length");
            return len == null ? new byte[0] : readFully(in, Integer.parseInt(len.trim()));
        }

        private static byte[] readFully(InputStream in, int n) throws IOException {
            byte[] b = new byte[n];
            int off = 0;
            while (off < n) {
                int k = in.read(b, off, n - off);
                if (k < 0) {
                    throw new IOException("body cut short");
                }
                off += k;
            }
            return b;
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) >= 0 && c != '\n') {
                if (c != '\r') {
                    line.write(c);
                }
            }
            if (c < 0 && line.size() == 0) {
                return null;
            }
            return new String(line.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** An answer: the envelope {status, message, source, result}, a whole JSON body, or raw bytes. */
    static final class Reply {
        int code = 200;
        String type = "application/json; charset=utf-8";
        JsonObject json;
        byte[] raw;
        /** Further header lines, each ending in CRLF (Location, Set-Cookie). */
        final java.util.List<String> headers = new java.util.ArrayList<>();

        static Reply ok(JsonElement result) {
            return envelope("1", "", result);
        }

        static Reply fail(String status, String message) {
            return envelope(status, message, null);
        }

        static Reply envelope(String status, String message, JsonElement result) {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("message", message);
            o.addProperty("source", "");
            if (result != null) {
                o.add("result", result);
            }
            return whole(o);
        }

        /** The body as given (callers that parse the whole body: postJsonAll, the sign-in SDK). */
        static Reply whole(JsonObject o) {
            Reply r = new Reply();
            r.json = o;
            return r;
        }

        static Reply bytes(byte[] b, String type) {
            Reply r = new Reply();
            r.raw = b;
            r.type = type;
            return r;
        }

        Reply frozen() {
            Reply f = bytes(body(), type);
            f.code = code;
            f.headers.addAll(headers);
            return f;
        }

        byte[] body() {
            return raw != null ? raw : new GsonBuilder().disableHtmlEscaping().create().toJson(json).getBytes(StandardCharsets.UTF_8);
        }
    }
}
