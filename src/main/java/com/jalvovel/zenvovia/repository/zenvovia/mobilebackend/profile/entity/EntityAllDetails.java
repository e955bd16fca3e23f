/*
 * Holds a files-info record together with what is attached to it: instructions, reviews, expert
 * discussions and freestyle settings, all in mutable fields. AllDetailsConverter writes the whole
 * object to one JSON string and reads it back. Because the class extends EntityFilesInfo, Gson
 * includes the inherited fields in that same JSON.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

import java.util.List;

public class EntityAllDetails extends EntityFilesInfo {
    private List<EntityInstructions> instructions;

    private List<EntityFileReview> reviews;

    /**
     * The field is named discussions, but each element is an EntityAskExpert question-and-answer
     * pair.
     */
    private List<EntityAskExpert> discussions;

    private EntityFreestyleSettings freestyleSettings;

    public List<EntityAskExpert> getDiscussions() {
        return discussions;
    }

    public EntityFreestyleSettings getFreestyleSettings() {
        return freestyleSettings;
    }

    public List<EntityInstructions> getInstructions() {
        return instructions;
    }

    public List<EntityFileReview> getReviews() {
        return reviews;
    }

    public void setDiscussions(List<EntityAskExpert> discussions) {
        this.discussions = discussions;
    }

    public void setFreestyleSettings(EntityFreestyleSettings freestyleSettings) {
        this.freestyleSettings = freestyleSettings;
    }

    public void setInstructions(List<EntityInstructions> instructions) {
        this.instructions = instructions;
    }

    public void setReviews(List<EntityFileReview> reviews) {
        this.reviews = reviews;
    }
}
