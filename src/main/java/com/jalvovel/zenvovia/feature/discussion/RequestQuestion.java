/*
 * Serializable, immutable wrapper carrying one Question, fixed at construction and returned by
 * getQuestion.
 */
package com.jalvovel.zenvovia.feature.discussion;

import java.io.Serializable;

public class RequestQuestion implements Serializable {
    private final Question Question;
    public RequestQuestion(Question question){
        Question = question;
    }
    public Question getQuestion(){
        return Question;
    }
}
