/*
 * A serializable question record: its author, title, content, message id and the time it happened,
 * all held as is.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;

public class EntityQuestion implements Serializable {
    /**
     * Java serialization of a question succeeds only if the Author object is serializable or null.
     */
    private EntityAuthor Author;
    private String Content;
    private String MessageId;
    /**
     * The time is kept as an unparsed string, so ordering questions by it needs parsing first.
     */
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

    public void setAuthor(EntityAuthor author) {
        Author = author;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public void setTimeOccurred(String timeOccurred) {
        TimeOccurred = timeOccurred;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
