package com.jalvovel.zenvovia.foundation.log;

/**
 * used as facade to hide the internal implementation detail.
 * You may implement a fake logger if necessary.
 */
public interface IRemoteLogger {
    void logError(String logTxt, String lineCodeId, Throwable t);
    void logError(String message, Throwable e);
    void logMessage(String logTxt, String lineCodeId);
    void logMessage(String message);
}
