/*
 * An unchecked RuntimeException base for database failures; it only forwards messages and causes.
 */
package com.jalvovel.zenvovia.repository.exception;

public class DBError extends RuntimeException {
    public DBError(String message) {
        super(message);
    }

    public DBError(String message, Throwable cause) {
        super(message, cause);
    }
}
