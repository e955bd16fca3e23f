package com.jalvovel.zenvovia.repository.userprofile;

import java.io.Serializable;

/**
 * One property shown on a user's card, as the mobile user card returns it.
 */
public class UserProperty implements Serializable {

    private String id;
    /**
     * A primitive, so an absent value reads as false. Its getter is isVisible().
     */
    private boolean isVisible;
    private String propertyName;
    private String propertyValue;

    public String getId() {
        return id;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }
}
