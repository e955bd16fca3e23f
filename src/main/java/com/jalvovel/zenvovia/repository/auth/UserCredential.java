/*
 * Abstract base for a stored login that keeps a record id, auth type, tenant and user id. The user
 * is identified by the tenant plus user id pair. That pair drives equals, hashCode, sameUserTo and
 * the unique key string. The record id is a separate handle, used for example by
 * SMAuthStateManager.getAuthDataById.
 */
package com.jalvovel.zenvovia.repository.auth;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

import java.util.Objects;

/**
 * Stores the fields that identify a user.
 */
public abstract class UserCredential extends BaseRepoEntity {

    /**
     * Unique id of the authentication record.
     */
    private String authRecordId;

    private AuthType authType;

    private String tenant;

    /**
     * User id within the tenant.
     */
    private String userId;

    public UserCredential(String authRecordId, AuthType authType, String tenant, String userId) {
        this.authRecordId = authRecordId;
        this.authType = authType;
        this.tenant = tenant;
        this.userId = userId;
    }

    /**
     * Concatenates with no separator, e.g. tenant "acme" and user "42" give "acme42". Returns null
     * when either part is null or empty.
     */
    public static String calcUniqueKey(String tenant, String userId) {
        String key = null;
        if(!TextUtils.isEmpty(tenant) && !TextUtils.isEmpty(userId)) {
            key = tenant + userId;
        }
        return key;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only tenant and userId, so credentials with different record ids or auth types
        // are equal. The class check limits equality to the same subclass, and a null tenant or
        // userId here throws.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserCredential item = (UserCredential) o;
        return tenant.equals(item.tenant) && userId.equals(item.userId);
    }

    public String getAuthRecordId() {
        return authRecordId;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public String getTenant() {
        return tenant;
    }

    /**
     * Null when tenant or userId is empty, so callers must handle a missing key.
     */
    public String getUniqueKey() {
        return calcUniqueKey(tenant, userId);
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same two fields; Objects.hash accepts nulls.
        return Objects.hash(tenant, userId);
    }

    /**
     * Returns whether the given credential belongs to the same user, i.e. has the same tenant and user id.
     */
    public boolean sameUserTo(UserCredential o) {
        if(o == null) {
            return false;
        }

        // Unlike equals, there is no class check, so instances of different subclasses can match.
        return tenant.equals(o.tenant) && userId.equals(o.userId);
    }

    @Override
    public String toString() {
        return "UserCredential{" +
                "authRecordId='" + authRecordId + '\'' +
                ", authType=" + authType +
                ", tenant='" + tenant + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
