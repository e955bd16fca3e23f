/*
 * Stand-in for the app's backend (the vendor's tenant hosts, service discovery, the OpenID Connect
 * sign-in service and the microservices), which can't be had here. A small HTTPS server on the JDK's
 * HttpsServer and Gson that answers the calls the app makes from a state loaded from seed.json (beside
 * this file) and changed by those calls. Hosts are pointed at it by the JVM's jdk.net.hosts.file and
 * its self-signed certificate is trusted through javax.net.ssl.trustStore; both files are written by
 * start() (or "main --setup") into the directory of the system property stub.dir (default target/stub).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final String PASSWORD = "changeit";
    /** Fixed hosts the app names; tenant hosts are added from the seed. */
    static final String[] FIXED_HOSTS = {"service-discovery.example", "auth.contenthub.example", "auth.login.example",
            "events.example", "quake.vendor.example", "university.example", "localhost"};

    private static HttpsServer server;
    private static ExecutorService pool;
    private static State state;
    private static int port;
    private static final List<Route> routes = new ArrayList<>();

    private StubServer() {
    }

    /** Starts on loopback at the port (443 for the app's URLs); writes hosts file and stores first. */
    public static synchronized State start(int port) throws Exception {
        if (server != null) return state;
        state = State.load();
        File dir = setup(state);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "stub-keystore.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        routes.clear();
        Api.register();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        pool = Executors.newFixedThreadPool(8);
        server.setExecutor(pool);
        server.start();
        StubServer.port = server.getAddress().getPort();
        return state;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    /** The live state, for assertions. */
    public static State state() {
        return state;
    }

    public static int port() {
        return port;
    }

    /** Writes stub.dir/hosts (every host the app names -> 127.0.0.1), the key store and trust store. */
    public static File setup(State st) throws Exception {
        File dir = new File(System.getProperty("stub.dir", "target/stub")).getAbsoluteFile();
        dir.mkdirs();
        Set<String> hosts = new LinkedHashSet<>(List.of(FIXED_HOSTS));
        String t = st.tenantName();
        hosts.add(t + ".vendor.example");
        hosts.add(t + ".vendor-dev.example");
        Files.write(new File(dir, "hosts").toPath(),
                ("127.0.0.1 " + String.join(" ", hosts) + "\n").getBytes(StandardCharsets.UTF_8));
        File ks = new File(dir, "stub-keystore.p12");
        File ts = new File(dir, "stub-truststore.p12");
        File sanFile = new File(dir, "stub-san.txt");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : hosts) san.append(",dns:").append(h);
        boolean same = sanFile.exists() && new String(Files.readAllBytes(sanFile.toPath()), StandardCharsets.UTF_8).equals(san.toString());
        if (!same || !ks.exists() || !ts.exists()) {
            ks.delete();
            ts.delete();
            File cer = new File(dir, "stub.cer");
            cer.delete();
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + t + ".vendor.example", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", ks.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-alias", "stub", "-keystore", ks.getPath(), "-storepass", PASSWORD, "-rfc", "-file", cer.getPath());
            keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cer.getPath(), "-storetype", "PKCS12",
                    "-keystore", ts.getPath(), "-storepass", PASSWORD);
            Files.write(sanFile.toPath(), san.toString().getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
    }

    /** Usage: StubServer [port] (default 443) | StubServer --setup (only write hosts and stores). */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--setup")) {
            File dir = setup(State.load());
            System.out.println("wrote " + dir);
            return;
        }
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        File dir = new File(System.getProperty("stub.dir", "target/stub")).getAbsoluteFile();
        System.out.println("stub server on https://127.0.0.1:" + port + "  (hosts: " + dir + "/hosts, trust store: "
                + dir + "/stub-truststore.p12, password " + PASSWORD + ")");
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.open = open;
            this.handler = handler;
        }
    }

    /** A route that needs a valid access token. The method may be "GET|POST"; the path a regex. */
    static void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, false, h));
    }

    /** A route open without a token (discovery, sign-in, signed downloads). */
    static void open(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    /** One request as the handlers see it. */
    static final class Req {
        String method, path, host;
        Map<String, String> q = new LinkedHashMap<>();
        Map<String, String> h = new LinkedHashMap<>();
        byte[] body;
        Matcher m;
        JsonObject user;
        State.Token token;

        String g(int i) {
            return dec(m.group(i));
        }

        String q(String k) {
            return q.get(k);
        }

        String header(String k) {
            return h.get(k.toLowerCase());
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            String s = text().trim();
            return s.isEmpty() ? new JsonObject() : com.google.gson.JsonParser.parseString(s);
        }

        JsonObject obj() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        String uid() {
            return user.get("id").getAsString();
        }

        /** The form of an x-www-form-urlencoded body. */
        Map<String, String> form() {
            return parseQuery(text());
        }

        String base() {
            return "https://" + host;
        }
    }

    /** A reply: status, content type, bytes and extra headers. */
    static final class Resp {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        Map<String, String> headers = new LinkedHashMap<>();

        static Resp of(int status, String type, byte[] body) {
            Resp r = new Resp();
            r.status = status;
            r.type = type;
            r.body = body;
            return r;
        }

        static Resp text(int status, String type, String s) {
            return of(status, type, s.getBytes(StandardCharsets.UTF_8));
        }

        static Resp redirect(String location) {
            Resp r = of(302, "text/plain", new byte[0]);
            r.headers.put("Location", location);
            return r;
        }
    }

    /** The REST error body the app parses (EntityRESTApiError). */
    static Resp restError(int status, String type, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("Type", type);
        e.addProperty("Application", "stub");
        e.addProperty("Message", message);
        e.addProperty("Status", String.valueOf(status));
        return Resp.text(status, "application/json; charset=utf-8", e.toString());
    }

    private static void handle(HttpExchange ex) {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            String raw = ex.getRequestURI().getRawPath();
            r.path = raw.length() > 1 && raw.endsWith("/") ? raw.substring(0, raw.length() - 1) : raw;
            r.q = parseQuery(ex.getRequestURI().getRawQuery());
            ex.getRequestHeaders().forEach((k, v) -> r.h.put(k.toLowerCase(), v.get(0)));
            String host = r.h.getOrDefault("host", "localhost");
            r.host = host.endsWith(":443") ? host.substring(0, host.length() - 4) : host;
            r.body = readAll(ex.getRequestBody());
            Resp resp = dispatch(r);
            for (Map.Entry<String, String> e : resp.headers.entrySet()) ex.getResponseHeaders().add(e.getKey(), e.getValue());
            ex.getResponseHeaders().set("Content-Type", resp.type);
            boolean head = r.method.equals("HEAD");
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 || head ? -1 : resp.body.length);
            if (!head && resp.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(resp.body);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                byte[] b = restError(500, "ServerError", String.valueOf(t)).body;
                ex.sendResponseHeaders(500, b.length);
                ex.getResponseBody().write(b);
            } catch (Exception ignored) {
                // the connection is gone
            }
        } finally {
            ex.close();
        }
    }

    static Resp dispatch(Req r) throws Exception {
        boolean pathSeen = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if (!m.matches()) continue;
            pathSeen = true;
            if (!("|" + route.method + "|").contains("|" + r.method + "|")) continue;
            r.m = m;
            synchronized (state) {
                if (!route.open) {
                    Resp denied = authorize(r);
                    if (denied != null) return denied;
                }
                Object out = route.handler.handle(r);
                if (!route.open) state.log(r);
                return toResp(out);
            }
        }
        return pathSeen ? restError(405, "MethodNotAllowed", r.method + " " + r.path)
                : restError(404, "NotFound", "No such resource: " + r.path);
    }

    /** Null when the bearer token is valid; else the 401 the app reads (envelope for the old JSON API). */
    private static Resp authorize(Req r) {
        String auth = r.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        State.Token t = token == null ? null : state.tokens.get(token);
        String why = token == null ? "No access token" : t == null ? "Unknown access token"
                : t.expired() ? "Access token expired" : null;
        if (why == null) {
            r.token = t;
            r.user = state.user(t.userId);
            return null;
        }
        if (r.path.startsWith("/JsonServiceApi/")) {
            // the old API reports refusals inside its envelope, where the app reads them
            return Api.basicError("UnauthorizedAccessException", why, -1004);
        }
        return restError(401, "UnauthorizedApiException", why);
    }

    private static Resp toResp(Object out) {
        if (out instanceof Resp) return (Resp) out;
        if (out instanceof String) return Resp.text(200, "text/plain; charset=utf-8", (String) out);
        if (out instanceof JsonElement) return Resp.text(200, "application/json; charset=utf-8", out.toString());
        if (out == null) return Resp.of(204, "text/plain", new byte[0]);
        return Resp.text(200, "application/json; charset=utf-8", State.GSON.toJson(out));
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            map.put(dec(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : dec(part.substring(i + 1)));
        }
        return map;
    }

    static String dec(String s) {
        return s == null ? null : URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
