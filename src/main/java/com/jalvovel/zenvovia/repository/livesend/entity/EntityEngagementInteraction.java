/*
 * Immutable result of the draft-interaction call: an id, an errors string and a success flag, all
 * set once in the constructor and exposed only through getters.
 */
package com.jalvovel.zenvovia.repository.livesend.entity;

public class EntityEngagementInteraction {
    private final String id;
    private final String errors;
    private final boolean isSuccess;

    public EntityEngagementInteraction(String id, String errors, boolean isSuccess) {
        this.id = id;
        this.errors = errors;
        this.isSuccess = isSuccess;
    }

    public String getErrors() {
        return errors;
    }

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
