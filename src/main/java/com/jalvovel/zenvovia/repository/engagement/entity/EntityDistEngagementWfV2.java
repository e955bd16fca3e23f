/*
 * Holds the reply of the workflow listing request: the workflow instances already attached to a
 * target and the templates still available to it. Each list stays null when its key is absent, and
 * the getters return the stored lists themselves, not copies.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

import java.util.List;

public class EntityDistEngagementWfV2 {
    private List<EntityDistWfInstance> AttachedWorkflowInstances;
    private List<EntityDistWfTemplate> AvailableWorkflowTemplates;

    public List<EntityDistWfInstance> getAttachedWorkflowInstances() {
        return AttachedWorkflowInstances;
    }

    public List<EntityDistWfTemplate> getAvailableWorkflowTemplates() {
        return AvailableWorkflowTemplates;
    }

    public void setAttachedWorkflowInstances(List<EntityDistWfInstance> attachedWorkflowInstances) {
        AttachedWorkflowInstances = attachedWorkflowInstances;
    }

    public void setAvailableWorkflowTemplates(List<EntityDistWfTemplate> availableWorkflowTemplates) {
        AvailableWorkflowTemplates = availableWorkflowTemplates;
    }
}
