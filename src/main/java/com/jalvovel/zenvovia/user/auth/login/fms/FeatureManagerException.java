/*
 * Unchecked exception that carries a message and its underlying cause.
 */
package com.jalvovel.zenvovia.user.auth.login.fms;

public class FeatureManagerException extends RuntimeException {
    public FeatureManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
