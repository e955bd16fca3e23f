/*
 * Keeps the current AppAuth AuthState, loads the authorization server configuration, runs token
 * refreshes and turns an old identity token into OAuth2 tokens. The state sits in an
 * AtomicReference, is created empty on the first getCurrent(), and is replaced whole by
 * initAuthServiceConfig, while token responses and errors are folded into it in place.
 * initAuthServiceConfig must succeed before refreshAccessToken can send anything, because
 * doTokenRequest returns false when the state has no configuration. isExpired and needLogin then
 * read the refresh token, expiry and stored error that the token calls leave behind.
 */
package com.jalvovel.zenvovia.repository.auth;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.VarContainer;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.auth.oauth2.OAuth2Data;
import com.jalvovel.zenvovia.repository.auth.oldauth.OldAuthData;
import com.jalvovel.zenvovia.repository.log.LoginLogger;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.GrantTypeValues;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;
import net.openid.appauth.internal.UriUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class OAuthStateManager {


    /**
     * Sends the token request itself over HttpURLConnection and adds client_version and islogin to
     * the form body. It returns false without any network call when there is no configuration. It
     * also returns false, after recording an AuthorizationException, when the reply has an "error"
     * field or cannot be read as a token response. It returns true after storing a parsed
     * response. Connection failures and a body that is not JSON throw instead. The outcome is
     * stored in getCurrent(), which is the authState argument when called from refreshAccessToken.
     */
    private boolean doTokenRequest(AuthState   authState,
                                   TokenRequest req,
                                                             boolean islogin)
            throws Exception {
        AuthorizationServiceConfiguration configuration = authState.getAuthorizationServiceConfiguration();
        if(configuration != null){
            // use retrieved configuration
            final AuthorizationServiceConfiguration config = configuration;

            InputStream is = null;
            try {
                HttpURLConnection conn = DefaultConnectionBuilder.INSTANCE.openConnection(config.tokenEndpoint);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoOutput(true);

                // start clientAuthentication
                Map<String, String> headers;
                Map<String, String> params;
                // The client authentication may contribute both headers and form fields, each
                // looked up for the request's client id.
                ClientAuthentication clientAuthentication = authState.getClientAuthentication();
                headers = clientAuthentication
                        .getRequestHeaders(req.clientId);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }

                params = req.getRequestParameters();
                Map<String, String> clientParameters = clientAuthentication
                        .getRequestParameters(req.clientId);
                if (clientParameters != null) {
                    // putAll lets the client fields override request fields of the same name.
                    params.putAll(clientParameters);
                }

                // begin add custom parameters as part of request body
                params.put("client_version", String.valueOf(AppContext.versionCode()));
                // These two custom fields are put last, so they override any field with the same
                // name; islogin is sent as "true" or "false".
                params.put("islogin", String.valueOf(islogin));
                // end add custom parameters

                String formattedParams = UriUtil.formUrlEncode(params);
                // The form-encoded body is plain ASCII, so its character count equals its byte
                // length.
                conn.setRequestProperty("Content-Length", String.valueOf(formattedParams.length()));

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(formattedParams);
                wr.flush();

                // Non-2xx replies are still read and parsed, because an OAuth error body such as
                // {"error":"invalid_grant"} is what the branch below turns into an
                // AuthorizationException.
                if (conn.getResponseCode() >= 200
                        && conn.getResponseCode() < 300) {
                    is = conn.getInputStream();
                } else {
                    // the error body is read from the error stream
                    is = conn.getErrorStream();
                }

                String response = okio.Okio.buffer(okio.Okio.source(is)).readUtf8();
                JSONObject json = new JSONObject(response);
                if (json.has("error")) {
                    AuthorizationException ex;
                    try {
                        String errorCode = json.getString("error");
                        // byString maps a known code to its template, so "invalid_grant" yields
                        // the INVALID_GRANT type and code that needLogin tests for; a missing
                        // error_description becomes null.
                        ex = AuthorizationException.fromOAuthTemplate(AuthorizationException.TokenRequestErrors.byString(errorCode),
                                                                 errorCode,
                                                                 json.optString("error_description", null),
                                                                 UriUtil.parseUriIfAvailable(json.optString("error_uri")));
                    } catch (JSONException jsonEx) {
                        // Reached only if reading the error fields fails; the stored error is then
                        // a deserialization error.
                        ex = AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.JSON_DESERIALIZATION_ERROR, jsonEx);
                    }
                    updateAfterTokenResponse(null, ex);
                    return false;
                }

                try {
                    // Building from req ties the response to its request. fromResponseJson throws
                    // JSONException when required fields are missing, and that is stored as a
                    // deserialization error.
                    TokenResponse tokenResponse = new TokenResponse.Builder(req)
                                                               .fromResponseJson(json)
                                                               .build();
                    updateAfterTokenResponse(tokenResponse, null);
                } catch (JSONException jsonEx) {
                    updateAfterTokenResponse(null, AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.JSON_DESERIALIZATION_ERROR, jsonEx));
                    return false;
                }

                return true;

            } finally {
                // Closes whichever stream was opened, and tolerates null when none was obtained.
                okhttp3.internal.Util.closeQuietly(is);
            }
        } else {
            return false;
        }

    }

    /**
     * Shared between threads; it holds null until the first getCurrent() or replace().
     */
    private final AtomicReference<AuthState> mCurrentAuthState = new AtomicReference<>();

    /**
     * Lazily creates an empty AuthState. When two threads race, compareAndSet lets only one store
     * its instance and the other returns the winner's, so all callers share one object.
     */
    public AuthState getCurrent() {
        if (mCurrentAuthState.get() != null) {
            return mCurrentAuthState.get();
        }
        AuthState state = new AuthState();
        if (mCurrentAuthState.compareAndSet(null, state)) {
            return state;
        } else {
            return mCurrentAuthState.get();
        }
    }

    /**
     * Overwrites the current state unconditionally and returns the argument, so callers can chain
     * on it.
     */
    public AuthState replace(AuthState state) {
        mCurrentAuthState.set(state);
        return state;
    }

    /**
     * AuthState.update mutates the current object with either the response or the error; storing
     * it back through replace keeps that object current.
     */
    public AuthState updateAfterAuthorization(AuthorizationResponse response,
                                     AuthorizationException ex) {
        AuthState current = getCurrent();
        current.update(response, ex);
        return replace(current);
    }

    /**
     * Used by doTokenRequest and switchNewToken. A non-null ex stored here is what later makes
     * needLogin return true when it is the invalid-grant error.
     */
    public AuthState updateAfterTokenResponse(TokenResponse response,
                                     AuthorizationException ex) {
        AuthState current = getCurrent();
        current.update(response, ex);
        return replace(current);
    }

    //获取授权服务器配置init方法
    public Throwable initAuthServiceConfig(String baseUrl) {
        final VarContainer<Throwable> errContainer = new VarContainer<>();
        final CountDownLatch latch = new CountDownLatch(1);
        Uri configurationUri = Uri.parse(baseUrl);
        AuthorizationServiceConfiguration.fetchFromUrl(configurationUri,
                new AuthorizationServiceConfiguration.RetrieveConfigurationCallback() {
            @Override
            public void onFetchConfigurationCompleted(
                    AuthorizationServiceConfiguration serviceConfiguration,
                    AuthorizationException ex) {
                if(ex != null){
                    errContainer.set(ex);
                    SMLog.e("LOGIN_FLOW" , ex, "Retrieve auth configuration failed.");

                } else if(serviceConfiguration == null){
                    errContainer.set(new Exception("Init auth server config failed."));
                    SMLog.e("LOGIN_FLOW" , "Retrieve auth configuration failed, config is Null.");
                } else{
                    AuthState authState = new AuthState(serviceConfiguration);
                    OAuthStateManager.this.replace(authState);
                }
                // Each of the three branches reaches countDown, so the waiting thread is released
                // whether the fetch failed, returned nothing or succeeded.
                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            // this exception can be ignored
            e.printStackTrace();
        }

        return errContainer.get();
    }



    /**
     * Returns false when the state has no configuration or getRefreshToken() returns null, so an empty state
     * never counts as expired.
     */
    public boolean isExpired() {
        boolean result = false;

        AuthState authState = getCurrent();
        if (authState.getRefreshToken() != null && authState.getAuthorizationServiceConfiguration() != null) {
            // With a refresh token and a configuration both present, the answer is AppAuth's check
            // of the access token's expiry time.
            result = authState.getNeedsTokenRefresh();
        }
        return result;
    }

    /**
     * Logs a JSON summary of the state under AUTH_FLOW that records whether a refresh token exists
     * but not the token values. A null expiration time or a null error makes put remove that key,
     * so it is then missing from the output.
     */
    public void logAuthData(String tag) {
        AuthState authState = getCurrent();
        JSONObject json = new JSONObject();
        try {
            json.put("isAuthorized", authState.isAuthorized());
            json.put("hasRefreshToken", authState.getRefreshToken() != null);
            json.put("accessTokenExpirationTime", authState.getAccessTokenExpirationTime());
            AuthorizationException authError = authState.getAuthorizationException();
            json.put("authorizationException", authError != null ? authError.toJsonString() : null);
            json.put("logTag", String.format("logAuthData[%s]", tag));
            SMLog.i("AUTH_FLOW", JSONObjectInstrumentation.toString(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a warning whenever an error is stored, even one that leads to false. The comparison
     * uses type and code rather than identity, because doTokenRequest stores a new exception built
     * from the template.
     */
    public boolean needLogin() {
        AuthState authState = getCurrent();
        AuthorizationException authError = authState.getAuthorizationException();
        // Login is needed only when the stored error matches this template in both type and code. Any
        // other error returns false.
        AuthorizationException defaultException = AuthorizationException.TokenRequestErrors.INVALID_GRANT;

        boolean result = false;
        if (authError != null) {
            SMLog.w("AUTH_FLOW", "needLoginCheck->AuthError: " + authError.toString());
        }
        if (authError != null) {
            if (authError.type == defaultException.type && authError.code == defaultException.code) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Uses a refresh request when getLastAuthorizationResponse() returns non-null, and otherwise builds the request through
     * a refresh-token request with the fixed client id and scopes.
     */
    public boolean refreshAccessToken(boolean islogin) throws Exception {
        AuthState authState = getCurrent();

        TokenRequest req;
        if (authState.getLastAuthorizationResponse() != null) {
            req = authState.createTokenRefreshRequest();
        } else {
            req = new TokenRequest.Builder(authState.getAuthorizationServiceConfiguration(),
                    "YOUR_CLIENT_ID").setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken(authState.getRefreshToken()).setScope(
                    "id openid offline_access library download contentdiscovery upload collection_read feature_read mobile engagement_read engagement_write workflow_read workflow_write ums_bff_read").build();
        }

        return doTokenRequest(authState, req, islogin);
    }

    //切换token
    /**
     * @param oldAuthData
     * @return newAuthData ; if return Null, switch failed!
     */
    synchronized OAuth2Data switchNewToken(OldAuthData oldAuthData) throws IOException {
        SMLog.i("AUTH_FLOW", "Start switch old token to new token");

        RepoLoginService repoLoginService = new RepoLoginService(oldAuthData.getTenant());
        JSONObject json;
        try {
            String oldIdentityToken = oldAuthData.getIdentityToken();
            JsonObject switchReply = repoLoginService
                    .switchNewToken("YOUR_CLIENT_ID",
                            "id openid offline_access library download contentdiscovery upload collection_read feature_read mobile engagement_read engagement_write workflow_read workflow_write ums_bff_read",
                            oldIdentityToken)
                    .subscribeOn(Schedulers.newThread())
                    .blockingFirst();
            // Converts the Gson reply into an org.json object, the type that TokenResponse.Builder
            // parses.
            json = new JSONObject(switchReply.toString());
        } catch (Exception e) {
            LoginLogger.get().error(null, "switchNewToken", "API call failed", e);
            throw new IOException("SwitchNewToken failed: " + e.getMessage(), e);
        }

        OAuth2Data newAuthData = null;

        TenantAuthServerConfig serverConfig = repoLoginService.getAuthServerConfig().blockingFirst();
        if (serverConfig != null) {
            Throwable errInitConfig = initAuthServiceConfig(serverConfig.getBaseUrl());
            // On success initAuthServiceConfig has already replaced the state, so this reads the
            // configuration just fetched; a failed fetch or a stored error skips the exchange and
            // the method returns null.
            if (errInitConfig == null && getCurrent().getAuthorizationException() == null) {
                AuthorizationServiceConfiguration config = getCurrent().getAuthorizationServiceConfiguration();

                TokenRequest.Builder tokenReqBuilder = new TokenRequest.Builder(config, "YOUR_CLIENT_ID");
                tokenReqBuilder.setGrantType("refresh_token");
                // A reply without refresh_token gives an empty string from optString.
                tokenReqBuilder.setRefreshToken(json.optString("refresh_token"));
                // Splitting on single spaces gives one scope per word, so "id openid" becomes
                // {"id", "openid"}.
                tokenReqBuilder.setScopes("id openid offline_access library download contentdiscovery upload collection_read feature_read mobile engagement_read engagement_write workflow_read workflow_write ums_bff_read".split(" "));
                TokenRequest tokenRequest = tokenReqBuilder.build();
                try {
                    TokenResponse.Builder builder = new TokenResponse.Builder(tokenRequest);
                    // The switch reply is read as a standard token response, so it must carry the
                    // fields fromResponseJson needs; otherwise the JSONException is logged and
                    // null is returned.
                    TokenResponse tokenResponse = builder.fromResponseJson(json).build();
                    updateAfterTokenResponse(tokenResponse, null);
                    // The refresh and access tokens come from the updated current state rather
                    // than straight from the JSON.
                    newAuthData = new OAuth2Data (
                            UUID.randomUUID().toString(),
                            AuthType.NEW_AUTH,
                            oldAuthData.getTenant(),
                            oldAuthData.getUserId(),
                            getCurrent().getRefreshToken(),
                            getCurrent().getAccessToken());

                } catch (JSONException e) {
                    e.printStackTrace();
                    SMLog.e("AUTH_FLOW", e, "Switch old token failed.");
                }
            }
        }
        SMLog.i("AUTH_FLOW", "Switch old token to new token " + (newAuthData != null ? "success" : "failed."));
        return newAuthData;
    }
}
