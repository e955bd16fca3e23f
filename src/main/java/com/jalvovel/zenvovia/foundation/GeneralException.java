package com.jalvovel.zenvovia.foundation;

/**
 * Checked exception of the app's service layer, with an optional message or cause.
 */
public class GeneralException extends Exception {
    public GeneralException() {
        super();
    }

    public GeneralException(String message) {
        super(message);
    }

    public GeneralException(Throwable cause) {
        super(cause);
    }

    /**
     * Keeps both the message and the cause, so getCause() still gives the underlying failure.
     */
    public GeneralException(String message, Throwable cause) {
        super(message, cause);
    }
}
