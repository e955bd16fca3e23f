package com.zenvovia.common.newrelic.model;

/**
 * <pre>
 *     Description : Event Type
 * </pre>
 */
public enum EventType {
    LOGIN_EVENT_COST_TIME,
    MOBILE_WEB_PAGE_LOG,
    OPEN_PPTX_EVENT_COST_TIME;
}
