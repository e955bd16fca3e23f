/*
 * Formats flow log lines from a tag and a context object, both supplied by a subclass, and sends
 * them to SMLog. Each public method joins the message, the flow step and the context into one
 * string. The context comes from getContextInfo, or is the word Null when no context object is
 * passed, so subclasses never receive null.
 */
package com.jalvovel.zenvovia.repository.log;

import com.jalvovel.zenvovia.foundation.log.SMLog;

public abstract class BaseFlowLogger<T> {

    protected abstract String getLogTag();

    protected abstract String getContextInfo(T t);

    public void error(T logInfo,String flowStep, String message, Throwable exception) {
        // SMLog.e gets a fresh Throwable when none is passed, so the call still carries a stack
        // trace captured at this point.
        if (exception == null) {
            exception = new Throwable();
        }
        SMLog.e(getLogTag(),exception, String.format("Warn: %s, flowStep: %s, context: %s", message, flowStep, logInfo == null ? "Null" : getContextInfo(logInfo)));
    }

    public void info(T logInfo,String flowStep, String message) {
        SMLog.i(getLogTag(),String.format("Info: %s, flowStep: %s, context: %s", message, flowStep, logInfo == null ? "Null" : getContextInfo(logInfo)));
    }

    public void warn(T logInfo,String flowStep, String message) {
        SMLog.i(getLogTag(),String.format("Warn: %s, flowStep: %s, context: %s", message, flowStep, logInfo == null ? "Null" : getContextInfo(logInfo)));
    }


}
