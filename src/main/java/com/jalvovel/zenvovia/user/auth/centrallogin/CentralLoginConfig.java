/*
 * Builds the address of a hosted login page that, once the user signs in, continues to an OAuth
 * authorization-code request protected by PKCE. The random state, nonce and code verifier are
 * created by field initializers, so each new instance carries a fresh set. The constructor turns
 * those values into the finished URL once. Getters hand the same values to the code that later
 * builds the token request, so the verifier matches the challenge that was sent.
 */
package com.jalvovel.zenvovia.user.auth.centrallogin;

import com.jalvovel.zenvovia.foundation.AppContext;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.CodeVerifierUtil;

public class CentralLoginConfig {

    private String authenticationServiceBaseUrl = "https://auth.login.example";

    private String clientId = "YOUR_CLIENT_ID";

    private String clientSecret = null;

    private String clientScopes = "id openid offline_access library download contentdiscovery upload " +
            "collection_read feature_read mobile engagement_read engagement_write " +
            "workflow_read workflow_write ums_bff_read";

    /**
     * Read once, when the instance is created.
     */
    private String clientVersion = String.valueOf(AppContext.versionCode());

    private String redirectUrl = "seismic://authentication/login/callback";

    // when authenticating for Auth Code flow
    private String responseType = "code";

    // Randomly generated
    private String state = CodeVerifierUtil.generateRandomCodeVerifier();

    // Randomly generated
    private String nonce = CodeVerifierUtil.generateRandomCodeVerifier();

    // for PKCE
    private String codeVerifier = CodeVerifierUtil.generateRandomCodeVerifier();
    /**
     * Field initializers run in source order, so codeVerifier must stay declared above this line
     * or the challenge would be derived from null.
     */
    private String mCodeVerifierChallenge = CodeVerifierUtil.deriveCodeVerifierChallenge(codeVerifier);
    /**
     * Sent alongside the challenge so the server knows how to check the verifier at token time.
     */
    private String mCodeVerifierChallengeMethod = CodeVerifierUtil.getCodeVerifierChallengeMethod();

    /**
     * Assigned only in the constructor; the getter returns the same string for the life of the
     * instance.
     */
    private String centralLoginUrl;


    /**
     * HashMap gives no fixed key order, so the order of parameters in the URL can vary; each one
     * is still present exactly once.
     */
    public CentralLoginConfig() {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("code_challenge_method", mCodeVerifierChallengeMethod);
        queryParams.put("code_challenge", mCodeVerifierChallenge);
        queryParams.put("client_id", clientId);
        queryParams.put("client_version", clientVersion);
        queryParams.put("scope", clientScopes);
        queryParams.put("redirect_uri", redirectUrl);
        queryParams.put("response_type", responseType);
        queryParams.put("state", state);
        queryParams.put("nonce", nonce);

        // Values are joined raw; the whole query is encoded once below, as the value of continue,
        // so for example "scope=id openid" ends up as "scope%3Did+openid".
        StringBuilder params = new StringBuilder();

        Set<String> keySet = queryParams.keySet();
        for (String key : keySet) {
            params.append(key + "=" + queryParams.get(key) + "&");
        }
        // Drops the trailing '&' left by the loop; the map always holds nine entries, so the
        // builder is never empty here.
        params.deleteCharAt(params.length() - 1);


        // Here is the central login url
        centralLoginUrl = authenticationServiceBaseUrl + "/central?continue=" +
                URLEncoder.encode("/connect/authorize?" + params.toString());
    }

    public String getAuthenticationServiceBaseUrl() {
        return authenticationServiceBaseUrl;
    }

    public String getCentralLoginUrl() {
        return centralLoginUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientScopes() {
        return clientScopes;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    /**
     * Must come from the same instance whose challenge went into the login URL, or the token
     * exchange cannot match it.
     */
    public String getCodeVerifier() {
        return codeVerifier;
    }

    public String getCodeVerifierChallenge() {
        return mCodeVerifierChallenge;
    }

    public String getCodeVerifierChallengeMethod() {
        return mCodeVerifierChallengeMethod;
    }

    public String getNonce() {
        return nonce;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getResponseType() {
        return responseType;
    }

    public String getState() {
        return state;
    }
}
