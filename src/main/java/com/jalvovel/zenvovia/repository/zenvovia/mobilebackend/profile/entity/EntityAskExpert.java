/*
 * Immutable record of one expert discussion: its id, the question and the answer. All three are
 * set only in the constructor and exposed through getters.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

public class EntityAskExpert {
    /**
     * No null checks are made, so a discussion may be built without an answer.
     */
    private final EntityMessageInfo answer;

    private final EntityMessageInfo question;

    private final String discussionId;


    public EntityAskExpert(String discussionId, EntityMessageInfo question, EntityMessageInfo answer) {
        this.discussionId = discussionId;
        this.question = question;
        this.answer = answer;
    }

    public EntityMessageInfo getAnswer() {
        return answer;
    }

    public String getDiscussionId() {
        return discussionId;
    }

    public EntityMessageInfo getQuestion() {
        return question;
    }
}
