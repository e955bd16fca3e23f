/*
 * Groups a discussion id with its EntityQuestion and EntityAnswer, plus a flag read through
 * isCanAnswer() and written through setCanAnswer().
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;

public class EntityDiscussion implements Serializable {
    private EntityAnswer Answer;
    private String DiscussionId;
    private EntityQuestion Question;
    /**
     * Starts as true, so a new discussion reports that it can be answered until
     * setCanAnswer(false) is called.
     */
    private boolean isCanAnswer = true;

    public EntityAnswer getAnswer() {
        return Answer;
    }

    public String getDiscussionId() {
        return DiscussionId;
    }

    public EntityQuestion getQuestion() {
        return Question;
    }

    public boolean isCanAnswer() {
        return isCanAnswer;
    }

    public void setAnswer(EntityAnswer answer) {
        Answer = answer;
    }

    public void setCanAnswer(boolean canAnswer) {
        isCanAnswer = canAnswer;
    }

    public void setDiscussionId(String discussionId) {
        DiscussionId = discussionId;
    }

    public void setQuestion(EntityQuestion question) {
        Question = question;
    }

}
