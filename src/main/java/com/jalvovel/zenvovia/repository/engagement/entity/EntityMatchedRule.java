/*
 * Identifies a matched rule by id and version only, without the rule's contents. A missing version
 * reads as 0, the same as a real version zero.
 */
package com.jalvovel.zenvovia.repository.engagement.entity;

public class EntityMatchedRule {
    private String MatchedRuleId;
    private int MatchedRuleVersion;

    public String getMatchedRuleId() {
        return MatchedRuleId;
    }

    public int getMatchedRuleVersion() {
        return MatchedRuleVersion;
    }

    public void setMatchedRuleId(String matchedRuleId) {
        MatchedRuleId = matchedRuleId;
    }

    public void setMatchedRuleVersion(int matchedRuleVersion) {
        MatchedRuleVersion = matchedRuleVersion;
    }
}
