/*
 * Shared RxJava error mapper that casts the incoming error to Throwable and passes it to
 * LoginInitFlow.rethrowInitFlowError, returning whatever that call returns.
 */
package com.jalvovel.zenvovia.user.auth.login;

import io.reactivex.functions.Function;

public final class InitFlowErrorRethrower implements Function {
    public static final InitFlowErrorRethrower INSTANCE = new InitFlowErrorRethrower();

    private InitFlowErrorRethrower() {
    }

    @Override
    public final Object apply(Object throwable) throws Exception {
        return LoginInitFlow.rethrowInitFlowError((Throwable) throwable);
    }
}
