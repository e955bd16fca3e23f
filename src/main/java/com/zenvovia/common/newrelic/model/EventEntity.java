/*
 * Base event holding a name, a cost time, an EventType and an extras map that reportEventCostTime
 * copies into its attributes; subclasses add fields and their own emptiness rules.
 */
package com.zenvovia.common.newrelic.model;

import java.util.HashMap;

/**
 * <pre>
 *     Description : Event Entity
 * </pre>
 */
public class EventEntity {
    protected HashMap<String, Object> extras;
    protected long costTime;
    protected String eventName;
    protected EventType eventType;

    public EventEntity(String eventName, long costTime, EventType eventType) {
        extras = new HashMap<>();
        this.eventName = eventName;
        this.costTime = costTime;
        this.eventType = eventType;
    }

    public long getCostTime() {
        return costTime;
    }

    public String getEventName() {
        return eventName;
    }

    public EventType getEventType() {
        return eventType;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    /**
     * A base entity never counts as empty, so it is always recorded rather than sent to EmptyData.
     */
    public boolean isEmpty() {
        return false;
    }
}
