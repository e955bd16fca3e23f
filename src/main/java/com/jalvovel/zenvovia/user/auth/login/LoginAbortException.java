package com.jalvovel.zenvovia.user.auth.login;

/**
 * Expected exception thrown to indicate that a log-in step failed and the log-in is aborted.
 */
public class LoginAbortException extends Exception {

    /**
     * The message tells why the login step was aborted.
     */
    public LoginAbortException(String abortMessage) {
        super(abortMessage);
    }
}
