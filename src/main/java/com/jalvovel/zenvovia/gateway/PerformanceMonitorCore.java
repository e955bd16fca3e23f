/*
 * Holds the state for timing key points: a timing counter, a queue of raw points, a synchronized
 * map keyed by string, and the RawKeyPoint record of start/end flag, tag, optional payload and
 * time value. addKeyPoint is the single entry point that PerformanceMonitor's start and end calls
 * reach.
 */
package com.jalvovel.zenvovia.gateway;

import com.jalvovel.zenvovia.foundation.SMTimingCounter;
import com.jalvovel.zenvovia.foundation.util.StringUtils;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

class PerformanceMonitorCore {
    private static final String TAG = StringUtils.calcTAG(PerformanceMonitorCore.class);

    private SMTimingCounter timer = new SMTimingCounter();
    /**
     * ArrayDeque is not thread-safe and rejects null elements.
     */
    private Queue<RawKeyPoint> rawKeyPoints = new ArrayDeque<>();
    /**
     * Collections.synchronizedMap serializes single get and put calls; iterating the map still
     * needs a lock on the map itself.
     */
    private Map<String, RawKeyPoint> keyPointMap = Collections.synchronizedMap(new HashMap<String, RawKeyPoint>());

    PerformanceMonitorCore() {

    }

    /**
     * All fields are final, so a point cannot be reassigned after creation, though whoever holds
     * the extraData map can still change its contents.
     */
    static class RawKeyPoint {
        public final String tag;
        public final Map<String, Object> extraData;
        public final long nanoTime;
        final boolean isStart;

        public RawKeyPoint(boolean isStart, String tag, Map<String, Object> extraData, long nanoTime) {
            this.isStart = isStart;
            this.tag = tag;
            this.extraData = extraData;
            this.nanoTime = nanoTime;
        }
    }

    void addKeyPoint(boolean isStart, String tag, Map<String, Object> payload) {
    }


}
