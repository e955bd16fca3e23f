/*
 * Adapts OfflineLoginInitFlow.onFmsCacheError into a shared RxJava error mapper, so a failed
 * feature-flag fetch is logged and rethrown as FeatureManagerException.
 */
package com.jalvovel.zenvovia.user.auth.login;

import io.reactivex.functions.Function;

public final class FmsCacheErrorRethrower implements Function {
    public static final FmsCacheErrorRethrower INSTANCE = new FmsCacheErrorRethrower();

    private FmsCacheErrorRethrower() {
    }

    @Override
    public final Object apply(Object throwable) throws Exception {
        return OfflineLoginInitFlow.onFmsCacheError((Throwable) throwable);
    }
}
