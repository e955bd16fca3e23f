/*
 * Unchecked exception that carries an OldApiResult.Error. The one-argument constructor takes its
 * message from that error, so the error must be non-null.
 */
package com.jalvovel.zenvovia.network.model;

public class ApiError extends RuntimeException {
    private OldApiResult.Error error;

    public ApiError(OldApiResult.Error error) {
        this(error.getMessage(), error);
    }

    public OldApiResult.Error getError() {
        return error;
    }

    public ApiError(String message, OldApiResult.Error error) {
        super(message);
        this.error = error;
    }
}
