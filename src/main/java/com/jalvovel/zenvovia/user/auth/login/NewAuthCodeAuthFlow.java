/*
 * Completes an OAuth 2.0 authorization-code login in the background after the browser redirect
 * returns, and reports progress through a LiveData of flow states.
 * doTokenExchangeAfterAuthCodeResponse posts CODE_READY. Then, on IO, it checks the returned state
 * against the stored request, rebuilds an AppAuth authorization response from the redirect URI and
 * sends the token request. The token callback fetches the user-info document and reads its id. It
 * saves the serialized AuthState through RepoAuthState, registers an OAuth2Data with AuthManager
 * and posts COMPLETE; on failure it posts ERROR and keeps the cause in error. Subclasses supply
 * the tenant and the original AuthorizationRequest in request, which each redirect is checked
 * against.
 */
package com.jalvovel.zenvovia.user.auth.login;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.logtrack.LogEvents;
import com.jalvovel.zenvovia.domain.login.Login;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.AuthType;
import com.jalvovel.zenvovia.repository.auth.EntityAuthData;
import com.jalvovel.zenvovia.repository.auth.OAuthStateManager;
import com.jalvovel.zenvovia.repository.auth.RepoAuthState;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.auth.oauth2.OAuth2Data;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceDiscovery;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public abstract class NewAuthCodeAuthFlow {
    /**
     * This tenant goes into both the OAuth2Data and the saved auth record. It is called after the
     * token exchange, on an IO thread.
     */
    protected abstract String getTenant();

    /**
     * Uses postValue because state changes come from IO threads. Observers see CODE_READY first,
     * then COMPLETE or ERROR.
     */
    protected final MutableLiveData<Auth2WebViewFlowState> mFlowState = new MutableLiveData<>();
    /**
     * Holds the AuthState that is updated after authorization and after the token response. Once
     * authorized, that state is serialized for storage.
     */
    protected final OAuthStateManager authStateManager = new OAuthStateManager();
    /**
     * Random for each instance and used only to tag log lines, so the entries of one flow can be
     * matched.
     */
    protected final String flowId = UUID.randomUUID().toString();

    /**
     * Set by flowEndWithError and cleared when a new exchange starts. Read it through getError
     * once the state is ERROR.
     */
    protected Throwable error;
    /**
     * Null until a token exchange succeeds and yields a user id; getAuthData returns it.
     */
    protected OAuth2Data auth2Data;

    /**
     * The request sent to the browser. Its state, nonce, code verifier and configuration are
     * reused when the redirect is handled.
     */
    protected AuthorizationRequest request;


    /**
     * Turns a response intent into a token exchange. Any response or exception is logged and
     * recorded in the state manager, a missing response or code throws, and otherwise the code is
     * exchanged. It throws instead of posting a state, so the caller's observable turns every
     * failure into flowEndWithError.
     */
    private void continueToExchangeForToken(Intent intent) {
        AuthorizationResponse resp = AuthorizationResponse.fromIntent(intent);
        AuthorizationException ex = AuthorizationException.fromIntent(intent);
        if (resp != null) {
            // authorization completed
            Login.LogFlow("OAuth2.0 AuthorizationResponse = " + resp.jsonSerializeString());
        }
        if (ex != null) {
            Login.LogFlow("OAuth2.0 AuthorizationException = " + ex.toJsonString(), LogEvents.NEW_AUTH_ERROR);
        }
        if (resp != null || ex != null) {
            authStateManager.updateAfterAuthorization(resp, ex);
        }
        // Both a missing response and a response without a code stop the flow here. The message
        // includes AppAuth's exception text when one was supplied; otherwise it asks for
        // re-authorization.
        if (resp == null || (resp.authorizationCode == null)) {
            // authorization failed, check ex for more details
            if (ex != null) {
                throw new RuntimeException("Authorization flow failed: " + ex.getMessage(), ex);
            }
            throw new RuntimeException("No authorization state retained - re-authorization required");
        }

        authStateManager.updateAfterAuthorization(resp, ex);

        try {
            exchangeAuthorizationCode(resp);
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod ue) {
            throw new RuntimeException("Authorization flow failed: " + "UnsupportedAuthenticationMethod " + ue.getMessage(), ue);
        }
    }

    protected AuthState getAuthState() {
        return authStateManager.getCurrent();
    }

    /**
     * Runs on IO from doTokenExchangeAfterAuthCodeResponse. It verifies the state and rebuilds an
     * authorization request with the original nonce and code verifier. The code verifier ends up
     * in the token request that AppAuth builds from this response. It then parses the redirect URI
     * into a response and continues through its intent form.
     */
    private void continueTokenExchange(Uri uri) {
        String state = uri.getQueryParameter("state");
        // To prevent CSRF (Cross-Site Request Forgery), we should check the state parameter passed between
        // authorization request and authorization response.
        // Once the states match, we can make the token exchange request
        if (!request.state.equals(state)) {
            // A redirect with no state parameter also fails here, because equals returns false for
            // null.
            throw new RuntimeException("Auth failed with state miss match");
        }
        // Under OAuth 2.0 the token endpoint checks the client id and redirect URI against those
        // used when the code was issued, so these values must stay in step with the original
        // request.
        AuthorizationRequest.Builder builder =
                new AuthorizationRequest.Builder(
                        request.configuration,
                        "YOUR_CLIENT_ID",
                        "code",
                        Uri.parse("seismic://authentication/login/callback"));
        builder.setScope("id openid offline_access library download contentdiscovery " +
                "upload collection_read feature_read mobile engagement_read " +
                "engagement_write workflow_read workflow_write ums_bff_read");
        builder.setState(uri.getQueryParameter("state"));
        builder.setNonce(request.nonce);
        builder.setCodeVerifier(request.codeVerifier);
        Map<String, String> additionalParameters = new ArrayMap<>();
        additionalParameters.put("language", "true");
        // The SSO-disabled preference is read again at redirect time, so the rebuilt request
        // matches the current setting.
        if (new SaveSharedPreferences(AppContext.instance()).getSSODisabled()) {
            additionalParameters.put("authentication_mode",
                    "directlogon");
        }
        builder.setAdditionalParameters(additionalParameters);
        AuthorizationRequest tokenExchangeRequest = builder
                .build();
        AuthorizationResponse.Builder authResponseBuilder = new AuthorizationResponse.Builder(tokenExchangeRequest);
        // fromUri reads the authorization code, state and related parameters from the redirect
        // URI.
        authResponseBuilder.fromUri(uri);
        AuthorizationResponse authResponse = authResponseBuilder.build();
        // Going through an intent reuses the code path that reads a response and an exception from
        // one intent. Here only a response is present, so the exception read back is null.
        Intent intent = authResponse.toIntent();
        continueToExchangeForToken(intent);
    }

    /**
     * The token result arrives asynchronously in the callback, after the observable in
     * doTokenExchangeAfterAuthCodeResponse has completed, so the callback ends the flow.
     */
    private void exchangeAuthorizationCode(AuthorizationResponse authorizationResponse) throws
            ClientAuthentication.UnsupportedAuthenticationMethod {
        // An UnsupportedAuthenticationMethod is thrown here before any request is sent, and
        // continueToExchangeForToken wraps it.
        performTokenRequest(
                authorizationResponse.createTokenExchangeRequest(),
                new AuthorizationService.TokenResponseCallback() {
                    @Override
                    public void onTokenRequestCompleted(
                            TokenResponse response,
                            AuthorizationException ex) {
                        // AppAuth calls back on the main thread, where the user info call may not
                        // run, so the response is handled on IO.
                        Schedulers.io().scheduleDirect(() -> {
                            try {
                                // flowComplete is reached only when handling returns normally. Any
                                // exception from fetching, parsing or saving is posted as ERROR
                                // instead.
                                handleCodeExchangeResponse(response, ex);
                                flowComplete();
                            } catch (Throwable e) {
                                flowEndWithError(e);
                            }
                        });
                    }
                });

    }

    /**
     * Fetches the user information from the {@code UserInfoEndpoint}
     * specified in the discovery document, using the user's access token.
     */
    private String fetchUserInfo(String accessToken) {
        // Blocking network call on the calling thread, which is IO here. It takes the user-info
        // endpoint from the discovery document of the current AuthState's configuration and
        // returns the response body as UTF-8 text. Every failure becomes a RuntimeException whose
        // message starts with "parse userId failed".
        AuthState stateManager = authStateManager.getCurrent();

        AuthorizationServiceDiscovery discovery = stateManager.getAuthorizationServiceConfiguration().discoveryDoc;
        // discoveryDoc is set only on configurations built from a discovery document; a
        // configuration built by hand ends here.
        if (discovery == null) {
            throw new RuntimeException("parse userId failed: discovery is Null");
        }

        URL userInfoEndpoint;
        try {
            userInfoEndpoint =
                    discovery.getUserinfoEndpoint() == null ? null : new URL(discovery.getUserinfoEndpoint().toString());
        } catch (MalformedURLException urlEx) {
            throw new RuntimeException("parse userId failed: MalformedURLException", urlEx);
        }

        if (userInfoEndpoint == null) {
            throw new RuntimeException("parse userId failed: userInfoEndpoint is Null");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(userInfoEndpoint.openConnection());
            String authorization = "Bearer " + accessToken;
            connection.setRequestProperty("Authorization", authorization);

            connection.setInstanceFollowRedirects(false);
            // getInputStream throws for HTTP error codes such as 401, and the catch below wraps
            // that exception.
            return Okio.buffer(Okio.source(
                    connection.getInputStream()))
                    .readString(Charset.forName("UTF-8"));
        } catch (Exception ioEx) {
            throw new RuntimeException("parse userId failed: userInfoEndpoint Call Error", ioEx);
        }
    }

    /**
     * Runs on IO, scheduled from AppAuth's callback. A thrown exception here is outside the
     * observable; the callback turns it into flowEndWithError.
     */
    private void handleCodeExchangeResponse(
            TokenResponse tokenResponse,
            AuthorizationException authException) {

        // Both outcomes of the token request arrive here. On success it fetches the user id and
        // persists the credential; otherwise it throws with AppAuth's error text.
        if (tokenResponse != null) {
            Login.LogFlow("NewAuth Authorization Code exchange success.");
        }

        if (authException != null) {
            Login.LogFlow("NewAuth Authorization Code exchange failed:" + authException.toJsonString(), LogEvents.CODE_EXCHANGE_ERROR);
        }

        // The branch below follows whether the updated AuthState counts as authorized, not just
        // whether tokenResponse is non-null.
        authStateManager.updateAfterTokenResponse(tokenResponse, authException);
        if (authStateManager.getCurrent().isAuthorized()) {
            authStateManager.updateAfterTokenResponse(tokenResponse, authException);

            String userInfoJson = fetchUserInfo(tokenResponse.accessToken);

            if (TextUtils.isEmpty(userInfoJson)) {
                SMLog.e("LOGIN_FLOW", "NewAuthCodeAuthFlow: userInfoJson is empty");
                throw new RuntimeException("userInfoJson is empty");
            }

            // Extract the user id from the UserInfo Response
            String userId;
            try {
                JSONObject userInfoResponse = new JSONObject(userInfoJson);
                // optString returns an empty string when id is absent, which the check below
                // rejects. For example, {"id":"u1"} gives u1, while {} gives an empty string and
                // throws.
                userId = userInfoResponse.optString("id");
            } catch (JSONException jsonException) {
                throw new RuntimeException("parse userId failed", jsonException);
            }
            if (TextUtils.isEmpty(userId)) {
                SMLog.e("LOGIN_FLOW", "NewAuthCodeAuthFlow: parse userId failed");
                throw new RuntimeException("parse userId failed");
            }

            // Every successful exchange creates a new random unique key. The stored record carries
            // the tenant, the user id and the whole serialized AuthState.
            auth2Data = new OAuth2Data(UUID.randomUUID().toString(), AuthType.NEW_AUTH, getTenant(),
                    userId, tokenResponse.refreshToken, tokenResponse.accessToken);
            RepoAuthState repoAuthState = new RepoAuthState();
            EntityAuthData entityAuthData = new EntityAuthData.Builder()
                    .authType(1)
                    .tenant(getTenant())
                    .userId(userId)
                    .authDataJson(authStateManager.getCurrent().jsonSerializeString())
                    .build();
            // Blocks until the record is saved, so the in-memory auth data below is never ahead of
            // storage. Room refuses the main thread, so it is saved on IO.
            repoAuthState.saveAuthRecord(entityAuthData).subscribeOn(Schedulers.io()).blockingAwait();
            // The in-memory entry is registered under the OAuth2Data unique key, with the same
            // JSON that was just saved.
            AuthManager.getInstance().putAuthData(auth2Data.getUniqueKey(), auth2Data, entityAuthData.getAuthDataJson());
        } else {
            if (authException != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("handleCodeExchangeResponse()");
                sb.append("\nAuthorizationException: " + authException.toJsonString());
                if (authException.getCause() != null) {
                    sb.append("\ngetCause: " + authException.getCause().getMessage());
                }
                SMLog.e("AUTH_FLOW", authException, sb.toString());
                // Uses the cause's message when there is a cause, and the exception's own message
                // otherwise.
                String errorMsg = authException.getCause() == null ? authException.getMessage() : authException.getCause().getMessage();
                throw new RuntimeException(errorMsg);
            }
        }
    }

    /**
     * Performs the authorization code exchange at the token endpoint
     * specified in the discovery document, using the parameters represented
     * the provided token request. The response will be handed to the
     * provided callback.
     */
    private void performTokenRequest(
            TokenRequest request,
            AuthorizationService.TokenResponseCallback callback) throws ClientAuthentication.UnsupportedAuthenticationMethod {

        // Asks the current AuthState how the client authenticates at the token endpoint. An
        // unsupported method is logged and rethrown, so the caller reports it as a failed flow.
        ClientAuthentication clientAuthentication;
        try {
            clientAuthentication = authStateManager.getCurrent().getClientAuthentication();
        } catch (ClientAuthentication.UnsupportedAuthenticationMethod ex) {
            Login.LogFlow(String.format(
                    "NewAuth Token request cannot be made, client authentication for the token " +
                            "endpoint could not be constructed (%s), \r\nClient authentication method is unsupported",
                    ex));
            throw ex;
        }
        SMLog.i("AUTH_FLOW", "AuthFlow-performTokenRequest flowId[%s]", flowId);
        AuthorizationService authorizationService = new AuthorizationService(SeismicApp.instance());

        // sends the request to the token endpoint
        authorizationService.performTokenRequest(
                request,
                clientAuthentication,
                callback);
    }

    /**
     * Entry point for the redirect URI. It clears earlier results and posts CODE_READY on the
     * caller's thread, then runs the state check, request rebuild and token request on IO. Errors
     * thrown before the request is sent become ERROR here. onComplete only means the request went
     * out.
     */
    public void doTokenExchangeAfterAuthCodeResponse(final Uri response) {
        resetStateToCodeReady();
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                try {
                    SMLog.i("AUTH_FLOW", "doTokenExchangeAfterAuthCodeResponse flowId[%s]", flowId);
                    continueTokenExchange(response);
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        flowEndWithError(e);
                    }

                    @Override
                    public void onComplete() {
                        // the token callback ends the flow, once the exchange has answered
                    }
                });
    }

    /**
     * Clears the results of any earlier attempt, so getAuthData and getError do not return stale
     * values during a new exchange.
     */
    private void resetStateToCodeReady() {
        error = null;
        auth2Data = null;
        mFlowState.postValue(Auth2WebViewFlowState.CODE_READY);
    }

    protected void flowComplete() {
        mFlowState.postValue(Auth2WebViewFlowState.COMPLETE);
    }

    /**
     * The cause is stored before ERROR is posted, so an observer reacting to ERROR can already
     * read it through getError.
     */
    protected void flowEndWithError(Throwable ex) {
        SMLog.i("AUTH_FLOW", "AuthFlowEndWithError flowId[%s]", flowId);
        error = ex;
        mFlowState.postValue(Auth2WebViewFlowState.ERROR);
    }

    public UserCredential getAuthData() {
        return auth2Data;
    }

    /**
     * May lag a state that was just posted, because postValue hands the value to the main thread
     * later. It is null before any flow starts.
     */
    public Auth2WebViewFlowState getCurrentFlowState() {
        return mFlowState.getValue();
    }

    public Throwable getError() {
        return error;
    }

    public MutableLiveData<Auth2WebViewFlowState> getFlowState() {
        return mFlowState;
    }

    /**
     * Passes the service configuration text to the state manager and returns whatever Throwable
     * the state manager reports for it.
     */
    protected Throwable initAuthServiceConfig(String openIdServiceConfig) {
        return authStateManager.initAuthServiceConfig(openIdServiceConfig);
    }
}
