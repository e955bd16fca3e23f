/*
 * Describes one step as a template defines it: id, name, order and default review members. Unlike
 * EntityDistWfStep, it holds no status, claim or active flag. StepOrder reads 0 when absent, and
 * the member list is returned as stored, not copied.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

import java.util.List;

public class EntityDistWfStepTemplate {
    private String Id;
    private List<EntityWfIdentityCommon> ReviewMembers;
    private String StepName;
    private int StepOrder;

    public String getId() {
        return Id;
    }

    public List<EntityWfIdentityCommon> getReviewMembers() {
        return ReviewMembers;
    }

    public String getStepName() {
        return StepName;
    }

    public int getStepOrder() {
        return StepOrder;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setReviewMembers(List<EntityWfIdentityCommon> reviewMembers) {
        ReviewMembers = reviewMembers;
    }

    public void setStepName(String stepName) {
        StepName = stepName;
    }

    public void setStepOrder(int stepOrder) {
        StepOrder = stepOrder;
    }
}
