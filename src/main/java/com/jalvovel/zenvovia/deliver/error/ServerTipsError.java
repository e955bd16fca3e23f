/*
 * Unchecked exception that carries a message, optionally with a cause, so callers can throw it
 * without declaring it.
 */
package com.jalvovel.zenvovia.deliver.error;

public class ServerTipsError extends RuntimeException {
    public ServerTipsError(String s)
    {
        super(s);
    }
    public ServerTipsError(String s, Throwable cause)
    {
        super(s, cause);
    }
}
