/*
 * Describes one content item in a user's top-view list: its type and format strings, library
 * content id, origin URL, name, dynamic and deleted flags, and two Livesend link counters.
 * TopPerformerApi.getTopViews decodes a list of these, and RepoTopPerformer keeps that list in an
 * LDTopView so a later call can read it back from the database.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import java.io.Serializable;

public class EntityTopView implements Serializable {
    private String ObjectTypeValue;
    private String ObjectType;
    private String NativeFormat;
    private String LibraryContentId;
    private String OriginUrl;
    private String Name;
    private String Format;
    /**
     * Both flags default to false, so an item whose response leaves them out reads as neither
     * dynamic nor deleted.
     */
    private boolean IsDynamic;
    private boolean IsDeleted;
    /**
     * If the response has no value for a counter, the int keeps its default 0, so a missing count
     * reads the same as a real zero.
     */
    private int TotalLivesendLinks;
    private int TotalLivesendLinkOpened;

    public String getFormat() {
        return Format;
    }

    public String getLibraryContentId() {
        return LibraryContentId;
    }

    public String getName() {
        return Name;
    }

    public String getNativeFormat() {
        return NativeFormat;
    }

    public String getObjectType() {
        return ObjectType;
    }

    public String getObjectTypeValue() {
        return ObjectTypeValue;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public int getTotalLivesendLinkOpened() {
        return TotalLivesendLinkOpened;
    }

    public int getTotalLivesendLinks() {
        return TotalLivesendLinks;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public boolean isDynamic() {
        return IsDynamic;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public void setDynamic(boolean dynamic) {
        IsDynamic = dynamic;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setLibraryContentId(String libraryContentId) {
        LibraryContentId = libraryContentId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNativeFormat(String nativeFormat) {
        NativeFormat = nativeFormat;
    }

    public void setObjectType(String objectType) {
        ObjectType = objectType;
    }

    public void setObjectTypeValue(String objectTypeValue) {
        ObjectTypeValue = objectTypeValue;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setTotalLivesendLinkOpened(int totalLivesendLinkOpened) {
        TotalLivesendLinkOpened = totalLivesendLinkOpened;
    }

    public void setTotalLivesendLinks(int totalLivesendLinks) {
        TotalLivesendLinks = totalLivesendLinks;
    }
}
