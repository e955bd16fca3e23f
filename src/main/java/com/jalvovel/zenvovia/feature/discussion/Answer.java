/*
 * Immutable serializable value holding one answer's text, wrapped with a discussion id into a
 * RequestAnswer before JSON serialization.
 */
package com.jalvovel.zenvovia.feature.discussion;

import java.io.Serializable;

public class Answer implements Serializable {
    private final String Content;

    public Answer(String content) {
        this.Content = content;
    }

    public String getContent() {
        return this.Content;
    }
}
