/*
 * Implements each IRemoteLogger method as a no-op; SMLog starts with this so remoteLogger() is
 * never null.
 */
package com.jalvovel.zenvovia.foundation.log;

public class FakeRemoteLogger implements IRemoteLogger {
    public void logError(String logTxt, String lineCodeId, Throwable t) {}
    public void logMessage(String lineCodeId, String logTxt) {}
    public void logError(String s, Throwable e) {}
    public void logMessage(String message) {}
}
