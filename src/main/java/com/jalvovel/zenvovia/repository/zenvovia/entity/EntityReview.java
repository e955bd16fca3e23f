/*
 * A serializable review record: author, title, content, a numeric rating and a time string.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;

public class EntityReview implements Serializable {
    /**
     * Java serialization of a review succeeds only if the Author object is serializable or null.
     */
    private EntityAuthor Author;
    private String Content;
    private String Id;
    /**
     * Rating is a plain int with no range check. An unset review reads 0, which cannot be told
     * apart from a stored rating of 0.
     */
    private int Rating;
    private String TimeOccurred;
    private String Title;

    public EntityAuthor getAuthor() {
        return Author;
    }

    public String getContent() {
        return Content;
    }

    public String getId() {
        return Id;
    }

    public int getRating() {
        return Rating;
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

    public void setId(String id) {
        Id = id;
    }

    public void setRating(int rating) {
        Rating = rating;
    }

    public void setTimeOccurred(String timeOccurred) {
        TimeOccurred = timeOccurred;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
