/*
 * Groups a file's custom properties with the file, tenant and space identifiers they belong to, as
 * plain fields with getters and setters.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.property;

import java.util.ArrayList;

public class EntityCustomProperty {

    /**
     * The three identifiers default to empty strings, so the no-argument constructor gives
     * non-null ids while customProperties stays null.
     */
    private String FileId = "";

    private String Tenant = "";

    private String SpaceId = "";

    private ArrayList<CustomProperty> customProperties;

    public EntityCustomProperty() {}

    /**
     * Assigns the arguments as given; passing null here replaces the empty-string defaults with
     * null.
     */
    public EntityCustomProperty(String fileId, String tenant, String spaceId,
                                ArrayList<CustomProperty> customProperties) {
        FileId = fileId;
        Tenant = tenant;
        SpaceId = spaceId;
        this.customProperties = customProperties;
    }

    public ArrayList<CustomProperty> getCustomProperties() {
        return customProperties;
    }

    public String getFileId() {
        return FileId;
    }

    public String getSpaceId() {
        return SpaceId;
    }

    public String getTenant() {
        return Tenant;
    }

    public void setCustomProperties(ArrayList<CustomProperty> customProperties) {
        this.customProperties = customProperties;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public void setSpaceId(String spaceId) {
        SpaceId = spaceId;
    }

    public void setTenant(String tenant) {
        Tenant = tenant;
    }
}
