/*
 * Carries the nested sub-rules under content rule metadata: two property groups and a
 * RuleCondition string. The field ImportantFiledGroup is spelled as written, and under Gson's
 * default field naming, renaming any field here changes the key it reads.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

public class EntityDistWfContentSubRuleMetadata {
    private EntityDistWfMetadataGroup EmailTemplateGroup;
    private EntityDistWfMetadataGroup ImportantFiledGroup;
    private String RuleCondition;

    public EntityDistWfMetadataGroup getEmailTemplateGroup() {
        return EmailTemplateGroup;
    }

    public EntityDistWfMetadataGroup getImportantFiledGroup() {
        return ImportantFiledGroup;
    }

    public String getRuleCondition() {
        return RuleCondition;
    }

    public void setEmailTemplateGroup(EntityDistWfMetadataGroup emailTemplateGroup) {
        EmailTemplateGroup = emailTemplateGroup;
    }

    public void setImportantFiledGroup(EntityDistWfMetadataGroup importantFiledGroup) {
        ImportantFiledGroup = importantFiledGroup;
    }

    public void setRuleCondition(String ruleCondition) {
        RuleCondition = ruleCondition;
    }
}
