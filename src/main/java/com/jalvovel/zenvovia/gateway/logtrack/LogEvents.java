/*
 * Public string constants used as the performance log tag and as keys for log extras.
 */
package com.jalvovel.zenvovia.gateway.logtrack;

public class LogEvents {
    public final static String Tag_performance = "performance";
    public final static String Extra_urlPath = "urlPath";
    public final static String Extra_error = "Error";
}
