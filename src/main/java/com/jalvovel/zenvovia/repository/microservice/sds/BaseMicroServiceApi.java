/*
 * Base for APIs that talk to one microservice. url puts the address registered for the subclass's
 * service tag in front of each path. It looks that address up lazily and keeps it per instance,
 * and it falls back to the parent url when the tag or the address is empty.
 */
package com.jalvovel.zenvovia.repository.microservice.sds;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;

public abstract class BaseMicroServiceApi extends BaseUserApi implements IMicroService {
    private String mBaseUrl;

    public BaseMicroServiceApi(UserCredential userCredential) {
        super(userCredential);
    }

    protected String getTenantName() {
        return getUserCredential().getTenant();
    }

    @Override
    protected String url(String path) {
        if (!serviceTag().isEmpty()) {
            // The lookup runs again on each call while the address is still empty, and it throws
            // IllegalStateException if no directory has been loaded.
            if (TextUtils.isEmpty(mBaseUrl)) {
                mBaseUrl = MicroServiceConfig.call().getServiceAddress(serviceTag());
            }

            if (!TextUtils.isEmpty(mBaseUrl)) {
                return mBaseUrl.concat(path);
            }
        }

        return super.url(path);
    }
}
