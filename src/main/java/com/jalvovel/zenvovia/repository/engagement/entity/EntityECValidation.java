/*
 * Holds the reply of the validate request: an overall status string, submitted and triggered
 * flags, and a trigger message. All fields are final and set by the constructor, and there are no
 * setters, so no method here changes an instance after it is built.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

public class EntityECValidation {
    private final String OverallStatus;
    private final boolean IsSubmitted;
    private final boolean TriggeredWorkflows;
    private final String TriggerMessage;

    public EntityECValidation(String overallStatus, boolean isSubmitted, boolean triggeredWorkflows, String triggerMessage) {
        OverallStatus = overallStatus;
        IsSubmitted = isSubmitted;
        TriggeredWorkflows = triggeredWorkflows;
        TriggerMessage = triggerMessage;
    }

    public String getOverallStatus() {
        return OverallStatus;
    }

    public String getTriggerMessage() {
        return TriggerMessage;
    }

    public boolean isSubmitted() {
        return IsSubmitted;
    }

    public boolean isTriggeredWorkflows() {
        return TriggeredWorkflows;
    }
}
