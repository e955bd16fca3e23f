/*
 * Holds the fields of a password login response (tokens, expiry strings, tenant, user identity and
 * a client name) and can turn itself into JSON or into the stored credential type. Fields are
 * filled through setters or by a JSON library and read back through getters. toJson serializes the
 * whole object with a fresh Gson instance. toUserCredential copies a subset of the fields into an
 * OldAuthData record under a newly generated id.
 */
package com.jalvovel.zenvovia.user.auth.oldauth;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.repository.auth.AuthType;
import com.jalvovel.zenvovia.repository.auth.oldauth.OldAuthData;
import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

import java.util.UUID;

@Instrumented
public class EntityOldAuthResponse extends BaseRepoEntity {

    /**
     * Field names are upper camel case, and Gson by default uses field names as JSON keys, so
     * renaming a field changes the key toJson writes (for example "AccessKey").
     */
    private String AccessKey;
    /**
     * The expiry times are kept as raw strings; nothing in this class parses or compares them.
     */
    private String AccessKeyExpirationTime;
    private String AccessToken;
    private Client Client;
    private String IdentityToken;
    private String IdentityTokenExpirationTime;
    private boolean IsFirstTimeLogon;
    private boolean IsSSOLogin;
    private String LanguageCode;
    private boolean SSODisabled;
    private String SecurityToken;
    /**
     * The server timestamp is a primitive, so it reads as 0 when never set rather than null.
     */
    private long ServerTimeStamp;
    private String SessionExpirationTime;
    private String Tenant;
    private String UserId;
    private String UserLogonId;
    private String UserName;

    public String getAccessKey() {
        return AccessKey;
    }

    public String getAccessKeyExpirationTime() {
        return AccessKeyExpirationTime;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public Client getClient() {
        return Client;
    }

    public String getIdentityToken() {
        return IdentityToken;
    }

    public String getIdentityTokenExpirationTime() {
        return IdentityTokenExpirationTime;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public long getServerTimeStamp() {
        return ServerTimeStamp;
    }

    public String getSessionExpirationTime() {
        return SessionExpirationTime;
    }

    public String getTenant() {
        return Tenant;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserLogonId() {
        return UserLogonId;
    }

    public String getUserName() {
        return UserName;
    }

    public boolean isFirstTimeLogon() {
        return IsFirstTimeLogon;
    }

    public boolean isSSODisabled() {
        return SSODisabled;
    }

    public boolean isSSOLogin() {
        return IsSSOLogin;
    }


    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public void setAccessKeyExpirationTime(String accessKeyExpirationTime) {
        AccessKeyExpirationTime = accessKeyExpirationTime;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public void setClient(Client client) {
        Client = client;
    }

    public void setFirstTimeLogon(boolean firstTimeLogon) {
        IsFirstTimeLogon = firstTimeLogon;
    }

    public void setIdentityToken(String identityToken) {
        IdentityToken = identityToken;
    }

    public void setIdentityTokenExpirationTime(String identityTokenExpirationTime) {
        IdentityTokenExpirationTime = identityTokenExpirationTime;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    /**
     * The parameter has the same name as the field, so "this." is needed here; without it the
     * assignment would write the parameter to itself.
     */
    public void setSSODisabled(boolean SSODisabled) {
        this.SSODisabled = SSODisabled;
    }

    public void setSSOLogin(boolean SSOLogin) {
        IsSSOLogin = SSOLogin;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public void setServerTimeStamp(long serverTimeStamp) {
        ServerTimeStamp = serverTimeStamp;
    }

    public void setSessionExpirationTime(String sessionExpirationTime) {
        SessionExpirationTime = sessionExpirationTime;
    }

    public void setTenant(String tenant) {
        Tenant = tenant;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserLogonId(String userLogonId) {
        UserLogonId = userLogonId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * A new Gson is built on each call. With Gson's default settings, null fields are left out, so
     * an unset token is absent from the output rather than written as null.
     */
    public String toJson() {
        return GsonInstrumentation.toJson(new Gson(), this);
    }

    /**
     * Each call generates a new random UUID, so calling it twice gives two credentials with
     * different ids. The auth type is always PASSWORD, whatever IsSSOLogin holds. AccessToken,
     * SecurityToken and the expiry times are not copied.
     */
    public OldAuthData toUserCredential() {
        return new OldAuthData(
                UUID.randomUUID().toString(),
                AuthType.PASSWORD,
                getTenant(),
                getUserId(),
                getUserName(),
                getIdentityToken(),
                getAccessKey()
        );
    }

    /**
     * Carries only a name, which is set once in the constructor and has no setter.
     */
    public static class Client {

        private String Name;

        public Client(String name) {
            Name = name;
        }

        public String getName() {
            return Name;
        }
    }
}
