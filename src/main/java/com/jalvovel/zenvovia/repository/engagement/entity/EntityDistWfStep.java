/*
 * Models one step of a workflow instance: its name, order and status, its approve and reject
 * action labels, its review members, and the users who claimed it, reviewed it or were selected
 * for it. Each value is stored as given with no cross-checks, so IsActiveStep and the instance's
 * ActiveStepOrder can disagree without this class noticing.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

import java.util.List;

public class EntityDistWfStep {
    private String ActionApproveName;
    private String ActionRejectName;
    /**
     * Three single-user references and one member list use the same EntityWfIdentityCommon type,
     * and each is null when absent.
     */
    private EntityWfIdentityCommon ClaimedUser;
    private String Id;
    /**
     * The accessors are isActiveStep and setActiveStep, without the field's Is prefix. Mapping
     * through getters therefore sees activeStep, while Gson's default field mapping reads
     * IsActiveStep.
     */
    private boolean IsActiveStep;
    private String Name;
    private List<EntityWfIdentityCommon> ReviewMembers;
    private EntityWfIdentityCommon ReviewedUser;
    private EntityWfIdentityCommon SelectedReviewMember;
    /**
     * Status is free text, and no set of allowed values is enforced here.
     */
    private String Status;
    /**
     * StepOrder reads 0 when absent, so a missing order compares below a real order of 1.
     */
    private int StepOrder;
    /**
     * Both ids are kept as plain strings; this class holds no reference to the owning instance
     * object.
     */
    private String WorkflowId;
    private String WorkflowStepTemplateId;

    public String getActionApproveName() {
        return ActionApproveName;
    }

    public String getActionRejectName() {
        return ActionRejectName;
    }

    public EntityWfIdentityCommon getClaimedUser() {
        return ClaimedUser;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public List<EntityWfIdentityCommon> getReviewMembers() {
        return ReviewMembers;
    }

    public EntityWfIdentityCommon getReviewedUser() {
        return ReviewedUser;
    }

    public EntityWfIdentityCommon getSelectedReviewMember() {
        return SelectedReviewMember;
    }

    public String getStatus() {
        return Status;
    }

    public int getStepOrder() {
        return StepOrder;
    }

    public String getWorkflowId() {
        return WorkflowId;
    }

    public String getWorkflowStepTemplateId() {
        return WorkflowStepTemplateId;
    }

    public boolean isActiveStep() {
        return IsActiveStep;
    }

    public void setActionApproveName(String actionApproveName) {
        ActionApproveName = actionApproveName;
    }

    public void setActionRejectName(String actionRejectName) {
        ActionRejectName = actionRejectName;
    }

    public void setActiveStep(boolean activeStep) {
        IsActiveStep = activeStep;
    }

    public void setClaimedUser(EntityWfIdentityCommon claimedUser) {
        ClaimedUser = claimedUser;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setReviewMembers(List<EntityWfIdentityCommon> reviewMembers) {
        ReviewMembers = reviewMembers;
    }

    public void setReviewedUser(EntityWfIdentityCommon reviewedUser) {
        ReviewedUser = reviewedUser;
    }

    public void setSelectedReviewMember(EntityWfIdentityCommon selectedReviewMember) {
        SelectedReviewMember = selectedReviewMember;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStepOrder(int stepOrder) {
        StepOrder = stepOrder;
    }

    public void setWorkflowId(String workflowId) {
        WorkflowId = workflowId;
    }

    public void setWorkflowStepTemplateId(String workflowStepTemplateId) {
        WorkflowStepTemplateId = workflowStepTemplateId;
    }
}
