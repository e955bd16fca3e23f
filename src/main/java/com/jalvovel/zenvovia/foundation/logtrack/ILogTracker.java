package com.jalvovel.zenvovia.foundation.logtrack;

import java.util.HashMap;

/**
 * Tracks user actions and events: an action is started (getting a log id) and ended by that id;
 * "only" actions are keyed by tag and event name instead.
 */
public interface ILogTracker {
    String newLogId();

    /**
     * Returns a new log id; pass it to onActionEnd or cancelActionLog to close this action.
     */
    String onActionStart(String logTag, String eventName, LogType logType, HashMap<String, Object> params, HashMap<String, Object> extras);

    /**
     * Same as above, but with an id the caller got from newLogId.
     */
    void onActionStart(String logTag, String logId, String eventName, LogType logType, HashMap<String, Object> params, HashMap<String, Object> extras);

    void onActionEnd(String logId, HashMap<String, Object> params, HashMap<String, Object> extras);

    void cancelActionLog(String logId);

    /**
     * Closed by the same logTag and eventName through onOnlyActionEnd or cancelOnlyActionLog, not
     * by an id.
     */
    String onOnlyActionStart(String logTag, String eventName, LogType logType, HashMap<String, Object> params, HashMap<String, Object> extras);

    void onOnlyActionEnd(String logTag, String eventName, HashMap<String, Object> params, HashMap<String, Object> extras);

    void cancelOnlyActionLog(String logTag, String eventName);

    String onEvent(String logTag, String eventName, LogType logType, HashMap<String, Object> params, HashMap<String, Object> extras);

    void onEvent(String logTag, String logId, String eventName, LogType logType, HashMap<String, Object> params, HashMap<String, Object> extras);

    void flush();
}
