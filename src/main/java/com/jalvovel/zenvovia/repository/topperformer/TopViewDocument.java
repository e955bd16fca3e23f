/*
 * Holds one top-viewed content item as it comes from the top-views endpoint and as it is kept in
 * the JSON views column. It carries string identifiers, name, format, URL fields, two flags and
 * two link counters. It is a plain Serializable bean that Gson reads and writes through TopViewApi
 * and TopViewDocumentConverter.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import java.io.Serializable;

public class TopViewDocument implements Serializable {

    /**
     * The fields are spelled with a leading capital. Under Gson's default naming, JSON keys are
     * matched to field names exactly, so renaming a field changes which key it is read from and
     * written to.
     */
    private String AppType;
    private String ContentVersionId;
    private String Format;
    private String FullPathId;
    /**
     * The two flags are primitive booleans, so a key missing from the JSON leaves them false
     * rather than null.
     */
    private boolean IsDeleted;
    private boolean IsDynamic;
    private String LibraryContentId;
    private String Name;
    private String NativeFormat;
    private String ObjectType;
    private String ObjectTypeValue;
    private String OriginUrl;
    private String ProfileVersionId;
    /**
     * The counters are primitive ints. A missing key leaves them 0, and a JSON number outside the
     * int range makes Gson parsing fail.
     */
    private int TotalLivesendLinkOpened;
    private int TotalLivesendLinks;
    private String UrlMode;

    public String getAppType() {
        return AppType;
    }

    public String getContentVersionId() {
        return ContentVersionId;
    }

    public String getFormat() {
        return Format;
    }

    public String getFullPathId() {
        return FullPathId;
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

    public String getProfileVersionId() {
        return ProfileVersionId;
    }

    public int getTotalLivesendLinkOpened() {
        return TotalLivesendLinkOpened;
    }

    public int getTotalLivesendLinks() {
        return TotalLivesendLinks;
    }

    public String getUrlMode() {
        return UrlMode;
    }

    /**
     * The boolean getters use the is prefix in place of the field's own Is, so isDeleted reads
     * IsDeleted and isDynamic reads IsDynamic.
     */
    public boolean isDeleted() {
        return IsDeleted;
    }

    public boolean isDynamic() {
        return IsDynamic;
    }

    public void setAppType(String appType) {
        AppType = appType;
    }

    public void setContentVersionId(String contentVersionId) {
        ContentVersionId = contentVersionId;
    }

    /**
     * The boolean setters likewise drop the Is prefix, so setDeleted writes IsDeleted and
     * setDynamic writes IsDynamic.
     */
    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public void setDynamic(boolean dynamic) {
        IsDynamic = dynamic;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setFullPathId(String fullPathId) {
        FullPathId = fullPathId;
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

    public void setProfileVersionId(String profileVersionId) {
        ProfileVersionId = profileVersionId;
    }

    /**
     * The counter setters take plain ints and store them without checking, so negative values are
     * kept as given.
     */
    public void setTotalLivesendLinkOpened(int totalLivesendLinkOpened) {
        TotalLivesendLinkOpened = totalLivesendLinkOpened;
    }

    public void setTotalLivesendLinks(int totalLivesendLinks) {
        TotalLivesendLinks = totalLivesendLinks;
    }

    public void setUrlMode(String urlMode) {
        UrlMode = urlMode;
    }
}
