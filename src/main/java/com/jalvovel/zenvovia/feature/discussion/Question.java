/*
 * Serializable holder for a question title, which is set once at construction and read through
 * getTitle.
 */
package com.jalvovel.zenvovia.feature.discussion;

import java.io.Serializable;

public class Question implements Serializable{
    private final String Title;
    public Question(String title){
        Title = title;
    }
    public String getTitle(){
        return Title;
    }
}
