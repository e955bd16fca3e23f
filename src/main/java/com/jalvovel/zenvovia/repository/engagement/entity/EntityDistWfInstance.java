/*
 * Models one workflow instance attached to a target, with its steps, the rules it matched, its
 * reminder settings and its submitter. It only holds data: no method derives, checks or relates
 * one field to another. Callers must therefore handle null lists and objects, and zero values for
 * numbers that are absent.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

import java.util.List;

public class EntityDistWfInstance {
    /**
     * Reads 0 when absent, the same as a real order of zero, so this field alone cannot tell a
     * caller which case it has.
     */
    private int ActiveStepOrder;
    /**
     * Both timestamps are kept as raw strings, and no format is parsed or enforced here. Comparing
     * them as text orders them correctly only if the source uses one fixed layout.
     */
    private String CreatedTime;
    /**
     * Both flags are false when their keys are missing.
     */
    private boolean EnableClaim;
    private boolean EnableRestrictSubmitter;
    private String Id;
    /**
     * Holds only id and version pairs of the matched rules. By contrast, EntityDistWfTemplate's
     * MatchedRules lists full EntityDistWfRuleSetting objects.
     */
    private List<EntityMatchedRule> MatchedRules;
    private int MaxStepOrder;
    private String ModifiedTime;
    private String Name;
    private String OperationType;
    private EntityReminderSetting ReminderSetting;
    private String ResubmitModel;
    private String Status;
    /**
     * The step list is returned and replaced as it is, in whatever order it arrived; nothing here
     * sorts it by StepOrder.
     */
    private List<EntityDistWfStep> Steps;
    private EntityWfIdentityCommon Submitter;
    /**
     * TemplateVersion reads 0 when absent and is not checked against WorkflowTemplateId.
     */
    private int TemplateVersion;
    private String WorkflowTemplateId;

    public int getActiveStepOrder() {
        return ActiveStepOrder;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public String getId() {
        return Id;
    }

    public List<EntityMatchedRule> getMatchedRules() {
        return MatchedRules;
    }

    public int getMaxStepOrder() {
        return MaxStepOrder;
    }

    public String getModifiedTime() {
        return ModifiedTime;
    }

    public String getName() {
        return Name;
    }

    public String getOperationType() {
        return OperationType;
    }

    public EntityReminderSetting getReminderSetting() {
        return ReminderSetting;
    }

    public String getResubmitModel() {
        return ResubmitModel;
    }

    public String getStatus() {
        return Status;
    }

    public List<EntityDistWfStep> getSteps() {
        return Steps;
    }

    public EntityWfIdentityCommon getSubmitter() {
        return Submitter;
    }

    public int getTemplateVersion() {
        return TemplateVersion;
    }

    public String getWorkflowTemplateId() {
        return WorkflowTemplateId;
    }

    public boolean isEnableClaim() {
        return EnableClaim;
    }

    public boolean isEnableRestrictSubmitter() {
        return EnableRestrictSubmitter;
    }

    public void setActiveStepOrder(int activeStepOrder) {
        ActiveStepOrder = activeStepOrder;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public void setEnableClaim(boolean enableClaim) {
        EnableClaim = enableClaim;
    }

    public void setEnableRestrictSubmitter(boolean enableRestrictSubmitter) {
        EnableRestrictSubmitter = enableRestrictSubmitter;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMatchedRules(List<EntityMatchedRule> matchedRules) {
        MatchedRules = matchedRules;
    }

    public void setMaxStepOrder(int maxStepOrder) {
        MaxStepOrder = maxStepOrder;
    }

    public void setModifiedTime(String modifiedTime) {
        ModifiedTime = modifiedTime;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOperationType(String operationType) {
        OperationType = operationType;
    }

    public void setReminderSetting(EntityReminderSetting reminderSetting) {
        ReminderSetting = reminderSetting;
    }

    public void setResubmitModel(String resubmitModel) {
        ResubmitModel = resubmitModel;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setSteps(List<EntityDistWfStep> steps) {
        Steps = steps;
    }

    public void setSubmitter(EntityWfIdentityCommon submitter) {
        Submitter = submitter;
    }

    public void setTemplateVersion(int templateVersion) {
        TemplateVersion = templateVersion;
    }

    public void setWorkflowTemplateId(String workflowTemplateId) {
        WorkflowTemplateId = workflowTemplateId;
    }
}
