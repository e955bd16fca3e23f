/*
 * An unchecked DBError subtype, so any handler catching DBError also catches it.
 */
package com.jalvovel.zenvovia.repository.exception;

public class DBCacheIncompleteError extends DBError {
    public DBCacheIncompleteError(String message) {
        super(message);
    }

    public DBCacheIncompleteError(String message, Throwable cause) {
        super(message, cause);
    }
}
