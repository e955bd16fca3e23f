/*
 * Mutable serializable holder for one answer message: its author, content, message id, time and
 * title. Each value is set and read through a plain setter and getter without checks, and the time
 * stays a string as given.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;

public class EntityAnswer implements Serializable {
    /**
     * EntityAuthor is also Serializable, so serializing an answer carries its author along.
     */
    private EntityAuthor Author;
    private String Content;
    private String MessageId;
    private String TimeOccurred;
    private String Title;

    public EntityAuthor getAuthor() {
        return Author;
    }

    public String getContent() {
        return Content;
    }

    public String getMessageId() {
        return MessageId;
    }

    public String getTimeOccurred() {
        return TimeOccurred;
    }

    public String getTitle() {
        return Title;
    }

    public void setAuthor(EntityAuthor Author) {
        this.Author = Author;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setMessageId(String MessageId) {
        this.MessageId = MessageId;
    }

    public void setTimeOccurred(String TimeOccurred) {
        this.TimeOccurred = TimeOccurred;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
