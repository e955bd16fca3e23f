/*
 * Checked exception for a request session that timed out; the constructor taking only a cause
 * reuses its message, or null when the cause is null.
 */
package com.jalvovel.zenvovia.foundation;

public class RequestSessionTimeoutException extends Exception {
    public RequestSessionTimeoutException()
    {
        super();
    }

    public RequestSessionTimeoutException (String message)
    {
        super(message);
    }

    public RequestSessionTimeoutException (String message, Throwable cause)
    {
        super(message, cause);
    }

    public RequestSessionTimeoutException (Throwable cause)
    {
        super(cause==null ? null : cause.getMessage(), cause);
    }
}
