/*
 * Checked exception for no profile being found in a home; the constructor taking only a cause
 * reuses its message, or null when the cause is null.
 */
package com.jalvovel.zenvovia.foundation;

public class NoProfileInHomeException extends Exception
{
    public NoProfileInHomeException()
    {
        super();
    }

    public NoProfileInHomeException (String message)
    {
        super(message);
    }

    public NoProfileInHomeException (String message, Throwable cause)
    {
        super(message, cause);
    }

    @SuppressWarnings("WeakerAccess")
    public NoProfileInHomeException (Throwable cause)
    {
        super(cause==null ? null : cause.getMessage(), cause);
    }
}
