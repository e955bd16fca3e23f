/*
 * Base for per-user network APIs that holds one credential. process tags each request with that
 * credential's unique key header, and url builds HTTPS addresses on the host NetService gives for
 * the credential's tenant.
 */
package com.jalvovel.zenvovia.repository.base;

import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.RequestBuilderProcessor;
import com.jalvovel.zenvovia.network.SMRequest;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.netservice.BaseApi;

/**
 * Base class of user api that always has one active user credential.
 */
public class BaseUserApi extends BaseApi implements RequestBuilderProcessor, INetApi {
    final protected UserCredential userCredential;

    public BaseUserApi(UserCredential userCredential) {
        this.userCredential = userCredential;
    }

    @Override
    public SMRequest.Builder process(SMRequest.Builder builder) {
        // The value is tenant plus user id, and it is null when either part is empty.
        builder.header("SMHeaderUserCredentialKey", userCredential.getUniqueKey());
        return builder;
    }

    public UserCredential getUserCredential() {
        return userCredential;
    }

    protected String url(String path) {
        return String.format("https://%s", NetService.hostForTenant(userCredential.getTenant())).concat(path);
    }

}
