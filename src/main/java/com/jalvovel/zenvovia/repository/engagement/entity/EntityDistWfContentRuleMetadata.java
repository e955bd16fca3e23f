/*
 * Describes the content part of a rule's metadata: a condition string, one property group and one
 * nested sub-rule block. Nothing here parses ConditionWithSubRules or checks it against the group
 * or the sub-rules, and each reference stays null unless it is set or present in the data.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

public class EntityDistWfContentRuleMetadata {
    private String ConditionWithSubRules;
    private EntityDistWfMetadataGroup ContentPropertyGroup;
    private EntityDistWfContentSubRuleMetadata ContentSubRules;

    public String getConditionWithSubRules() {
        return ConditionWithSubRules;
    }

    public EntityDistWfMetadataGroup getContentPropertyGroup() {
        return ContentPropertyGroup;
    }

    public EntityDistWfContentSubRuleMetadata getContentSubRules() {
        return ContentSubRules;
    }

    public void setConditionWithSubRules(String conditionWithSubRules) {
        ConditionWithSubRules = conditionWithSubRules;
    }

    public void setContentPropertyGroup(EntityDistWfMetadataGroup contentPropertyGroup) {
        ContentPropertyGroup = contentPropertyGroup;
    }

    public void setContentSubRules(EntityDistWfContentSubRuleMetadata contentSubRules) {
        ContentSubRules = contentSubRules;
    }
}
