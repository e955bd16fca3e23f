/*
 * Holds the content metadata block, a distribution type group and a top-level RuleCondition string
 * for a rule setting. The nesting runs from here to content metadata, then to groups and
 * sub-rules, and ends in property rules. No level evaluates its own condition.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

public class EntityDistWfRuleMetadata {
    private EntityDistWfContentRuleMetadata ContentPropertyMetadata;
    private EntityDistWfMetadataGroup DistributionTypeGroup;
    private String RuleCondition;

    public EntityDistWfContentRuleMetadata getContentPropertyMetadata() {
        return ContentPropertyMetadata;
    }

    public EntityDistWfMetadataGroup getDistributionTypeGroup() {
        return DistributionTypeGroup;
    }

    public String getRuleCondition() {
        return RuleCondition;
    }

    public void setContentPropertyMetadata(EntityDistWfContentRuleMetadata contentPropertyMetadata) {
        ContentPropertyMetadata = contentPropertyMetadata;
    }

    public void setDistributionTypeGroup(EntityDistWfMetadataGroup distributionTypeGroup) {
        DistributionTypeGroup = distributionTypeGroup;
    }

    public void setRuleCondition(String ruleCondition) {
        RuleCondition = ruleCondition;
    }
}
