package com.jalvovel.zenvovia.foundation;

/**
 * Thrown when a context cannot resolve or create a service.
 */
public class ContextException extends Exception {
    public ContextException() {
        super();
    }

    public ContextException(String message) {
        super(message);
    }

    /**
     * Keeps the cause, such as the failure to instantiate an implementation.
     */
    public ContextException(String message, Throwable cause) {
        super(message, cause);
    }
}
