/*
 * Describes a workflow template that a target can still use, with its matched contents, its full
 * matched rule settings, its step templates and MaxStepOrder. Values are stored as given, and
 * nothing here checks MaxStepOrder against the largest StepOrder in Steps or against the list
 * size.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

import java.util.List;

public class EntityDistWfTemplate {
    private String Id;
    private List<EntityWfTriggerContent> MatchedContents;
    private List<EntityDistWfRuleSetting> MatchedRules;
    /**
     * Reads 0 when absent, which a caller cannot tell apart from a template that really reports
     * zero.
     */
    private int MaxStepOrder;
    private String Name;
    /**
     * ResubmitModel is a string that nothing here interprets. EntityDistWfInstance has a field of
     * the same name, and no mapping between the two copies exists here.
     */
    private String ResubmitModel;
    private List<EntityDistWfStepTemplate> Steps;

    public String getId() {
        return Id;
    }

    public List<EntityWfTriggerContent> getMatchedContents() {
        return MatchedContents;
    }

    public List<EntityDistWfRuleSetting> getMatchedRules() {
        return MatchedRules;
    }

    public int getMaxStepOrder() {
        return MaxStepOrder;
    }

    public String getName() {
        return Name;
    }

    public String getResubmitModel() {
        return ResubmitModel;
    }

    public List<EntityDistWfStepTemplate> getSteps() {
        return Steps;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMatchedContents(List<EntityWfTriggerContent> matchedContents) {
        MatchedContents = matchedContents;
    }

    public void setMatchedRules(List<EntityDistWfRuleSetting> matchedRules) {
        MatchedRules = matchedRules;
    }

    public void setMaxStepOrder(int maxStepOrder) {
        MaxStepOrder = maxStepOrder;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setResubmitModel(String resubmitModel) {
        ResubmitModel = resubmitModel;
    }

    public void setSteps(List<EntityDistWfStepTemplate> steps) {
        Steps = steps;
    }
}
