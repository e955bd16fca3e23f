/*
 * An unchecked exception that carries an OldApiResult.Error. The one-argument constructor reads
 * its message from that error, so the error must not be null there.
 */
package com.jalvovel.zenvovia.repository;

import com.jalvovel.zenvovia.network.model.OldApiResult;

public class MediaTranscodeException extends RuntimeException {

    private OldApiResult.Error error;

    public MediaTranscodeException(OldApiResult.Error error) {
        this(error.getMessage(), error);
    }

    public OldApiResult.Error getError() {
        return error;
    }

    public MediaTranscodeException(String detailMessage, OldApiResult.Error error) {
        super(detailMessage);
        this.error = error;
    }
}
