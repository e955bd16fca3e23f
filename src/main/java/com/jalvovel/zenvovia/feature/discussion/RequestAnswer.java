/*
 * Serializable, immutable pairing of a discussion id with the Answer for it; both are fixed at
 * construction and read back through getters.
 */
package com.jalvovel.zenvovia.feature.discussion;

import java.io.Serializable;

public class RequestAnswer implements Serializable{
    private final Answer Answer;
    private final String DiscussionId;
    public RequestAnswer(String discussionId,Answer answer){
        DiscussionId = discussionId;
        Answer = answer;
    }

    public Answer getAnswer(){
        return Answer;
    }
    public String getDiscussionId(){
        return DiscussionId;
    }
}
