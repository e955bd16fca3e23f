/*
 * Checked exception for a missing profile; the constructor taking only a cause copies that cause's
 * message, or uses null when the cause is null.
 */
package com.jalvovel.zenvovia.foundation;

public class NoProfileException extends Exception
{
    public NoProfileException()
    {
        super();
    }

    public NoProfileException (String message)
    {
        super(message);
    }

    public NoProfileException (String message, Throwable cause)
    {
        super(message, cause);
    }

    @SuppressWarnings("WeakerAccess")
    public NoProfileException (Throwable cause)
    {
        super(cause==null ? null : cause.getMessage(), cause);
    }
}
