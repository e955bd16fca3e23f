/*
 * Holds the app's login credentials in memory and turns them into HTTP Authorization headers,
 * migrating or refreshing tokens when needed. getActiveAuthData loads the active tenant and user's
 * credential, either from the saved OAuth record or from UserInfoPrefs for an old password login.
 * It caches that credential through putAuthData, which also builds an OAuthStateManager from the
 * saved AuthState JSON. createAuthData converts an old credential with switchTokenQuiet, refreshes
 * an expired token with tryRefreshToken, and returns a Bearer header. Each successful token change
 * is saved to the repository before it is cached. Token switching and refreshing run under
 * lockTokenCheck, and a static relogin flag plus a broadcast signal that the user must sign in
 * again.
 */
package com.jalvovel.zenvovia.repository.auth;

import android.content.Intent;
import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.IAuthManager;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.repository.auth.oauth2.OAuth2Data;
import com.jalvovel.zenvovia.repository.auth.oldauth.OldAuthData;
import com.jalvovel.zenvovia.repository.roomdb.DBUtils;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.openid.appauth.AuthState;
import net.openid.appauth.EndSessionRequest;
import net.sqlcipher.database.SQLiteException;

import okhttp3.Interceptor;

import org.json.JSONException;

public class AuthManager implements IAuthManager {
    public static final String MY_LOGOUT_REDIRECT_URI = "seismic://authentication/logout/callback";
    public static final String ERROR_TIPS_SCOPE_INVALID = "Authorization scope not valid, please login again.";

    public static final String NEED_LOGIN = "com.jalvovel.zenvovia.gateway.need_login";
    private static final String OLD_AUTH_RECORD_UUID = "dc7eda1d-1936-4974-a7ab-c10cec199955";
    /**
     * Process-wide relogin flag. Once it is set, tryRefreshToken stops refreshing and re-sends the
     * login broadcast on every call, until clearAuthInfo or setReLogin(false) resets it.
     */
    private static final AtomicBoolean sReLogin = new AtomicBoolean(false);
    private static final AuthManager sAuthManager = new AuthManager();//instance

