package com.jalvovel.zenvovia.foundation.logtrack;

/**
 * Kind of a tracked log entry; the int type is what the log record carries.
 */
public enum LogType {
    UserAction(1),
    ApiCall(2);

    /**
     * Written into log records; keep existing numbers unchanged when adding kinds.
     */
    private final int type;

    LogType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
