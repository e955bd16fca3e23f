/*
 * Adds authentication and client headers to each OkHttp request it intercepts, steered by marker
 * headers that callers set. SMHeaderIgnoreAuth skips authentication, SMHeaderUserCredentialKey
 * picks the credential whose headers AuthManager supplies, and SMHeaderNoTimeOut lifts the call's
 * connect, read and write timeouts. One shared instance serves every call and holds no per-request
 * state.
 */
package com.jalvovel.zenvovia.repository.auth;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@Instrumented
class AuthInterceptor implements Interceptor {
    private static final AuthInterceptor sInstance = new AuthInterceptor();

    public static AuthInterceptor getInstance() {
        return sInstance;
    }

    private AuthInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String userKey = null;
        AuthHttpData authData = null;
        // The key comes from the explicit header first, then from AuthManager's default key. If
        // both are null, or if createAuthData throws IOException, the request still proceeds, only
        // without auth headers.
        if (chain.request().header("SMHeaderIgnoreAuth") == null) {
            userKey = chain.request().header("SMHeaderUserCredentialKey");
            if (userKey == null) {
                SMLog.w("AUTH_FLOW", "userKey is Null for url[%s]", chain.request().url().toString());
                final String defaultUserKey = AuthManager.getInstance().getDefaultCredentialKey();
                if (defaultUserKey != null) {
                    userKey = defaultUserKey;
                } else {
                    SMLog.w("AUTH_FLOW", "defaultUserKey is Null for url[%s]", chain.request().url().toString());
                }
            }
            if (userKey != null) {
                try {
                    authData = AuthManager.getInstance().createAuthData(userKey);
                } catch (IOException e) {
                    SMLog.e("AUTH_FLOW", "AuthInterceptor# createAuthData error[%s], url[%s]", e.getMessage(), chain.request().url().toString());
                }
            }
        }
        final Request.Builder builder = chain.request().newBuilder();
        if (authData != null) {
            // header() replaces any existing value, so credential headers override same-named
            // headers set by the caller.
            for (Map.Entry<String, String> entry : authData.getHeaders().entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        } else {
            if (chain.request().header("SMHeaderIgnoreAuth") == null) {
                SMLog.w("AUTH_FLOW", "AuthInterceptor# authData is Null for url[%s]", chain.request().url().toString());
            }
        }
        // Callers that already set NuPitch-Client keep their value; otherwise it becomes Android.
        if (chain.request().header("NuPitch-Client") == null) {
            builder.header("NuPitch-Client", "Android");
        }
        Chain newChain = chain;
        if (chain.request().header("SMHeaderNoTimeOut") != null) {
            // In OkHttp a timeout of zero means no timeout, so flagged calls can run indefinitely.
            newChain = chain
                    .withConnectTimeout(0, TimeUnit.SECONDS)
                    .withReadTimeout(0, TimeUnit.SECONDS)
                    .withWriteTimeout(0, TimeUnit.SECONDS);
        }
        return newChain.proceed(OkHttp3Instrumentation.build(builder));
    }

}
