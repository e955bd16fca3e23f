/*
 * Unchecked exception built like ApiError: it keeps an OldApiResult.Error and uses that error's
 * message. The one-argument constructor needs a non-null error.
 */
package com.jalvovel.zenvovia.network.model;

public class NuPitchWarningNoEmailException extends RuntimeException {
    private OldApiResult.Error error;

    public NuPitchWarningNoEmailException(OldApiResult.Error error) {
        this(error.getMessage(), error);
    }

    public OldApiResult.Error getError() {
        return error;
    }

    public NuPitchWarningNoEmailException(String message, OldApiResult.Error error) {
        super(message);
        this.error = error;
    }
}
