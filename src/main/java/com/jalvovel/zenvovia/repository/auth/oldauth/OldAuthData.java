/*
 * Password-login credential that adds the user name and the two tokens copied from a login
 * response to the base tenant and user identity.
 */
package com.jalvovel.zenvovia.repository.auth.oldauth;

import com.jalvovel.zenvovia.repository.auth.AuthType;
import com.jalvovel.zenvovia.repository.auth.IAuthData;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

public class OldAuthData extends UserCredential implements IAuthData {

    private String IdentityToken;
    private String accessKey;
    private String userName;

    /**
     * id becomes the base authRecordId. The extra fields take no part in equals or hashCode, so
     * two records for the same user with different tokens still compare equal.
     */
    public OldAuthData(String id, AuthType authType, String tenant, String userId, String userName, String IdentityToken, String accessKey) {
        super(id, authType, tenant, userId);
        this.userName = userName;
        this.IdentityToken = IdentityToken;
        this.accessKey = accessKey;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getIdentityToken() {
        return IdentityToken;
    }

    public String getUserName() {
        return userName;
    }

}
