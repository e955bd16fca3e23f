/*
 * Pairs a space and one of its system types with that type's display name and the contextual types
 * under it. The constructor sets every field, and setSpaceId is the only way to change one
 * afterwards. The list given to the constructor is kept and returned as the same object.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.contextual;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The contextual types of one system type in a space; one row of contextual_info.
 */
public class EntityContextualInfo implements Serializable {

    private String SpaceId;
    private String SystemType;
    private String SystemTypeDisplayName;
    private ArrayList<ContextualType> ContextualTypes;

    public EntityContextualInfo(String spaceId, String systemType, String systemTypeDisplayName, ArrayList<ContextualType> contextualTypes) {
        SpaceId = spaceId;
        SystemType = systemType;
        SystemTypeDisplayName = systemTypeDisplayName;
        ContextualTypes = contextualTypes;
    }

    public String getSpaceId() {
        return SpaceId;
    }

    public void setSpaceId(String spaceId) {
        SpaceId = spaceId;
    }

    public String getSystemType() {
        return SystemType;
    }

    public String getSystemTypeDisplayName() {
        return SystemTypeDisplayName;
    }

    public ArrayList<ContextualType> getContextualTypes() {
        return ContextualTypes;
    }
}
