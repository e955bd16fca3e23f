/*
 * Mutable holder of one file review: author, id, title, text, numeric rating and time, each with a
 * plain getter and setter. ReviewsConverter stores lists of these as JSON.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

public class EntityFileReview {

    private String content;
    private EntityIIdentityCommon createUser;
    private String id;
    /**
     * Because rating is a primitive int, an unset rating reads as 0 rather than null, and no range
     * is enforced.
     */
    private int rating;
    /**
     * Kept as raw text, with no date parsing or format check done here.
     */
    private String timeOccurred;
    private String title;

    public String getContent() {
        return content;
    }

    public EntityIIdentityCommon getCreateUser() {
        return createUser;
    }

    public String getId() {
        return id;
    }

    public int getRating() {
        return rating;
    }

    public String getTimeOccurred() {
        return timeOccurred;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateUser(EntityIIdentityCommon createUser) {
        this.createUser = createUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setTimeOccurred(String timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
