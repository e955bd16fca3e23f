/*
 * Eagerly created singleton whose start and end overloads all forward to the inherited
 * addKeyPoint, flagging the point as a start or an end; the overloads without a payload pass null.
 */
package com.jalvovel.zenvovia.gateway;

import java.util.Map;

public class PerformanceMonitor extends PerformanceMonitorCore {

    private static PerformanceMonitor sharedInstance = new PerformanceMonitor();

    private PerformanceMonitor() {
    }

    public static PerformanceMonitor instance() {
        return sharedInstance;
    }

    public void end(String type) {
        addKeyPoint(false, type, null);
    }

    public void start(String type) {
        addKeyPoint(true, type, null);
    }

    public void end(String type, Map<String, Object> payload) {
        addKeyPoint(false, type, payload);
    }

    public void start(String type, Map<String, Object> payload) {
        addKeyPoint(true, type, payload);
    }
}
