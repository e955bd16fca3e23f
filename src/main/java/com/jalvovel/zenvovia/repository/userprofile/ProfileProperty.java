/*
 * One named profile property with its value, an id and a visibility flag, all fixed by the
 * constructor and read through getters; RepoUserCard builds it from a UserProperty.
 */
package com.jalvovel.zenvovia.repository.userprofile;

import java.io.Serializable;

public class ProfileProperty implements Serializable {
    private String Id;
    private boolean IsVisible;
    private String PropertyName;
    private String PropertyValue;

    public ProfileProperty(String id, boolean isVisible, String propertyName, String propertyValue) {
        Id = id;
        IsVisible = isVisible;
        PropertyName = propertyName;
        PropertyValue = propertyValue;
    }

    public String getId() {
        return Id;
    }

    public String getPropertyName() {
        return PropertyName;
    }

    public String getPropertyValue() {
        return PropertyValue;
    }

    /**
     * The flag is copied from the source as it is; nothing in this class filters hidden
     * properties.
     */
    public boolean isVisible() {
        return IsVisible;
    }
}
