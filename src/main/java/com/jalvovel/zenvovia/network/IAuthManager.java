package com.jalvovel.zenvovia.network;

/**
 * This is a set of authentication methods for a client app to implement.
 * <p>
 * 인증을 구현하기
 */
public interface IAuthManager {

    /**
     * This will log the authentication information to the client application's auth manager.  The client application needs to store that information for later use.
     *
     * @param cacheKey       the identity of the ORG this auth information is associated to
     * @param authentication The authentication information
     */

    void logAuthData(String cacheKey, String authentication);

    /**
     * This will get the default cache id.  This should get the current default cache id.
     * <p>
     * the cache id is the identity of the org that information is associated to
     *
     * @return the ID of the default cache used.
     */
    String getDefaultCredentialKey();

    /**
     * This will refresh the authentication token for the provided cache id
     *
     * @param cacheKey the cacheKey is used to identify the org that correlates to the auth information
     */
    void refreshToken(String cacheKey) throws Exception;
}
