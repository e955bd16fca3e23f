/*
 * A UserCredential that also carries OAuth 2 refresh and access tokens and exposes them as
 * IAuthData.
 */
package com.jalvovel.zenvovia.repository.auth.oauth2;

import com.jalvovel.zenvovia.repository.auth.AuthType;
import com.jalvovel.zenvovia.repository.auth.IAuthData;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

/**
 * Credential from the OAuth 2 login flow, carrying the tokens alongside the user fields.
 */
public class OAuth2Data extends UserCredential implements IAuthData {

    private String refreshToken;
    private String accessToken;

    /**
     * The first four arguments go to UserCredential; the tokens get no setter in this class, so
     * they stay as passed here.
     */
    public OAuth2Data(String id, AuthType authType, String tenant, String userId, String refreshToken, String accessToken) {
        super(id, authType, tenant, userId);
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
