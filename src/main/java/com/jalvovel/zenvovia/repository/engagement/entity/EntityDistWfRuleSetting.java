/*
 * Represents one versioned rule as it appears in a template's matched rules: its name, its
 * metadata tree, its version, its deleted and latest flags, and its list of template mappings.
 * Version reads 0 when absent. Nothing here checks that a WorkflowRuleMap entry's RuleId equals Id
 * or that its RuleVersion equals Version.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

import java.util.List;

public class EntityDistWfRuleSetting {
    private String Id;
    private boolean IsDeleted;
    private boolean IsLatest;
    private EntityDistWfRuleMetadata RuleMetadata;
    private String RuleName;
    private String TeamsiteId;
    private int Version;
    private List<EntityDistWfRuleMap> WorkflowRuleMap;

    public String getId() {
        return Id;
    }

    public EntityDistWfRuleMetadata getRuleMetadata() {
        return RuleMetadata;
    }

    public String getRuleName() {
        return RuleName;
    }

    public String getTeamsiteId() {
        return TeamsiteId;
    }

    public int getVersion() {
        return Version;
    }

    public List<EntityDistWfRuleMap> getWorkflowRuleMap() {
        return WorkflowRuleMap;
    }

    /**
     * As in EntityDistWfRuleMap, isDeleted and setDeleted drop the field's Is prefix, so mapping
     * through getters and mapping through fields see different property names.
     */
    public boolean isDeleted() {
        return IsDeleted;
    }

    public boolean isLatest() {
        return IsLatest;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLatest(boolean latest) {
        IsLatest = latest;
    }

    public void setRuleMetadata(EntityDistWfRuleMetadata ruleMetadata) {
        RuleMetadata = ruleMetadata;
    }

    public void setRuleName(String ruleName) {
        RuleName = ruleName;
    }

    public void setTeamsiteId(String teamsiteId) {
        TeamsiteId = teamsiteId;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public void setWorkflowRuleMap(List<EntityDistWfRuleMap> workflowRuleMap) {
        WorkflowRuleMap = workflowRuleMap;
    }
}
