/*
 * Provides one shared flow logger for universal-link events, tagged "UNIVERSAL_LINK". Each entry's
 * context is the link's toString, or "Null" when no link is passed.
 */
package com.zenvovia.common.link;

import com.jalvovel.zenvovia.repository.log.BaseFlowLogger;

public class SMLinkLogger extends BaseFlowLogger<SMUniversalLink> {
    private static final SMLinkLogger instance = new SMLinkLogger();

    public static SMLinkLogger get() {
        return instance;
    }

    @Override
    protected String getContextInfo(SMUniversalLink link) {
        if (link == null) {
            return "Null";
        }
        return link.toString();
    }

    @Override
    public String getLogTag() {
        return "UNIVERSAL_LINK";
    }
}
