/*
 * Groups property rules under one RuleCondition string, which this class stores but never applies
 * to the list. An absent list stays null, not empty.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

import java.util.List;

public class EntityDistWfMetadataGroup {
    private List<EntityDistWfPropertyRule> PropertyRules;
    private String RuleCondition;

    public List<EntityDistWfPropertyRule> getPropertyRules() {
        return PropertyRules;
    }

    public String getRuleCondition() {
        return RuleCondition;
    }

    public void setPropertyRules(List<EntityDistWfPropertyRule> propertyRules) {
        PropertyRules = propertyRules;
    }

    public void setRuleCondition(String ruleCondition) {
        RuleCondition = ruleCondition;
    }
}
