package com.zenvovia.common.link;

/**
 * Where a universal link points in ZenvoVia: the profile version, the name and the full path.
 */
public class UniversalLinkInfo {
    /**
     * Immutable. The constructor accepts nulls, so readers must handle a link that lacks any of
     * the three parts.
     */
    private final String profileVersionId;
    private final String name;
    private final String fullPath;

    public UniversalLinkInfo(String profileVersionId, String name, String fullPath) {
        this.profileVersionId = profileVersionId;
        this.name = name;
        this.fullPath = fullPath;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public String getName() {
        return name;
    }

    public String getFullPath() {
        return fullPath;
    }
}
