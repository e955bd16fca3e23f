/*
 * Checked exception for a request time failure; the constructor taking only a cause reuses that
 * cause's message, or uses null when the cause is null.
 */
package com.jalvovel.zenvovia.foundation;

public class RequestTimeException extends Exception {
    public RequestTimeException()
    {
        super();
    }

    public RequestTimeException(String message)
    {
        super(message);
    }

    public RequestTimeException(String message, Throwable cause)
    {
        super(message, cause);
    }

    @SuppressWarnings("WeakerAccess")
    public RequestTimeException(Throwable cause)
    {
        super(cause==null ? null : cause.getMessage(), cause);
    }
}
