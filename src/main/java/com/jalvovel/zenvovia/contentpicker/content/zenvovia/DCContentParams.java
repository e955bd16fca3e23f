package com.jalvovel.zenvovia.contentpicker.content.zenvovia;

import java.util.List;

/**
 * The params of ZenvoVia Content.
 */
public class DCContentParams {
    /** The ID of the content profile version. */
    String profileVersionId;
    /** The name of the content folder. */
    String name;
    /** The path of the content folder. */
    String path;
    /** The full path ID of the content folder. */
    String fullPathId;

    /**
     * Name of the content profile; used as a search facet and as the display-path prefix.
     */
    String profileName;

    Integer majorVersion;

    Integer minorVersion;

    /**
     * Null unless set through the full constructor or the setter.
     */
    List<String> deliveryOptionBlacklist;


    /**
     * Constructor.
     *
     * @param profileVersionId The ID of the content profile version.
     * @param name             The name of the content folder.
     * @param path             The path of the content folder.
     * @param fullPathId       The full path ID of the content folder.
     */
    public DCContentParams(String profileVersionId, String profileName, String name, String path, String fullPathId) {
        this.profileVersionId = profileVersionId;
        this.profileName = profileName;
        this.name = name;
        this.path = path;
        this.fullPathId = fullPathId;
    }

    public List<String> getDeliveryOptionBlacklist() {
        return deliveryOptionBlacklist;
    }

    /** Return the full path ID of the content folder. */
    public String getFullPathId() {
        return this.fullPathId;
    }

    public Integer getMajorVersion() {
        return majorVersion;
    }

    public Integer getMinorVersion() {
        return minorVersion;
    }

    /** Return the name of the content folder. */
    public String getName() {
        return this.name;
    }

    /** Return the path of the content folder. */
    public String getPath() {
        return this.path;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public void setDeliveryOptionBlacklist(List<String> deliveryOptionBlacklist) {
        this.deliveryOptionBlacklist = deliveryOptionBlacklist;
    }

    /**
     * The int versions are autoboxed into the Integer fields, so they are never null on this path.
     */
    public DCContentParams(String profileVersionId, String profileName, String name, String path, String fullPathId,
                           int majorVersion, int minorVersion, List<String> deliveryOptionBlacklist) {
        this.profileVersionId = profileVersionId;
        this.profileName = profileName;
        this.name = name;
        this.path = path;
        this.fullPathId = fullPathId;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.deliveryOptionBlacklist = deliveryOptionBlacklist;
    }
}
