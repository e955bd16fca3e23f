package com.zenvovia.common.features.emailvalidation.contacts;

import java.io.Serializable;

/**
 * The status and message of a validation as a whole.
 */
public class ValidationGlobalVO implements Serializable {
    /**
     * Either field may be null. The contact list dialog shows the message only when it is
     * non-empty.
     */
    private final String status;
    private final String message;

    public ValidationGlobalVO(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
