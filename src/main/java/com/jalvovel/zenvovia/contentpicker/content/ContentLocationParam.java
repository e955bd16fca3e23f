/*
 * Holds a content item's location without changing it: app type, path id and readable path name,
 * profile id, version id and name, and two delivery-option lists. The constructor stores the list
 * references it receives. Serializing an instance succeeds only if those lists are serializable
 * too.
 */
package com.jalvovel.zenvovia.contentpicker.content;

import java.io.Serializable;
import java.util.List;

public class ContentLocationParam implements Serializable {
    private final String profileId;
    private final String profileVersionId;
    private final String profileName;
    private final String appType;
    private final String fullPathId;
    private final String fullPathName;
    private final List<String> deliveryOptionWhitelist;
    private final List<String> deliveryOptionBlacklist;

    /**
     * The parameter order differs from the field order: app type and the two path values come
     * first, then the three profile values, then the whitelist and blacklist.
     */
    public ContentLocationParam(String appType, String fullPathId, String fullPathName,
            String profileId, String profileVersionId, String profileName, List<String> deliveryOptionWhitelist, List<String> deliveryOptionBlacklist) {
        this.appType = appType;
        this.fullPathId = fullPathId;
        this.fullPathName = fullPathName;
        this.profileId = profileId;
        this.profileVersionId = profileVersionId;
        this.profileName = profileName;
        this.deliveryOptionWhitelist = deliveryOptionWhitelist;
        this.deliveryOptionBlacklist = deliveryOptionBlacklist;
    }

    public String getAppType() {
        return appType;
    }

    public List<String> getDeliveryOptionBlacklist() {
        return deliveryOptionBlacklist;
    }

    public List<String> getDeliveryOptionWhitelist() {
        return deliveryOptionWhitelist;
    }

    public String getFullPathId() {
        return fullPathId;
    }

    public String getFullPathName() {
        return fullPathName;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }
}
