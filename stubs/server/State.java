/*
 * Stand-in backend state (part of the StubServer stand-in for the app's backend): the seed data of
 * seed.json plus everything the app changes (tokens, favourites, folders, renames, comments, uploads,
 * sends, subscriptions, views, events). Public so tests can assert on it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class State {
    static final Gson GSON = new Gson();
    /** The date the seed content carries. */
    static final String SEEDED = "2024-05-01T00:00:00Z";

    /** An issued access token. */
    public static final class Token {
        public final String userId, scope, refresh;
        public final long expiresAt;

        Token(String userId, String scope, String refresh, long expiresAt) {
            this.userId = userId;
            this.scope = scope;
            this.refresh = refresh;
            this.expiresAt = expiresAt;
        }

        public boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    /** A stored file: bytes, name and format. */
    public static final class Blob {
        public final byte[] bytes;
        public final String name, format;

        Blob(byte[] bytes, String name, String format) {
            this.bytes = bytes;
            this.name = name;
            this.format = format;
        }
    }

    public final JsonObject seed;
    final File home;
    /** Seconds an access token lives; tests may shorten it. */
    public long tokenTtlSeconds = 3600;
    public final Map<String, Token> tokens = new HashMap<>();
    public final Map<String, String> refreshTokens = new HashMap<>();
    public final Map<String, JsonObject> codes = new HashMap<>();
    public final Map<String, Blob> blobs = new HashMap<>();
    public final Map<String, Map<String, String>> favorites = new HashMap<>();
    public final Map<String, List<String>> recent = new HashMap<>();
    /** Each user's document views, one entry a view (the seed's "viewed" first). */
    public final Map<String, List<String>> views = new HashMap<>();
    public final Map<String, JsonArray> comments = new HashMap<>();
    public final Map<String, JsonArray> discussions = new HashMap<>();
    public final Map<String, JsonArray> reviews = new HashMap<>();
    public final List<JsonObject> sends = new ArrayList<>();
    public final List<JsonObject> interactions = new ArrayList<>();
    public final List<JsonObject> approvals = new ArrayList<>();
    public final List<JsonObject> submissions = new ArrayList<>();
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    public final Map<String, JsonObject> notificationSettings = new HashMap<>();
    public final List<JsonElement> events = new ArrayList<>();
    public final Map<String, ByteArrayChunks> chunkUploads = new HashMap<>();
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /** Parts of a chunked upload in progress. */
    public static final class ByteArrayChunks {
        final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    }

    private State(JsonObject seed, File home) {
        this.seed = seed;
        this.home = home;
    }

    /** Loads stub.home/seed.json (default stubs/server, or ../stubs/server from a module directory). */
    public static State load() throws Exception {
        String prop = System.getProperty("stub.home");
        File home = prop != null ? new File(prop) : new File("stubs/server");
        if (prop == null && !new File(home, "seed.json").exists()) home = new File("../stubs/server");
        String text = new String(Files.readAllBytes(new File(home, "seed.json").toPath()), StandardCharsets.UTF_8);
        State s = new State(JsonParser.parseString(text).getAsJsonObject(), home);
        for (JsonElement u : s.arr("users")) {
            s.favorites.put(str(u, "id"), new LinkedHashMap<>());
            s.recent.put(str(u, "id"), new ArrayList<>());
            s.views.put(str(u, "id"), new ArrayList<>());
            if (u.getAsJsonObject().has("viewed")) for (JsonElement v : u.getAsJsonObject().getAsJsonArray("viewed")) s.views.get(str(u, "id")).add(v.getAsString());
        }
        for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("discussions").entrySet()) s.discussions.put(e.getKey(), e.getValue().getAsJsonArray());
        return s;
    }

    // ---- seed access ----

    JsonArray arr(String key) {
        return seed.getAsJsonArray(key);
    }

    public String tenantName() {
        return seed.getAsJsonObject("tenant").get("name").getAsString();
    }

    public String tenantId() {
        return seed.getAsJsonObject("tenant").get("id").getAsString();
    }

    boolean isTenant(String t) {
        return t != null && (t.equalsIgnoreCase(tenantName()) || t.equals(tenantId()));
    }

    public JsonObject user(String id) {
        return find(arr("users"), "id", id);
    }

    JsonObject userByEmail(String email) {
        for (JsonElement u : arr("users")) if (str(u, "email").equalsIgnoreCase(email)) return u.getAsJsonObject();
        return null;
    }

    JsonObject userByLogin(String login) {
        for (JsonElement u : arr("users")) {
            if (str(u, "email").equalsIgnoreCase(login) || str(u, "userName").equalsIgnoreCase(login)) return u.getAsJsonObject();
        }
        return null;
    }

    public JsonObject profileByVersion(String pv) {
        for (JsonElement p : arr("profiles")) {
            if (str(p, "versionId").equals(pv) || str(p, "id").equals(pv)) return p.getAsJsonObject();
        }
        return null;
    }

    /** A library document, or channel story, by id or version id; with "profile"/"channel" set. */
    public JsonObject doc(String id) {
        for (JsonElement p : arr("profiles")) {
            for (JsonElement d : p.getAsJsonObject().getAsJsonArray("docs")) {
                if (str(d, "id").equals(id) || str(d, "versionId").equals(id) || ("b-" + str(d, "id")).equals(id)) {
                    d.getAsJsonObject().addProperty("profile", str(p, "id"));
                    return d.getAsJsonObject();
                }
            }
        }
        for (JsonElement c : arr("channels")) {
            for (JsonElement d : c.getAsJsonObject().getAsJsonArray("stories")) {
                if (str(d, "id").equals(id) || str(d, "versionId").equals(id) || ("b-" + str(d, "id")).equals(id)) {
                    d.getAsJsonObject().addProperty("channel", str(c, "id"));
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    public JsonObject folder(JsonObject profile, String id) {
        return find(profile.getAsJsonArray("folders"), "id", id);
    }

    public JsonObject space(String id) {
        return find(arr("spaces"), "id", id);
    }

    JsonObject spaceOf(String userId) {
        return find(arr("spaces"), "owner", userId);
    }

    /** A workspace item by id or version id, in any space; with "space" set. */
    public JsonObject wsItem(String id) {
        for (JsonElement s : arr("spaces")) {
            for (JsonElement i : s.getAsJsonObject().getAsJsonArray("items")) {
                if (str(i, "id").equals(id) || str(i, "versionId").equals(id)) {
                    i.getAsJsonObject().addProperty("space", str(s, "id"));
                    return i.getAsJsonObject();
                }
            }
        }
        return null;
    }

    public JsonObject channel(String id) {
        return find(arr("channels"), "id", id);
    }

    /** The ids of the users subscribed to a news channel (plain strings, for tests). */
    public List<String> subscribers(String channelId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : channel(channelId).getAsJsonArray("subscribers")) out.add(e.getAsString());
        return out;
    }

    // ---- blobs ----

    /** The file behind a blob id: an upload, or the seed file of a document or workspace item. */
    public Blob blob(String id) throws Exception {
        Blob b = blobs.get(id);
        if (b != null) return b;
        JsonObject d = doc(id);
        if (d == null) d = wsItem(id);
        if (d == null && id.startsWith("b-")) d = wsItem(id.substring(2));
        if (d == null || !d.has("file")) {
            return d != null && d.has("blob") ? blobs.get(str(d, "blob")) : null;
        }
        File f = new File(new File(home, "files"), str(d, "file"));
        return new Blob(Files.readAllBytes(f.toPath()), str(d, "file"), str(d, "format"));
    }

    long size(JsonObject d) {
        try {
            Blob b = blob(str(d, "id"));
            return b == null ? 0 : b.bytes.length;
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- tokens ----

    Token issue(String userId, String scope) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        Token t = new Token(userId, scope, refresh, System.currentTimeMillis() + tokenTtlSeconds * 1000);
        tokens.put(access, t);
        refreshTokens.put(refresh, access);
        return t;
    }

    /** Expires every token of the user (tests of the refresh path). */
    public void expireTokens(String userId) {
        tokens.replaceAll((k, t) -> t.userId.equals(userId) ? new Token(t.userId, t.scope, t.refresh, 0) : t);
    }

    void log(StubServer.Req r) {
        calls.add(r.method + " " + r.path);
    }

    /** True when some call "METHOD path" (path may be a prefix) reached the server. */
    public boolean called(String method, String pathPrefix) {
        synchronized (calls) {
            for (String c : calls) if (c.startsWith(method + " " + pathPrefix)) return true;
        }
        return false;
    }

    /** How many calls "METHOD path" that reached the server match. */
    public long count(java.util.function.Predicate<String> match) {
        synchronized (calls) {
            return calls.stream().filter(match).count();
        }
    }

    // ---- helpers ----

    static JsonObject find(JsonArray a, String key, String value) {
        if (a == null || value == null) return null;
        for (JsonElement e : a) if (value.equals(str(e, key))) return e.getAsJsonObject();
        return null;
    }

    static String str(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static boolean bool(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }

    /** The first of the keys present in the object, matched ignoring case; "" if none. */
    static String any(JsonObject o, String... keys) {
        for (String k : keys) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(k) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
            }
        }
        return "";
    }

    /** Adds key/value pairs to the object (JSON elements, numbers, booleans, else strings). */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? null : String.valueOf(v));
        }
        return o;
    }

    static String now() {
        return Instant.now().toString();
    }

    static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }
}
