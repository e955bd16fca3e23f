/*
 * Checked IOException subtype for network failures; the constructor taking only a cause reuses
 * that cause's message, or null when the cause is null.
 */
package com.jalvovel.zenvovia.foundation;

import java.io.IOException;

public class NetworkException extends IOException {
    public NetworkException()
    {
        super();
    }

    public NetworkException (String message)
    {
        super(message);
    }

    public NetworkException (String message, Throwable cause)
    {
        super(message, cause);
    }

    @SuppressWarnings("WeakerAccess")
    public NetworkException (Throwable cause)
    {
        super(cause==null ? null : cause.getMessage(), cause);
    }
}
