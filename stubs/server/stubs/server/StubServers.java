/*
 * Serves HTTPS on one port and routes each request by its Host header, with any port suffix
 * removed: social.example goes to the shared SocialApi, an empty path on portal.example gets an
 * HTML page built from abas.json, other paths on portal.example and conteudo.example get a file or
 * a one-colour PNG, and any other host gets 404. start() keeps the running HttpsServer in a system
 * property, so a second class loader reuses it and only replaces the "/" context; stop() removes
 * that property and stops the server. handle() reads the social field under the class lock and
 * reset() replaces it, so a request already running keeps the old instance. A RuntimeException
 * while handling becomes a 500 with no body, and the finally block closes every exchange.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's three servers, for tests and the start command (not part of the app).
 * One HTTPS server on port 443 (property stubs.port) answers by Host header:
 * social.example (SocialApi: state kept in memory while it runs), conteudo.example and portal.example
 * (files under stubs/sites/&lt;host&gt;/, portal images drawn from imagens.properties, the news page from abas.json).
 * The key is target/tls/server.p12 beside the trust store (made by build/TlsCerts.java); the host names reach
 * 127.0.0.1 through stubs/hosts given as -Djdk.net.hosts.file.
 */
public final class StubServers {
    static final Gson GSON = new Gson();
    private static final String KEY = "stubs.server.instance";
    private static HttpsServer server;
    private static SocialApi social;

    private StubServers() {
    }

    /** Starts the server once per JVM; a later call from another class loader takes the running server over. */
    public static synchronized void start() {
        Object running = System.getProperties().get(KEY);
        if (server != null && server == running) return;
        try {
            // Like a real server's store, the social state outlives a stop and start; reset() forgets it.
            if (social == null) social = new SocialApi(dir().resolve("social"));
            if (running instanceof HttpsServer) {
                server = (HttpsServer) running;
                server.removeContext("/");
            } else {
                server = HttpsServer.create(new InetSocketAddress(Integer.getInteger("stubs.port", 443)), 64);
                server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                System.getProperties().put(KEY, server);
            }
            server.createContext("/", StubServers::handle);
        } catch (Exception e) {
            server = null;
            throw new IllegalStateException("stub servers did not start", e);
        }
    }

    /** Stops the running server, whichever class loader started it. */
    public static synchronized void stop() {
        Object running = System.getProperties().remove(KEY);
        if (running instanceof HttpsServer) ((HttpsServer) running).stop(0);
        server = null;
    }

    /** Forgets every user, post, comment, like, report, block, story and upload. */
    public static synchronized void reset() throws IOException {
        social = new SocialApi(dir().resolve("social"));
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub servers listening on port " + server.getAddress().getPort());
        Thread.currentThread().join();
    }

    static Path dir() {
        return Path.of(System.getProperty("stubs.dir", "stubs"));
    }

    private static SSLContext sslContext() throws Exception {
        String trust = System.getProperty("javax.net.ssl.trustStore", "target/tls/truststore.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(trust).resolveSibling("server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        // Plain "TLS": inside Robolectric's sandbox that is Conscrypt; SunJSSE fails there.
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            Reply r;
            if (host.equals("social.example")) {
                SocialApi api;
                synchronized (StubServers.class) {
                    api = social;
                }
                r = api.handle(ex.getRequestMethod(), path, q, body, ex.getRequestHeaders().getFirst("Content-Type"));
            } else if (host.equals("portal.example") && path.isEmpty()) {
                r = portalPage(q.get("aba"));
            } else if (host.equals("conteudo.example") || host.equals("portal.example")) {
                r = site(host, path);
            } else {
                r = Reply.text(404, "unknown host " + host);
            }
            if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
            if (r.body == null) {
                ex.sendResponseHeaders(r.code, -1);
            } else {
                ex.sendResponseHeaders(r.code, r.body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(r.body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return q;
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A file under stubs/sites/host/, or a solid PNG for a path named in that site's imagens.properties. */
    private static Reply site(String host, String path) throws IOException {
        Path root = dir().resolve("sites").resolve(host);
        Path f = root.resolve(path).normalize();
        if (f.startsWith(root) && Files.isRegularFile(f)) return new Reply(200, type(path), Files.readAllBytes(f));
        Properties cores = new Properties();
        Path table = root.resolve("imagens.properties");
        if (Files.isRegularFile(table)) {
            try (Reader in = Files.newBufferedReader(table)) {
                cores.load(in);
            }
        }
        String cor = cores.getProperty(path);
        if (cor != null) return new Reply(200, "image/png", png(96, 64, Integer.parseInt(cor.replace("#", ""), 16)));
        return Reply.text(404, "not found: " + path);
    }

    /** The news page the app's WebView opens at /?aba=..., built from abas.json (tab: {titulo, texto}). */
    private static Reply portalPage(String aba) throws IOException {
        JsonObject abas;
        try (Reader in = Files.newBufferedReader(dir().resolve("sites/portal.example/abas.json"))) {
            abas = GSON.fromJson(in, JsonObject.class);
        }
        if (aba == null || aba.isEmpty()) aba = abas.keySet().iterator().next();
        StringBuilder nav = new StringBuilder();
        for (String k : abas.keySet()) {
            nav.append("<a href=\"/?aba=").append(k).append("\">")
                    .append(abas.getAsJsonObject(k).get("titulo").getAsString()).append("</a> ");
        }
        JsonObject tab = abas.has(aba) ? abas.getAsJsonObject(aba) : null;
        String title = tab == null ? "Página não encontrada" : tab.get("titulo").getAsString();
        String text = tab == null ? "A aba \"" + esc(aba) + "\" não existe." : tab.get("texto").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><nav>"
                + nav + "</nav><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return new Reply(tab == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }

    /** A w x h PNG of one RGB colour. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        long c = crc.getValue();
        out.write(n >>> 24);
        out.write(n >>> 16);
        out.write(n >>> 8);
        out.write(n);
        out.writeBytes(t);
        out.writeBytes(data);
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }

    /** One answer: status, content type and body (null body = no body). */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int code, String s) {
            return new Reply(code, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply none(int code) {
            return new Reply(code, null, null);
        }
    }
}
