/*
 * Unchecked exception marking an API response with no converted model. Each constructor forwards
 * to the matching RuntimeException one, so it can be thrown from RxJava functions without being
 * declared.
 */
package com.jalvovel.zenvovia.repository.base.netservice;

public class NoResultApiError extends RuntimeException {
    public NoResultApiError() {
    }

    public NoResultApiError(String message) {
        super(message);
    }

    public NoResultApiError(String message, Throwable cause) {
        super(message, cause);
    }

    public NoResultApiError(Throwable cause) {
        super(cause);
    }

    public NoResultApiError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
