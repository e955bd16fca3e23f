/*
 * Sign-in and set-up endpoints of the StubServer stand-in for the app's backend: service discovery,
 * tenant lookup, the OpenID Connect service (discovery, authorize with PKCE S256, token, userinfo,
 * end-session), features, toggles, settings, profiles, spaces, upgrade policy, push and events. The
 * content endpoints are in ContentApi, WorkspaceApi and MiscApi.
 */
package server;

import static server.State.any;
import static server.State.bool;
import static server.State.str;
import static server.StubServer.on;
import static server.StubServer.open;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

final class Api {
    static final String T = "/([^/]+)";
    static final String AUTH_HOST = "https://auth.login.example";

    private Api() {
    }

    static void register() {
        auth();
        setup();
        ContentApi.register();
        WorkspaceApi.register();
        MiscApi.register();
    }

    static State s() {
        return StubServer.state();
    }

    /** The old JSON API's envelope around a result. */
    static JsonObject basic(Object result) {
        JsonObject o = new JsonObject();
        o.add("ServiceResult", result instanceof JsonElement ? (JsonElement) result : State.GSON.toJsonTree(result));
        o.add("Error", null);
        o.addProperty("Timestamp", State.now());
        return o;
    }

    static StubServer.Resp basicError(String name, String message, int code) {
        JsonObject e = new JsonObject();
        e.addProperty("Name", name);
        e.addProperty("Message", message);
        e.addProperty("ErrorCode", code);
        e.addProperty("IsAuthorized", code != -1004);
        JsonObject o = new JsonObject();
        o.add("Error", e);
        o.addProperty("Timestamp", State.now());
        return StubServer.Resp.text(200, "application/json; charset=utf-8", o.toString());
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String tenantHost() {
        return "https://" + s().tenantName() + ".vendor.example";
    }

    // ---- identity ----

    private static void auth() {
        open("GET", "/api/sds/v1/tenants" + T + "/services", r -> {
            if (!s().isTenant(r.g(1))) return StubServer.restError(404, "TenantNotFound", "Unknown tenant " + r.g(1));
            JsonObject o = new JsonObject();
            o.addProperty("tenantName", s().tenantName());
            o.addProperty("tenantUniqueId", s().tenantId());
            o.addProperty("geoNetworkId", "geo-1");
            o.addProperty("primaryRegion", str(s().seed.get("tenant"), "region"));
            o.addProperty("environment", "stub");
            JsonObject map = new JsonObject();
            for (String k : new String[]{"auth", "cds", "article", "ws", "bss", "mb", "search", "nsa", "fms", "ih", "wfs",
                    "exp", "ees", "intake"}) {
                map.addProperty(k, tenantHost());
            }
            map.addProperty("contact-service", tenantHost() + "/");
            o.add("serviceAddress", map);
            return o;
        });
        open("GET", "/api/v1/account/email" + T + "/tenants", r -> {
            JsonArray a = new JsonArray();
            if (s().userByEmail(r.g(1)) != null) a.add(s().tenantName());
            return a;
        });
        open("GET", "/\\.well-known/authentication", r -> {
            String t = r.q("tenant");
            if (!s().isTenant(t)) return StubServer.restError(404, "TenantNotFound", "Unknown tenant " + t);
            JsonObject o = new JsonObject();
            o.addProperty("BaseUrl", issuer() + "/.well-known/openid-configuration");
            o.addProperty("Tenant", s().tenantName());
            o.addProperty("Enabled", true);
            o.addProperty("EnabledForZenvoVia", true);
            o.addProperty("EnabledForLiveDocPlugins", false);
            o.addProperty("EnabledForSalesforce", false);
            return o;
        });
        open("GET", "/tenants" + T + "/\\.well-known/openid-configuration", r -> {
            if (!s().isTenant(r.g(1))) return StubServer.restError(404, "TenantNotFound", r.g(1));
            String base = issuer();
            JsonObject o = new JsonObject();
            o.addProperty("issuer", base);
            o.addProperty("authorization_endpoint", base + "/connect/authorize");
            o.addProperty("token_endpoint", base + "/connect/token");
            o.addProperty("userinfo_endpoint", base + "/connect/userinfo");
            o.addProperty("end_session_endpoint", base + "/connect/endsession");
            o.addProperty("jwks_uri", base + "/.well-known/jwks");
            o.add("response_types_supported", arr("code"));
            o.add("subject_types_supported", arr("public"));
            o.add("id_token_signing_alg_values_supported", arr("RS256"));
            o.add("code_challenge_methods_supported", arr("S256"));
            o.add("grant_types_supported", arr("authorization_code", "refresh_token"));
            return o;
        });
        open("GET", "/tenants" + T + "/\\.well-known/jwks", r -> {
            JsonObject o = new JsonObject();
            o.add("keys", new JsonArray());
            return o;
        });
        // central login: asks the e-mail, then continues at the tenant's authorize page
        open("GET|POST", "/central", r -> {
            Map<String, String> p = r.method.equals("POST") ? r.form() : r.q;
            String cont = p.getOrDefault("continue", r.q.getOrDefault("continue", "/connect/authorize"));
            String email = p.get("email");
            JsonObject u = email == null ? null : s().userByEmail(email);
            if (u != null) return StubServer.Resp.redirect(issuer() + cont);
            return page("Sign in", "<form method='post' action='/central'><input type='hidden' name='continue' value='"
                    + esc(cont) + "'>" + (email != null ? "<p>Unknown e-mail</p>" : "")
                    + "<input name='email' placeholder='e-mail'><button>Next</button></form>");
        });
        open("GET|POST", "/tenants" + T + "/connect/authorize", Api::authorize);
        open("POST", "/tenants" + T + "/connect/token", Api::token);
        open("GET|POST", "/tenants" + T + "/connect/userinfo", r -> {
            String a = r.header("Authorization");
            State.Token t = a == null || !a.startsWith("Bearer ") ? null : s().tokens.get(a.substring(7).trim());
            if (t == null || t.expired()) {
                StubServer.Resp resp = StubServer.restError(401, "UnauthorizedApiException", "invalid_token");
                resp.headers.put("WWW-Authenticate", "Bearer error=\"invalid_token\"");
                return resp;
            }
            JsonObject u = s().user(t.userId);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(u, "id"));
            o.addProperty("sub", str(u, "id"));
            o.addProperty("email", str(u, "email"));
            o.addProperty("name", str(u, "firstName") + " " + str(u, "lastName"));
            o.addProperty("preferred_username", str(u, "userName"));
            o.addProperty("tenant", s().tenantName());
            return o;
        });
        open("GET", "/tenants" + T + "/connect/endsession", r -> {
            String hint = r.q("id_token_hint");
            if (hint != null && hint.split("\\.").length > 1) {
                JsonObject claims = com.google.gson.JsonParser.parseString(new String(
                        Base64.getUrlDecoder().decode(hint.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                String sub = str(claims, "sub");
                s().tokens.entrySet().removeIf(e -> e.getValue().userId.equals(sub));
            }
            String back = r.q("post_logout_redirect_uri");
            if (back == null) return page("Signed out", "<p>You are signed out.</p>");
            String state = r.q("state");
            return StubServer.Resp.redirect(back + (state == null ? "" : (back.contains("?") ? "&" : "?") + "state=" + enc(state)));
        });
        // the old remember-me token exchange: a refresh token stands for the remember-me token
        open("POST", "/JsonServiceApi/UserService.svc/Authentication/Token", r -> {
            String old = any(r.obj(), "rememberMeToken");
            String access = s().refreshTokens.get(old);
            if (access == null) return basicError("InvalidTokenException", "Unknown remember-me token", 401);
            State.Token t = s().tokens.get(access);
            return basic(tokenJson(s().issue(t.userId, any(r.obj(), "scope")), null));
        });
    }

    static String issuer() {
        return AUTH_HOST + "/tenants/" + s().tenantName();
    }

    private static Object authorize(StubServer.Req r) throws Exception {
        Map<String, String> p = r.method.equals("POST") ? r.form() : r.q;
        if (r.method.equals("POST")) {
            for (Map.Entry<String, String> e : r.q.entrySet()) p.putIfAbsent(e.getKey(), e.getValue());
        }
        String redirect = p.get("redirect_uri");
        if (!s().isTenant(r.g(1))) return StubServer.restError(404, "TenantNotFound", r.g(1));
        if (redirect == null || p.get("client_id") == null) return StubServer.restError(400, "invalid_request", "client_id and redirect_uri are required");
        String sep = redirect.contains("?") ? "&" : "?";
        String state = p.get("state");
        String stateParam = state == null ? "" : "&state=" + enc(state);
        if (!"code".equals(p.get("response_type"))) {
            return StubServer.Resp.redirect(redirect + sep + "error=unsupported_response_type" + stateParam);
        }
        if (p.get("code_challenge") == null || !"S256".equals(p.get("code_challenge_method"))) {
            return StubServer.Resp.redirect(redirect + sep + "error=invalid_request&error_description=PKCE+S256+required" + stateParam);
        }
        String login = p.get("username");
        JsonObject u = login == null ? null : s().userByLogin(login);
        if (u == null || !str(u, "password").equals(p.get("password"))) {
            StringBuilder hidden = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (e.getKey().equals("username") || e.getKey().equals("password")) continue;
                hidden.append("<input type='hidden' name='").append(esc(e.getKey())).append("' value='").append(esc(e.getValue())).append("'>");
            }
            return page("Sign in to " + s().tenantName(), "<form method='post'>" + hidden
                    + (login != null ? "<p class='error'>Wrong e-mail or password</p>" : "")
                    + "<input name='username' placeholder='e-mail'><input name='password' type='password'>"
                    + "<button type='submit'>Sign in</button></form>");
        }
        if (bool(u, "locked")) return StubServer.Resp.redirect(redirect + sep + "error=access_denied&error_description=account+locked" + stateParam);
        String code = State.newId("code-") + State.newId("");
        JsonObject c = new JsonObject();
        c.addProperty("user", str(u, "id"));
        c.addProperty("client_id", p.get("client_id"));
        c.addProperty("redirect_uri", redirect);
        c.addProperty("challenge", p.get("code_challenge"));
        c.addProperty("scope", p.getOrDefault("scope", ""));
        if (p.get("nonce") != null) c.addProperty("nonce", p.get("nonce"));
        c.addProperty("expires", System.currentTimeMillis() + 300_000);
        s().codes.put(code, c);
        return StubServer.Resp.redirect(redirect + sep + "code=" + enc(code) + stateParam + "&scope=" + enc(p.getOrDefault("scope", "")));
    }

    private static Object token(StubServer.Req r) throws Exception {
        Map<String, String> f = r.form();
        String grant = f.getOrDefault("grant_type", "");
        if (grant.equals("authorization_code")) {
            JsonObject c = s().codes.remove(f.getOrDefault("code", ""));
            if (c == null || c.get("expires").getAsLong() < System.currentTimeMillis()) return oauthError("invalid_grant", "unknown or used code");
            if (!str(c, "redirect_uri").equals(f.get("redirect_uri"))) return oauthError("invalid_grant", "redirect_uri mismatch");
            String client = f.get("client_id") != null ? f.get("client_id") : basicClient(r);
            if (!str(c, "client_id").equals(client)) return oauthError("invalid_client", "client_id mismatch");
            String verifier = f.getOrDefault("code_verifier", "");
            String s256 = Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
            if (!s256.equals(str(c, "challenge"))) return oauthError("invalid_grant", "code_verifier does not match code_challenge");
            State.Token t = s().issue(str(c, "user"), str(c, "scope"));
            return tokenJson(t, idToken(t.userId, client, c.has("nonce") ? str(c, "nonce") : null));
        }
        if (grant.equals("refresh_token")) {
            String access = s().refreshTokens.remove(f.getOrDefault("refresh_token", ""));
            if (access == null) return oauthError("invalid_grant", "unknown refresh token");
            State.Token old = s().tokens.remove(access);
            State.Token t = s().issue(old.userId, f.getOrDefault("scope", old.scope).isEmpty() ? old.scope : f.getOrDefault("scope", old.scope));
            String client = f.get("client_id") != null ? f.get("client_id") : basicClient(r);
            return tokenJson(t, idToken(t.userId, client == null ? "" : client, null));
        }
        return oauthError("unsupported_grant_type", grant);
    }

    private static String basicClient(StubServer.Req r) {
        String a = r.header("Authorization");
        if (a == null || !a.startsWith("Basic ")) return null;
        String s = new String(Base64.getDecoder().decode(a.substring(6).trim()), StandardCharsets.UTF_8);
        return StubServer.dec(s.split(":", 2)[0]);
    }

    static JsonObject tokenJson(State.Token t, String idToken) {
        String access = null;
        for (Map.Entry<String, State.Token> e : s().tokens.entrySet()) if (e.getValue() == t) access = e.getKey();
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", (t.expiresAt - System.currentTimeMillis()) / 1000);
        o.addProperty("refresh_token", t.refresh);
        o.addProperty("scope", t.scope);
        if (idToken != null) o.addProperty("id_token", idToken);
        return o;
    }

    /** An unsigned-in-effect ID token with the claims AppAuth checks (issuer, audience, times, nonce). */
    private static String idToken(String userId, String client, String nonce) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        JsonObject c = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        c.addProperty("iss", issuer());
        c.addProperty("sub", userId);
        c.addProperty("aud", client);
        c.addProperty("iat", now);
        c.addProperty("exp", now + 3600);
        if (nonce != null) c.addProperty("nonce", nonce);
        return b.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString(c.toString().getBytes(StandardCharsets.UTF_8)) + "." + b.encodeToString("stub".getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Resp oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return StubServer.Resp.text(400, "application/json; charset=utf-8", o.toString());
    }

    // ---- set-up after sign-in ----

    private static void setup() {
        on("GET", "/api/v1/features" + T, r -> s().seed.get("features"));
        on("POST", "/api/v1/features" + T + "/mobileFeatureToggleSettingsV2", r -> {
            JsonArray out = new JsonArray();
            JsonObject toggles = s().seed.getAsJsonObject("toggles");
            for (JsonElement k : keys(r)) {
                JsonObject o = new JsonObject();
                o.addProperty("FeatureKey", k.getAsString());
                JsonObject fs = new JsonObject();
                fs.addProperty("Value", toggles.has(k.getAsString()) ? toggles.get(k.getAsString()).getAsString() : "false");
                fs.add("Data", null);
                o.add("FeatureState", fs);
                out.add(o);
            }
            return out;
        });
        on("POST", "/api/systemsetting/v1/featureToggleSettings", r -> {
            JsonArray out = new JsonArray();
            JsonObject toggles = s().seed.getAsJsonObject("serverToggles");
            for (JsonElement k : keys(r)) {
                JsonObject o = new JsonObject();
                o.addProperty("FeatureKey", k.getAsString());
                o.addProperty("FeatureState", toggles.has(k.getAsString()) ? toggles.get(k.getAsString()).getAsString() : r.q.getOrDefault("defaultValue", "false"));
                out.add(o);
            }
            return out;
        });
        on("GET", "/api/clientSettings/v1/tenants" + T + "/mobile", r -> clientSettings(r.user));
        on("GET", "/JsonServiceApi/SystemAdminService.svc/GetAccountSettings", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonElement> e : s().seed.getAsJsonObject("accountSettings").entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("Key", e.getKey());
                o.addProperty("Value", e.getValue().getAsString());
                o.addProperty("IsExternalAppKey", false);
                a.add(o);
            }
            return basic(a);
        });
        on("POST", "/JsonServiceApi/ApplicationService.svc/application", r -> basic(s().seed.getAsJsonObject("accountSettings")));
        on("GET", "/JsonServiceApi/ClientAppAdminService.svc/GetAccountElasticSearchSettings", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("Enabled", true);
            return basic(o);
        });
        on("GET", "/JsonServiceApi/UserManagementService.svc/ChangeUserDefaultContentProfile", r -> {
            boolean ok = s().profileByVersion(r.q("profileId")) != null;
            if (ok) r.user.addProperty("defaultProfile", s().profileByVersion(r.q("profileId")).get("id").getAsString());
            return basic(ok);
        });
        on("GET", "/api/zenvovia/v1/profileVersions", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement p : s().arr("profiles")) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", str(p, "versionId"));
                o.addProperty("ProfileId", str(p, "id"));
                o.addProperty("Name", str(p, "name"));
                o.addProperty("ProfileName", str(p, "name"));
                o.addProperty("TeamSiteId", s().tenantId());
                o.addProperty("LastModifyTime", "2024-05-01T00:00:00Z");
                o.addProperty("IsDefault", str(p, "id").equals(str(r.user, "defaultProfile")));
                o.addProperty("IsPublished", true);
                o.addProperty("EnableLandingPage", false);
                a.add(o);
            }
            return a;
        });
        on("GET", "/api/cds/v1/tenants" + T + "/profiles/profileSummary", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement p : s().arr("profiles")) a.add(profileSummary(p.getAsJsonObject(), r.user));
            return a;
        });
        on("GET", "/api/workspace/v2/tenants" + T + "/currentUserSpaces", r -> {
            JsonArray a = new JsonArray();
            JsonObject sp = s().spaceOf(r.uid());
            if (sp != null) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", str(sp, "id"));
                o.addProperty("Tenant", s().tenantName());
                o.addProperty("Type", str(sp, "type"));
                a.add(o);
            }
            return a;
        });
        on("GET", "/api/cds/v1/tenants" + T + "/homepage", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("HomePageBlobId", "homepage-" + s().tenantName());
            o.addProperty("HomePageDraftBlobId", "");
            o.addProperty("IsHomePageEdit", false);
            return o;
        });
        on("POST", "/api/v1/Info/versionUpgradePolicy", r -> {
            JsonObject in = r.obj();
            JsonObject o = s().seed.getAsJsonObject("upgradePolicy").deepCopy();
            o.addProperty("platform", any(in, "platform").isEmpty() ? "Android" : any(in, "platform"));
            o.addProperty("tenant", s().tenantName());
            o.addProperty("currentVersion", any(in, "version", "currentVersion"));
            o.addProperty("versionCode", any(in, "versionCode"));
            return o;
        });
        on("PUT", "/api/notification/v1" + T + T + "/device", r -> {
            JsonObject d = r.obj();
            d.addProperty("user", r.uid());
            String handle = any(d, "pnsHandle", "token", "deviceToken");
            s().devices.put(handle.isEmpty() ? r.uid() : handle, d);
            return d;
        });
        on("DELETE", "/api/notification/v1" + T + "/devices" + T, r -> s().devices.remove(r.g(2)) != null);
        on("GET|PUT", "/api/notification/v1/currentTenant/users/currentUserId/setting", r -> {
            if (r.method.equals("PUT")) s().notificationSettings.put(r.uid(), r.obj());
            JsonObject set = s().notificationSettings.get(r.uid());
            if (set == null) {
                set = new JsonObject();
                set.addProperty("Enabled", true);
                set.add("OptionSettings", new JsonObject());
            }
            return set;
        });
        on("POST", "/api/notification/v1/(check|test)/tracking" + T, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("TrackingId", r.g(2));
            o.addProperty("Status", r.g(1).equals("test") ? "Sent" : "Delivered");
            o.addProperty("IsSuccess", s().devices.values().stream().anyMatch(d -> str(d, "user").equals(r.uid())));
            return o;
        });
    }

    private static JsonArray keys(StubServer.Req r) {
        JsonElement e = r.json();
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject profileSummary(JsonObject p, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("ContainerName", str(p, "id"));
        o.addProperty("Description", str(p, "name") + " content");
        o.addProperty("IsDefault", str(p, "id").equals(str(user, "defaultProfile")));
        o.addProperty("ProfileId", str(p, "id"));
        o.addProperty("ProfileName", str(p, "name"));
        o.addProperty("ProfileVersionId", str(p, "versionId"));
        o.addProperty("ProfileVersionName", str(p, "name"));
        o.addProperty("TeamSiteId", s().tenantId());
        o.addProperty("Thumbnail", "");
        o.addProperty("EnableNewLandingPage", false);
        return o;
    }

    static JsonObject clientSettings(JsonObject u) {
        JsonObject android = new JsonObject();
        android.addProperty("Enable", bool(u, "androidEnabled"));
        for (String k : new String[]{"CanAnnotations", "CanAskExpert", "CanEmail", "CanHistory", "CanOpenWith", "CanPrint",
                "CanRememberMe", "CanReview", "CanSeismicEmail", "CanUploadFilesOnMobile"}) {
            android.addProperty(k, true);
        }
        android.addProperty("CanUsePasscode", false);
        android.addProperty("RememberMeTimeout", 30);
        android.addProperty("RememberMeTimeoutUnit", 3);
        android.addProperty("DeploymentName", s().tenantName());
        JsonObject common = new JsonObject();
        common.addProperty("EnableHomePage", true);
        common.addProperty("EnableTopPerformers", true);
        common.addProperty("EnablePreview", true);
        common.addProperty("DefaultLandingPage", "Home");
        JsonObject metro = new JsonObject();
        metro.addProperty("Enable", true);
        metro.addProperty("CanRememberMe", true);
        metro.addProperty("RememberMeTimeout", 30);
        metro.addProperty("RememberMeTimeoutUnit", 3);
        JsonObject info = new JsonObject();
        info.addProperty("UserId", str(u, "id"));
        info.addProperty("UserName", str(u, "userName"));
        info.addProperty("Email", str(u, "email"));
        info.addProperty("FirstName", str(u, "firstName"));
        info.addProperty("LastName", str(u, "lastName"));
        info.addProperty("UserFullName", str(u, "firstName") + " " + str(u, "lastName"));
        info.addProperty("DefaultContentProfileId", str(u, "defaultProfile"));
        info.addProperty("DefaultTeamSiteId", s().tenantId());
        info.addProperty("IsLocked", bool(u, "locked"));
        info.addProperty("IsCollaborationEnabled", bool(u, "collaboration"));
        info.addProperty("IsPersonalSpaceEnabled", bool(u, "collaboration"));
        info.addProperty("HomeEnable", true);
        info.addProperty("MobileEnableHome", true);
        info.addProperty("UserType", 0);
        info.addProperty("TimeZoneOffset", 0);
        info.add("AndroidAppSettings", android);
        info.add("AppSettings", android.deepCopy());
        info.add("ClientAppCommonSettings", common);
        info.add("MetroAppSettings", metro);
        info.add("BelongTeamSites", new JsonArray());
        info.add("ExternalMappings", new JsonArray());
        info.add("SystemDeliveryOptions", new JsonArray());
        JsonObject o = new JsonObject();
        o.add("UserInfo", info);
        o.addProperty("LanguageCode", "en-US");
        o.addProperty("EnableWorkSpaceComment", true);
        o.addProperty("EnableWorkSpaceUpload", true);
        o.addProperty("NewsCenterShow", true);
        o.addProperty("EnableEngagementCenter", true);
        o.addProperty("EnableDownloadService", true);
        o.addProperty("IsTeamSiteEnable", true);
        o.addProperty("SearchServiceEndpoint", tenantHost());
        o.addProperty("DateCreated", "2024-01-01T00:00:00Z");
        return o;
    }

    static JsonArray arr(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    static StubServer.Resp page(String title, String body) {
        return StubServer.Resp.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset='utf-8'><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
