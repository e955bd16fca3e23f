/*
 * Describes one place where a searched item is stored. It holds the app that owns it, the path and
 * readable path name, repository, profile and version ids, a link, a location count, and
 * delivery-option allow and block lists. SearchedDocument scans a list of these. It uses
 * isMajorLocation to find the major location and getAppTypeEnum to rank entries by app.
 */
package com.zenvovia.common.domain.search;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchedItemLocation implements Serializable {
    /**
     * Raw app name string, which getAppTypeEnum converts into a SearchAppType.
     */
    private String AppType;
    private ArrayList<String> DeliveryOptionBlacklist;
    private ArrayList<String> DeliveryOptionWhitelist;
    private String FullPath;
    private String FullPathName;
    /**
     * Read by SearchedDocument.getMajorLocation, which returns the first location in its list with
     * this flag set.
     */
    private boolean IsMajorLocation;
    private String ProfileId;
    private String RepositoryId;
    private String RepositoryName;
    private String VersionId;
    private String UrlLink;
    private int LocationCount;

    public String getAppType() {
        return AppType;
    }

    /**
     * Compares AppType exactly and case-sensitively against the names of three SearchAppType
     * constants. For example, "WorkSpace" gives WorkSpace, while "workspace", null or any other
     * string gives null. Callers must handle that null.
     */
    public SearchAppType getAppTypeEnum() {
        if (SearchAppType.ZenvoVia.name().equals(AppType)) {
            return SearchAppType.ZenvoVia;
        } else if (SearchAppType.WorkSpace.name().equals(AppType)) {
            return SearchAppType.WorkSpace;
        } else if (SearchAppType.NewsCenter.name().equals(AppType)) {
            return SearchAppType.NewsCenter;
        }
        return null;
    }

    public ArrayList<String> getDeliveryOptionBlacklist() {
        return DeliveryOptionBlacklist;
    }


    public ArrayList<String> getDeliveryOptionWhitelist() {
        return DeliveryOptionWhitelist;
    }


    public String getFullPath() {
        return FullPath;
    }


    public String getFullPathName() {
        return FullPathName;
    }

    public int getLocationCount() {
        return LocationCount;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public String getRepositoryId() {
        return RepositoryId;
    }

    public String getRepositoryName() {
        return RepositoryName;
    }

    public String getUrlLink() {
        return UrlLink;
    }

    public String getVersionId() {
        return VersionId;
    }

    public boolean isMajorLocation() {
        return IsMajorLocation;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public void setDeliveryOptionBlacklist(ArrayList<String> deliveryOptionBlacklist) {
        DeliveryOptionBlacklist = deliveryOptionBlacklist;
    }

    public void setDeliveryOptionWhitelist(ArrayList<String> deliveryOptionWhitelist) {
        DeliveryOptionWhitelist = deliveryOptionWhitelist;
    }

    public void setFullPath(String fullPath) {
        FullPath = fullPath;
    }

    public void setFullPathName(String fullPathName) {
        FullPathName = fullPathName;
    }

    public void setLocationCount(int locationCount) {
        LocationCount = locationCount;
    }

    public void setMajorLocation(boolean majorLocation) {
        IsMajorLocation = majorLocation;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public void setRepositoryId(String repositoryId) {
        RepositoryId = repositoryId;
    }

    public void setRepositoryName(String repositoryName) {
        RepositoryName = repositoryName;
    }

    public void setUrlLink(String urlLink) {
        UrlLink = urlLink;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }

    @Override
    public String toString() {
        // The two delivery-option lists are not part of this text.
        return "SearchedItemLocation{" +
                "AppType='" + AppType + '\'' +
                ", FullPath='" + FullPath + '\'' +
                ", FullPathName='" + FullPathName + '\'' +
                ", IsMajorLocation=" + IsMajorLocation +
                ", ProfileId='" + ProfileId + '\'' +
                ", RepositoryId='" + RepositoryId + '\'' +
                ", RepositoryName='" + RepositoryName + '\'' +
                ", VersionId='" + VersionId + '\'' +
                ", UrlLink='" + UrlLink + '\'' +
                ", LocationCount=" + LocationCount +
                '}';
    }
}
