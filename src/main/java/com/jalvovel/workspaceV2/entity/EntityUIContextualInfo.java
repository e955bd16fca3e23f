/*
 * Mutable pair of a context type and a display name: the constructor sets both, and because the
 * fields are public they can be read or replaced directly as well as through the accessors.
 */
package com.jalvovel.workspaceV2.entity;

public class EntityUIContextualInfo {

    public EntityUIContextualInfo(String contextType, String displayName){
        this.contextType = contextType;
        this.displayName = displayName;
    }

    public String getContextType() {
        return contextType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setContextType(String contextType){
        this.contextType = contextType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String contextType;
    public String displayName;
}
