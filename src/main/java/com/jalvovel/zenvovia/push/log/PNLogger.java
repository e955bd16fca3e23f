/*
 * Provides one shared push-message logger for the base flow logger, tagging entries "PN_LOG" and
 * describing each message by its toString, or "Null" when the message is absent.
 */
package com.jalvovel.zenvovia.push.log;

import com.zenvovia.common.push.PushMsg;
import com.jalvovel.zenvovia.repository.log.BaseFlowLogger;

/**
 * Push Notification Logging Utility
 */

public class PNLogger extends BaseFlowLogger<PushMsg> {
    private static final PNLogger instance = new PNLogger();

    public static PNLogger get() {
        return instance;
    }

    private static final String LOG_TAG = "PN_LOG";

    @Override
    protected String getContextInfo(PushMsg data) {
        if (data == null) return "Null";
        return data.toString();
    }

    @Override
    public String getLogTag() { return LOG_TAG; }
}