    /**
     * Both maps are keyed by the credential's unique key and guarded by this instance's monitor.
     * authStateManagerHashMap only gets entries for OAuth2Data credentials whose AuthState JSON
     * parsed.
     */
    private final HashMap<String/*calcUniqueKey*/, IAuthData> authDataHashMap = new HashMap<>();
    private final HashMap<String/*calcUniqueKey*/, OAuthStateManager> authStateManagerHashMap = new HashMap<>();
    /**
     * This lock is separate from the instance monitor, so network switches and refreshes run one
     * at a time without holding up the synchronized map accessors.
     */
    private final Object lockTokenCheck = new Object();

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return sAuthManager;
    }

    /**
     * Only HTTP 401 and 403 count as authentication failures; every other status, including 5xx,
     * returns false.
     */
    public static boolean isAuthErrorCode(RESTFulAPIError errorCode) {
        return errorCode.statusCode == 401 || errorCode.statusCode == 403;
    }

    /**
     * Only RESTFulAPIError is inspected; any other Throwable, and null, yields false.
     */
    public static boolean isAuthException(Throwable t) {
        if (t instanceof RESTFulAPIError) {
            return isAuthErrorCode((RESTFulAPIError) t);
        }

        return false;
    }

    /**
     * Runs on an IO thread via traceRememberMeLogin, under lockTokenCheck; throws
     * NullPointerException if no state manager is registered for the credential's key.
     */
    private void performRememberMeLogin(UserCredential userCredential) {
        OAuthStateManager pStateManager = getAuthStateManager(userCredential.getUniqueKey());
        boolean success;
        try {
            // A thrown exception is treated the same as a false result, so both go to the failure
            // branch.
            success = pStateManager.refreshAccessToken(true);
        } catch (Exception e) {
            SMLog.e("AUTH_FLOW", e, "traceRememberMeLogin Error, isExpired[%s] needLogin[%s]", pStateManager.isExpired(), pStateManager.needLogin());
            success = false;
        }

        if (success) {
            RepoAuthState repository = new RepoAuthState();
            EntityAuthData authData = new EntityAuthData.Builder()
                    .authType(EntityAuthData.AUTH_TYPE_NEW_AUTH)
                    .tenant(userCredential.getTenant())
                    .userId(userCredential.getUserId())
                    .authDataJson(pStateManager.getCurrent().jsonSerializeString())
                    .build();
            // Waits for the save on this IO thread; a save error is rethrown by blockingAwait
            // before the cache is touched.
            repository.saveAuthRecord(authData).blockingAwait();//blocking to save tokens

            // Rebuilds the in-memory credential from the refreshed AuthState, so its access and
            // refresh tokens match what was just saved.
            OAuth2Data oAuth2Data = createFromEntity(authData, pStateManager.getCurrent());
            putAuthData(oAuth2Data.getUniqueKey(), oAuth2Data, authData.getAuthDataJson());
            SMLog.i("AUTH_FLOW", "traceRememberMeLogin success");
        } else {
            String extraInfo = String.format(", isExpired[%b] needLogin[%b]", pStateManager.isExpired(), pStateManager.needLogin());
            pStateManager.logAuthData("traceRememberMeLogin failed" + extraInfo);
            // A login prompt is only triggered when the state manager reports needLogin; other
            // failures leave the old credential cached.
            checkIfNeedReLogin(pStateManager);
        }
    }

    /**
     * The relogin flag is set before the broadcast, so concurrent tryRefreshToken calls stop
     * refreshing right away.
     */
    private void checkIfNeedReLogin(OAuthStateManager pStateManager) {
        if (pStateManager.needLogin()) {
            setReLogin(true);
            startOAuth2Login();
        }
    }

    /**
     * Tenant and user come from the stored record and the tokens come from the AuthState; the
     * record id is not used.
     */
    private OAuth2Data createFromEntity(EntityAuthData authData, AuthState state) {
        return new OAuth2Data(UUID.randomUUID().toString(), AuthType.NEW_AUTH,
                authData.getTenant(), authData.getUserId(), state.getRefreshToken(), state.getAccessToken());
    }

    private synchronized IAuthData getAuthData(String uniqueKey) {
        return authDataHashMap.get(uniqueKey);
    }


    private synchronized OAuthStateManager getAuthStateManager(String uniqueKey) {
        return authStateManagerHashMap.get(uniqueKey);
    }

    /**
     * Returns null when no state manager exists, and isCurrentTokenScopeValid treats that as
     * valid.
     */
    private String getCurrentAuthScope(String uniqueKey) {
        OAuthStateManager stateManager = getAuthStateManager(uniqueKey);
        if (stateManager == null) {/// nothing to do
            return null;
        }
        return stateManager.getCurrent().getScope();
    }

    /**
     * read the credential stored by the old login flow
     */
    private synchronized OldAuthData readOldAuthData() {
        final String jwtToken = UserInfoPrefs.instance().getUserIdentityToken();
        final String userId = UserInfoPrefs.instance().getUserId();
        final String tenant = UserInfoPrefs.instance().getActiveAccount();
        // All three values, token, user id and active account, must be non-empty; otherwise there
        // is no old login to migrate and null is returned.
        if (TextUtils.isEmpty(jwtToken) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(tenant)) {
            return null;
        }
        final String userName = UserInfoPrefs.instance().getUserName();
        final String personGuid = UserInfoPrefs.instance().getUserAccessKey();
        // A fixed record UUID is used, so every old-login credential carries the same identifier.
        return new OldAuthData(OLD_AUTH_RECORD_UUID, AuthType.PASSWORD, tenant, userId, userName, jwtToken, personGuid);
    }

    /**
     * switch an old credential to a new OAuth token and save it
     *
     * @param oldAuthData - old UserCredential
     * @return OAuth2Data
     */
    private OAuth2Data switchTokenQuiet(OldAuthData oldAuthData) {
        /// if token exists in cache, nothing to do
        final IAuthData authData = getAuthData(oldAuthData.getUniqueKey());
        // An entry already migrated is returned as it is, so repeated calls do not go to the
        // network again.
        if (authData instanceof OAuth2Data) {
            return (OAuth2Data) authData;
        }
        ///switch old login info to new
        try {
            final OAuthStateManager manager = new OAuthStateManager();
            // Only an IOException from here on is caught and turned into null; createAuthData then
            // throws "Unknown AuthData: null".
            final OAuth2Data token = manager.switchNewToken(oldAuthData);

            final RepoAuthState repository = new RepoAuthState();
            EntityAuthData authRecord = new EntityAuthData.Builder()
                    .authType(EntityAuthData.AUTH_TYPE_NEW_AUTH)
                    .tenant(token.getTenant())
                    .userId(token.getUserId())
                    .authDataJson(manager.getCurrent().jsonSerializeString())
                    .build();
            repository.saveAuthRecord(authRecord).blockingAwait();

            /// update things
            putAuthData(token.getUniqueKey(), token, authRecord.getAuthDataJson());
            // The token is cached under its own unique key, and putAuthData also builds the state
            // manager that later refreshes need.
            return token;
        } catch (final IOException e) {
            e.printStackTrace();
            SMLog.e("AUTH_FLOW", e, "Switch new token failed.");
            return null;
        }
    }

    /**
     * Returns a refreshed credential when forced or expired and the refresh succeeds, the latest
     * cached copy when not expired, and otherwise the input unchanged. Every caller holds
     * lockTokenCheck.
     */
    private OAuth2Data tryRefreshToken(OAuth2Data authData, boolean forceRefresh) {
        // With null input or the relogin flag set, no refresh is tried and the input is returned
        // as it is.
        if (authData == null || sReLogin.get()) {
            SMLog.w("AUTH_FLOW", "tryRefreshToken() failed authData[%s], ReLogin[%s]", authData, sReLogin.get());
            if (sReLogin.get()) {
                startOAuth2Login();
            }
            return authData;
        }
        // Expects a state manager for this key, which putAuthData creates when it caches
        // OAuth2Data.
        OAuthStateManager manager = getAuthStateManager(authData.getUniqueKey());
        // For example, forceRefresh=false with an unexpired token skips the network and only picks
        // up a newer cached copy, such as one stored by another thread's refresh.
        if (forceRefresh || manager.isExpired()) {
            boolean success;
            try {
                success = manager.refreshAccessToken(false);
            } catch (Exception e) {
                success = false;
                SMLog.e("AUTH_FLOW", e, "refreshToken Error, forceRefresh[%s] isExpired[%s] needLogin[%s]", forceRefresh, manager.isExpired(), manager.needLogin());
            }
            if (success) {
                RepoAuthState repository = new RepoAuthState();
                EntityAuthData authRecord = new EntityAuthData.Builder()
                        .authType(EntityAuthData.AUTH_TYPE_NEW_AUTH)
                        .tenant(authData.getTenant())
                        .userId(authData.getUserId())
                        .authDataJson(manager.getCurrent().jsonSerializeString())
                        .build();
                repository.saveAuthRecord(authRecord).blockingAwait();

                OAuth2Data oAuth2Data = createFromEntity(authRecord, manager.getCurrent());
                putAuthData(oAuth2Data.getUniqueKey(), oAuth2Data, authRecord.getAuthDataJson());
                authData = oAuth2Data;
                SMLog.i("AUTH_FLOW", "refreshAccessToken success");
            } else {
                String extraInfo = String.format(", forceRefresh[%b] isExpired[%b] needLogin[%b]",
                        forceRefresh, manager.isExpired(), manager.needLogin());
                // On failure the original authData is returned, so the caller still sends the old
                // access token.
                manager.logAuthData("refreshAccessToken failed" + extraInfo);
                checkIfNeedReLogin(manager);
            }
        } else {//not expired
            IAuthData latestAuthData = getAuthData(authData.getUniqueKey());
            if (latestAuthData instanceof OAuth2Data) {
                authData = (OAuth2Data) latestAuthData;
            } else {
                SMLog.w("AUTH_FLOW", "tryRefreshToken isExpired=false, latestAuthData[%s]", latestAuthData);
            }
        }
        return authData;
    }

    /**
     * On JSONException the map is left unchanged for this key.
     */
    private synchronized void updateStateManagerForAuthData(OAuth2Data newAuth, String authDataJson) {
        OAuthStateManager authStateManager = new OAuthStateManager();
        try {
            authStateManager.replace(AuthState.jsonDeserialize(authDataJson));
            authStateManagerHashMap.put(newAuth.getUniqueKey(), authStateManager);
        } catch (JSONException e) {
            e.printStackTrace();
            SMLog.e("AUTH_FLOW", e, "updateStateManagerForAuthData failed auth2Data[%s], authStateJson[%s]", newAuth, authDataJson);
        }
    }

    /**
     * Drops all cached credentials and state managers, clears WebView cookies and resets the
     * relogin flag, so the next getActiveAuthData reloads from storage.
     */
    public synchronized void clearAuthInfo() {
        authStateManagerHashMap.clear();
        authDataHashMap.clear();
        CookieUtils.clear();
        setReLogin(false);
    }

    public AuthHttpData createAuthData(String uniqueKey) throws IOException {
        /// 1, switch to new token
        IAuthData userCredential = getAuthData(uniqueKey);
        // Old password credentials are migrated first, so the refresh step below only handles
        // OAuth2Data.
        if (userCredential instanceof OldAuthData) {
            synchronized (lockTokenCheck) {
                userCredential = switchTokenQuiet((OldAuthData) userCredential);
            }
        }

        /// 2, try refresh token
        if (userCredential instanceof OAuth2Data) {
            OAuth2Data authData = (OAuth2Data) userCredential;
            synchronized (lockTokenCheck) {
                authData = tryRefreshToken(authData, false);
            }

            final HashMap<String, String> authParam = new HashMap<>();
            if (authData != null) {
                authParam.put("Authorization", "Bearer " + authData.getAccessToken());
            }

            return new AuthHttpData(authParam);
        }
        // Reached when nothing is cached for the key (null) or when migration returned null.
        throw new IOException("Unknown AuthData: " + userCredential);
    }

    /**
     * Prefers the cached credential for the active tenant and user. Otherwise it loads the saved
     * OAuth record, falls back to the old prefs, and caches whatever it found. Returns null when
     * neither source holds a login.
     */
    public synchronized UserCredential getActiveAuthData() throws JSONException {
        UserCredential result = null;
        IAuthData authData = null;
        String uniqueKey = getDefaultCredentialKey();
        if (uniqueKey != null) {
            IAuthData userCredential = getAuthData(uniqueKey);
            if (userCredential instanceof UserCredential) {
                return (UserCredential) userCredential;
            }
        }
        String pActiveTenantId = UserInfoPrefs.instance().
                getActiveAccount();
        String pUserId = UserInfoPrefs.instance().getUserId();

        RepoAuthState repository = new RepoAuthState();
        EntityAuthData authRecord = repository.getAuthData(pActiveTenantId, pUserId, EntityAuthData.AUTH_TYPE_NEW_AUTH).blockingGet();
        String authStateJson = null;
        // No OAuth record exists for this tenant and user, so the old login prefs are read; they
        // may also be empty.
        if (authRecord == null) {/// user may have logged in with old version
            OldAuthData oldAuthData = readOldAuthData();
            result = oldAuthData;
            authData = oldAuthData;
        } else {
            authStateJson = authRecord.getAuthDataJson();
            // jsonDeserialize passes a JSONException on to the caller for an unparsable record,
            // and nothing is cached in that case.
            OAuth2Data oAuth2Data = createFromEntity(authRecord, AuthState.jsonDeserialize(authStateJson));
            result = oAuth2Data;
            authData = oAuth2Data;
        }
        if (result != null) {
            // authStateJson stays null for old credentials; putAuthData only parses JSON for
            // OAuth2Data.
            putAuthData(result.getUniqueKey(), authData, authStateJson);
        }
        return result;
    }

    public Interceptor getAuthInterceptor() {
        return AuthInterceptor.getInstance();
    }

    public AuthState getAuthState(String uniqueKey) {
        // Expects a state manager to be registered for the key.
        return getAuthStateManager(uniqueKey).getCurrent();
    }

    /**
     * get the logout url to open in browser
     *
     * @param uniqueKey - current token id
     * @return logout url
     */
    public String getBrowserLogoutUrl(String uniqueKey) {
        // Builds an OpenID end-session request from the current AuthState's service configuration
        // and id token, with the app's logout callback as the post-logout redirect.
        AuthManager authManager = AuthManager.getInstance();
        OAuthStateManager stateManager = authManager.getAuthStateManager(uniqueKey);
        EndSessionRequest endSessionRequest = new EndSessionRequest.Builder(
                stateManager.getCurrent().getAuthorizationServiceConfiguration())
                .setIdTokenHint(stateManager.getCurrent().getIdToken())
                .setPostLogoutRedirectUri(android.net.Uri.parse(MY_LOGOUT_REDIRECT_URI)).build();
        return endSessionRequest.toUri().toString();
    }

    @Override
    public String getDefaultCredentialKey() {
        // The key is computed from the same active account and user id pair that getActiveAuthData
        // uses to look up the record.
        return UserCredential.calcUniqueKey(
                UserInfoPrefs.instance().getActiveAccount(),
                UserInfoPrefs.instance().getUserId());
    }

    public boolean getReLogin() {
        return sReLogin.get();
    }

    public boolean handleError(Throwable throwable) {
        // Only a SQLite error whose message contains "file is not a database" is handled: all
        // databases are cleared and a new login is requested. Every other throwable returns false.
        if (throwable instanceof SQLiteException) {
            String errorStr = throwable.getMessage();
            if (null != errorStr && errorStr.contains("file is not a database")) {
                DBUtils.clearAllDB();
                setReLogin(true);
                startOAuth2Login();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when no scope is known, or when every required scope appears in the current
     * space-separated scope; extra current scopes are allowed. For example, a current scope
     * lacking "upload" returns false.
     */
    public boolean isCurrentTokenScopeValid() {
        String currentScope = getCurrentAuthScope(getDefaultCredentialKey());
        if (currentScope == null) {
            return true;
        }
        // An exact match skips the per-scope check.
        if (currentScope.equals("id openid offline_access library download contentdiscovery upload collection_read feature_read mobile engagement_read engagement_write workflow_read workflow_write ums_bff_read")) {
            return true;
        }
        List<String> currentScopeList = new ArrayList<>(Arrays.asList(currentScope.split(" ")));
        List<String> newScopeList = new ArrayList<>(Arrays.asList("id openid offline_access library download contentdiscovery upload collection_read feature_read mobile engagement_read engagement_write workflow_read workflow_write ums_bff_read"
                .split(" ")));
        for (int i = 0; i < newScopeList.size(); i++) {
            if (!currentScopeList.contains(newScopeList.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * whether this token is expired.
     *
     * @return true expired
     */
    public boolean isExpired(String uniqueKey) {
        return getAuthStateManager(uniqueKey).isExpired();
    }

    @Override
    public void logAuthData(String uniqueKey, String msgFmt) {
        OAuthStateManager stateManager = getAuthStateManager(uniqueKey);
        if (stateManager != null) {
            stateManager.logAuthData(msgFmt);
        }
    }

    /**
     * The state manager is rebuilt before the map is updated. Returns the previous entry for the
     * key, or null.
     */
    public synchronized IAuthData putAuthData(String uniqueKey, IAuthData newAuth, String authStateJson) {
        if (newAuth instanceof OAuth2Data) {
            updateStateManagerForAuthData((OAuth2Data) newAuth, authStateJson);
        }
        return authDataHashMap.put(uniqueKey, newAuth);
    }

    /**
     * Forces a refresh and returns the resulting AuthState; failures surface as the
     * RuntimeException from refreshToken.
     */
    public AuthState refreshAuthState(String uniqueKey) {
        refreshToken(uniqueKey);
        return getAuthStateManager(uniqueKey).getCurrent();
    }

    @Override
    public void refreshToken(String uniqueKey) throws RuntimeException {
        IAuthData authData = getAuthData(uniqueKey);
        if (authData instanceof OAuth2Data) {
            synchronized (lockTokenCheck) {
                if (tryRefreshToken((OAuth2Data) authData, true) == null) {
                    throw new RuntimeException("tryRefreshToken failed.");
                }
            }
        } else {
            throw new RuntimeException("AuthData is not OAuth2Data type:" + authData);
        }
    }

    public void setReLogin(boolean reLogin) {
        sReLogin.set(reLogin);
    }

    public void startOAuth2Login() {
        //send a broadcast asking for a new login
        Intent intent = new Intent();
        intent.setAction(NEED_LOGIN);
        // The broadcast is limited to this app's own package, so only its receivers get the login
        // request.
        intent.setPackage(AppContext.instance().getPackageName());
        AppContext.instance().sendBroadcast(intent);
    }

    public void traceRememberMeLogin(UserCredential userCredential) {
        // Returns at once; the refresh and save run as an IO-bound task, one at a time with other
        // token work under lockTokenCheck.
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, () -> {
            synchronized (lockTokenCheck) {
                performRememberMeLogin(userCredential);
            }
        });
    }
}
