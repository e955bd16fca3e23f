/*
 * Records a rule id and version next to a template id and version, together with deleted and
 * latest flags and a TeamsiteId. All values are stored as given: both versions read 0 and both
 * flags read false when absent.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

public class EntityDistWfRuleMap {
    private String Id;
    private boolean IsDeleted;
    private boolean IsLatest;
    private String RuleId;
    private int RuleVersion;
    private String TeamsiteId;
    private String TemplateId;
    private int TemplateVersion;

    public String getId() {
        return Id;
    }

    public String getRuleId() {
        return RuleId;
    }

    public int getRuleVersion() {
        return RuleVersion;
    }

    public String getTeamsiteId() {
        return TeamsiteId;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public int getTemplateVersion() {
        return TemplateVersion;
    }

    /**
     * The accessor names drop the Is prefix of their fields. A mapper that works through getters
     * sees deleted and latest, while one that reads fields, as Gson does by default, sees
     * IsDeleted and IsLatest.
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

    public void setRuleId(String ruleId) {
        RuleId = ruleId;
    }

    public void setRuleVersion(int ruleVersion) {
        RuleVersion = ruleVersion;
    }

    public void setTeamsiteId(String teamsiteId) {
        TeamsiteId = teamsiteId;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }

    public void setTemplateVersion(int templateVersion) {
        TemplateVersion = templateVersion;
    }
}
