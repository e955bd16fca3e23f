/*
 * Persisted auth record for a tenant and user, holding an integer auth type and the serialized
 * AuthState JSON. The full constructor sets every field, including the record id. The Builder
 * leaves recordId at its default 0, and AuthManager uses it to create records for saving.
 */
package com.jalvovel.zenvovia.repository.auth;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

public class EntityAuthData extends BaseRepoEntity {
    /**
     * Stored type codes start at 1, while AuthType's ordinals start with NEW_AUTH at 0, so the two
     * numberings are not interchangeable.
     */
    public static final int AUTH_TYPE_NEW_AUTH = 1;
    public static final int AUTH_TYPE_CENTRAL_LOGIN = 2;
    public static final int AUTH_TYPE_OLD_PASSWORD = 3;
    public static final int AUTH_TYPE_OLD_SSO_WBEVIEW = 4;
    public static final int AUTH_TYPE_OLD_SSO_BROWSER = 5;


    /**
     * Holds the output of AuthState.jsonSerializeString; getActiveAuthData parses it back with
     * AuthState.jsonDeserialize.
     */
    private String authDataJson;/// authstate json
    /**
     * auth type
     */
    private int authType;
    /**
     * record id
     */
    private int recordId;
    /**
     * tenant
     */
    private String tenant;

    /**
     * user id
     */
    private String userId;

    /**
     * Sets all five fields, including recordId, which the Builder path never sets.
     */
    public EntityAuthData(int authType, int recordId, String userId, String tenant, String authDataJson) {
        this.authType = authType;
        this.recordId = recordId;
        this.userId = userId;
        this.tenant = tenant;
        this.authDataJson = authDataJson;
    }

    /**
     * recordId is not copied from the Builder and stays 0.
     */
    private EntityAuthData(Builder builder) {
        authType = builder.authType;
        userId = builder.userId;
        tenant = builder.tenant;
        authDataJson = builder.authDataJson;
    }

    public String getAuthDataJson() {
        return authDataJson;
    }

    public int getAuthType() {
        return authType;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getTenant() {
        return tenant;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Every setter is optional. Unset strings stay null and authType stays 0, which matches none
     * of the AUTH_TYPE codes.
     */
    public static final class Builder {
        private int authType;
        private String userId;
        private String tenant;
        private String authDataJson;

        public Builder() {
        }

        public Builder authType(int val) {
            authType = val;
            return this;
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder tenant(String val) {
            tenant = val;
            return this;
        }

        public Builder authDataJson(String val) {
            authDataJson = val;
            return this;
        }

        public EntityAuthData build() {
            return new EntityAuthData(this);
        }
    }
}
