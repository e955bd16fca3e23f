/*
 * Sign-in and set-up endpoints of the StubServer stand-in for the app's backend: service discovery,
 * tenant lookup, the OpenID Connect service (discovery, authorize with PKCE S256, token, userinfo,
 * end-session), features, toggles, settings, profiles, spaces, upgrade policy, push and events. The
 * content endpoints are in ContentApi, WorkspaceApi and MiscApi.
 */
package server;

import static server.State.any;
import static server.State.bool;
import static server.State.put;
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
        JsonObject e = put(new JsonObject(), "Name", name, "Message", message, "ErrorCode", code, "IsAuthorized", code != -1004);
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
            JsonObject o = put(new JsonObject(), "tenantName", s().tenantName(), "tenantUniqueId", s().tenantId(), "geoNetworkId", "geo-1",
                    "primaryRegion", str(s().seed.get("tenant"), "region"), "environment", "stub");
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
            JsonObject o = put(new JsonObject(), "BaseUrl", issuer() + "/.well-known/openid-configuration", "Tenant", s().tenantName(), "Enabled", true,
                    "EnabledForZenvoVia", true, "EnabledForLiveDocPlugins", false, "EnabledForSalesforce", false);
            return o;
        });
        open("GET", "/tenants" + T + "/\\.well-known/openid-configuration", r -> {
            if (!s().isTenant(r.g(1))) return StubServer.restError(404, "TenantNotFound", r.g(1));
            String base = issuer();
            JsonObject o = put(new JsonObject(), "issuer", base, "authorization_endpoint", base + "/connect/authorize",
                    "token_endpoint", base + "/connect/token", "userinfo_endpoint", base + "/connect/userinfo",
                    "end_session_endpoint", base + "/connect/endsession", "jwks_uri", base + "/.well-known/jwks",
                    "response_types_supported", arr("code"), "subject_types_supported", arr("public"),
                    "id_token_signing_alg_values_supported", arr("RS256"), "code_challenge_methods_supported", arr("S256"),
                    "grant_types_supported", arr("authorization_code", "refresh_token"));
            return o;
        });
        open("GET", "/tenants" + T + "/\\.well-known/jwks", r -> {
            JsonObject o = new JsonObject();
            // The key set is always empty, so nothing can check the RS256 signature that the ID
            // tokens claim; an OpenID Connect provider that signs with RS256 publishes its public
            // keys at this address.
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
            JsonObject o = put(new JsonObject(), "id", str(u, "id"), "sub", str(u, "id"), "email", str(u, "email"),
                    "name", str(u, "firstName") + " " + str(u, "lastName"), "preferred_username", str(u, "userName"),
                    "tenant", s().tenantName());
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
        // PKCE is required here and only S256 is accepted, whereas RFC 7636 also allows the plain
        // method and lets a provider take requests that carry no challenge.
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
        JsonObject c = put(new JsonObject(), "user", str(u, "id"), "client_id", p.get("client_id"), "redirect_uri", redirect,
                "challenge", p.get("code_challenge"), "scope", p.getOrDefault("scope", ""));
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
            // An ID token comes back whatever scope was granted, whereas under OpenID Connect a
            // token response carries one only when the authorization request asked for the openid
            // scope.
            return tokenJson(t, idToken(t.userId, client, c.has("nonce") ? str(c, "nonce") : null));
        }
        if (grant.equals("refresh_token")) {
            String access = s().refreshTokens.remove(f.getOrDefault("refresh_token", ""));
            if (access == null) return oauthError("invalid_grant", "unknown refresh token");
            // the access token it stood for stays valid until it expires, as a bearer token does
            State.Token old = s().tokens.get(access);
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
        JsonObject o = put(new JsonObject(), "access_token", access, "token_type", "Bearer",
                "expires_in", (t.expiresAt - System.currentTimeMillis()) / 1000, "refresh_token", t.refresh, "scope", t.scope);
        if (idToken != null) o.addProperty("id_token", idToken);
        return o;
    }

    /** An unsigned-in-effect ID token with the claims AppAuth checks (issuer, audience, times, nonce). */
    private static String idToken(String userId, String client, String nonce) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        JsonObject c = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        put(c, "iss", issuer(), "sub", userId, "aud", client, "iat", now, "exp", now + 3600);
        if (nonce != null) c.addProperty("nonce", nonce);
        return b.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString(c.toString().getBytes(StandardCharsets.UTF_8)) + "." + b.encodeToString("stub".getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Resp oauthError(String error, String description) {
        JsonObject o = put(new JsonObject(), "error", error, "error_description", description);
        // Every OAuth error, invalid_client included, is sent with status 400, whereas RFC 6749
        // requires 401 for invalid_client when the client authenticated through the Authorization
        // header.
        return StubServer.Resp.text(400, "application/json; charset=utf-8", o.toString());
    }

    // ---- set-up after sign-in ----

    private static void setup() {
        on("GET", "/api/v1/features" + T, r -> s().seed.get("features"));
        on("POST", "/api/v1/features" + T + "/mobileFeatureToggleSettingsV2", r -> {
            JsonArray out = new JsonArray();
            JsonObject toggles = s().seed.getAsJsonObject("toggles").deepCopy();
            // the flag service targets users too: a user's own toggles win over the tenant's
            if (r.user.has("toggles")) for (Map.Entry<String, JsonElement> e : r.user.getAsJsonObject("toggles").entrySet()) toggles.add(e.getKey(), e.getValue());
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
                JsonObject o = put(new JsonObject(), "FeatureKey", k.getAsString(),
                        "FeatureState", toggles.has(k.getAsString()) ? toggles.get(k.getAsString()).getAsString() : r.q.getOrDefault("defaultValue", "false"));
                out.add(o);
            }
            return out;
        });
        on("GET", "/api/clientSettings/v1/tenants" + T + "/mobile", r -> clientSettings(r.user));
        on("GET", "/JsonServiceApi/SystemAdminService.svc/GetAccountSettings", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonElement> e : s().seed.getAsJsonObject("accountSettings").entrySet()) {
                JsonObject o = put(new JsonObject(), "Key", e.getKey(), "Value", e.getValue().getAsString(), "IsExternalAppKey", false);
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
                JsonObject o = put(new JsonObject(), "Id", str(p, "versionId"), "ProfileId", str(p, "id"), "Name", str(p, "name"),
                        "ProfileName", str(p, "name"), "TeamSiteId", s().tenantId(), "LastModifyTime", State.SEEDED,
                        "IsDefault", str(p, "id").equals(str(r.user, "defaultProfile")), "IsPublished", true,
                        "EnableLandingPage", false);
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
                JsonObject o = put(new JsonObject(), "Id", str(sp, "id"), "Tenant", s().tenantName(), "Type", str(sp, "type"));
                a.add(o);
            }
            for (JsonElement g : s().arr("spaces")) {
                if (str(g, "type").equals("Global")) a.add(put(new JsonObject(), "Id", str(g, "id"), "Tenant", s().tenantName(), "Type", "Global"));
            }
            return a;
        });
        on("GET", "/api/cds/v1/tenants" + T + "/homepage", r -> {
            JsonObject o = put(new JsonObject(), "HomePageBlobId", "homepage-" + s().tenantName(), "HomePageDraftBlobId", "", "IsHomePageEdit", false);
            return o;
        });
        on("POST", "/api/v1/Info/versionUpgradePolicy", r -> {
            JsonObject in = r.obj();
            JsonObject o = s().seed.getAsJsonObject("upgradePolicy").deepCopy();
            put(o, "platform", any(in, "platform").isEmpty() ? "Android" : any(in, "platform"), "tenant", s().tenantName(),
                    "version", any(in, "version"), "versionCode", any(in, "versionCode"));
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
            return notificationSettings(r.uid());
        });
        on("POST", "/api/notification/v1/(check|test)/tracking" + T, r -> {
            // the device is ready when its push handle is registered for this user
            JsonObject device = s().devices.get(any(r.obj(), "PNSHandle"));
            boolean ready = device != null && str(device, "user").equals(r.uid());
            if (r.g(1).equals("test")) return put(new JsonObject(), "TrackingId", r.g(2), "IsSendingSuccessful", ready);
            JsonObject o = put(new JsonObject(), "TrackingId", r.g(2), "IsDeviceRegisterReady", ready, "IsTenantSwitchEnabled", true,
                    "IsNeedToSendTestNotification", ready, "UserSetting", notificationSettings(r.uid()));
            return o;
        });
    }

    /** The user's push settings: as saved, else every category by e-mail only. */
    static JsonObject notificationSettings(String uid) {
        JsonObject set = s().notificationSettings.get(uid);
        if (set == null) {
            set = new JsonObject();
            set.addProperty("Enabled", true);
            JsonObject options = new JsonObject();
            for (String k : new String[]{"LiveSendViewed", "LiveSendWeeklySummary", "NewsCenterNewArticle", "WorkspaceMention", "WorkspaceShare"}) {
                options.add(k, put(new JsonObject(), "Email", true, "Push", false));
            }
            set.add("OptionSettings", options);
        }
        return set;
    }

    private static JsonArray keys(StubServer.Req r) {
        JsonElement e = r.json();
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject profileSummary(JsonObject p, JsonObject user) {
        JsonObject o = put(new JsonObject(), "ContainerName", str(p, "id"), "Description", str(p, "name") + " content",
                "IsDefault", str(p, "id").equals(str(user, "defaultProfile")), "ProfileId", str(p, "id"),
                "ProfileName", str(p, "name"), "ProfileVersionId", str(p, "versionId"), "ProfileVersionName", str(p, "name"),
                "TeamSiteId", s().tenantId(), "Thumbnail", "", "EnableNewLandingPage", false);
        return o;
    }

    static JsonObject clientSettings(JsonObject u) {
        JsonObject android = new JsonObject();
        android.addProperty("Enable", bool(u, "androidEnabled"));
        for (String k : new String[]{"CanAnnotations", "CanAskExpert", "CanEmail", "CanHistory", "CanOpenWith", "CanPrint",
                "CanRememberMe", "CanReview", "CanSeismicEmail", "CanUploadFilesOnMobile"}) {
            android.addProperty(k, true);
        }
        put(android, "CanUsePasscode", bool(u, "passcode"), "RememberMeTimeout", 30, "RememberMeTimeoutUnit", 3,
                "DeploymentName", s().tenantName());
        JsonObject common = put(new JsonObject(), "EnableHomePage", true, "EnableTopPerformers", true, "EnablePreview", true, "DefaultLandingPage", "Home");
        JsonObject metro = put(new JsonObject(), "Enable", true, "CanRememberMe", true, "RememberMeTimeout", 30, "RememberMeTimeoutUnit", 3);
        JsonObject info = put(new JsonObject(), "UserId", str(u, "id"), "UserName", str(u, "userName"), "Email", str(u, "email"),
                "FirstName", str(u, "firstName"), "LastName", str(u, "lastName"),
                "UserFullName", str(u, "firstName") + " " + str(u, "lastName"),
                "DefaultContentProfileId", str(u, "defaultProfile"), "DefaultTeamSiteId", s().tenantId(),
                "IsLocked", bool(u, "locked"), "IsCollaborationEnabled", bool(u, "collaboration"),
                "IsPersonalSpaceEnabled", bool(u, "collaboration"), "HomeEnable", true, "MobileEnableHome", true,
                "UserType", 0, "TimeZoneOffset", 0, "AndroidAppSettings", android, "AppSettings", android.deepCopy(),
                "ClientAppCommonSettings", common, "MetroAppSettings", metro, "BelongTeamSites", new JsonArray(),
                "ExternalMappings", new JsonArray(), "SystemDeliveryOptions", deliveryOptions(),
                "NewsCenterAPPSetting", put(new JsonObject(), "AppName", "News Center", "IsEnableNewsCenter", true));
        // the workspace root of the user's own space ("103": CollectionPersonalSpaceRoot)
        // and the document cart ("104": CollectionCart), a folder of the space outside its root
        JsonObject space = s().spaceOf(str(u, "id"));
        info.add("SpecialPersonalContentCollectionIds", put(new JsonObject(), "103", "root", "104", space == null ? "" : str(space, "cart")));
        JsonObject o = new JsonObject();
        o.add("UserInfo", info);
        put(o, "LanguageCode", "en-US", "EnableWorkSpaceComment", true, "EnableWorkSpaceUpload", true, "NewsCenterShow", true,
                "EnableEngagementCenter", true, "EnableDownloadService", true, "IsTeamSiteEnable", true,
                "SearchServiceEndpoint", tenantHost(), "DateCreated", "2024-01-01T00:00:00Z", "MobileTitleTruncation", "End",
                "Localization", true, "CustomPropertyText", "Properties", "Biography", "");
        return o;
    }

    /** The tenant's delivery options; their ids are the ones the library and workspace list per document. */
    static JsonArray deliveryOptions() {
        JsonArray a = new JsonArray();
        Object[][] rows = {{"Email", "Send by email", 102}, {"Download", "Download", 101}, {"LiveSend", "LiveSend", 108},
                {"LiveSendLink", "Shareable link", 113}, {"Mail", "Mail", 141}, {"SendToCart", "Add to cart", 107}};
        for (int i = 0; i < rows.length; i++) {
            a.add(put(new JsonObject(), "DeliveryOptionId", rows[i][0], "Name", rows[i][1], "Type", rows[i][2], "serialNumber", i,
                    "IsHidden", false));
        }
        return a;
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
