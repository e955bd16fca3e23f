/*
 * Pairs a Scope string with a list of time spans. This class does not interpret the scope, and an
 * absent list stays null, not empty.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

import java.util.List;

public class EntityReminderSetting {
    private String Scope;
    private List<EntityReminderTimeSpan> TimeSpans;

    public String getScope() {
        return Scope;
    }

    public List<EntityReminderTimeSpan> getTimeSpans() {
        return TimeSpans;
    }

    public void setScope(String scope) {
        Scope = scope;
    }

    public void setTimeSpans(List<EntityReminderTimeSpan> timeSpans) {
        TimeSpans = timeSpans;
    }
}
