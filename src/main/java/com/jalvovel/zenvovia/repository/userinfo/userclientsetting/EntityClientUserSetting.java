/*
 * Carries one user's client settings as a serializable bag of strings and booleans, plus three
 * nested entities for the current team site, user info and bundle version. Every member is a
 * private field with a plain getter and setter. Nothing validates, derives or links values, so
 * booleans read false and references read null until set.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite.EntityClientCurrentTeamSite;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityFullBundleVersionInfo;

import java.io.Serializable;

/**
 * Java serialization computes a default version id from the class shape, so adding, removing or
 * retyping a field makes copies serialized before the change fail to load.
 */
@SuppressWarnings({"unused", "UnusedDeclaration"})
public class EntityClientUserSetting implements Serializable {
    // Fields are declared after or among their accessors rather than at the top; Java allows this,
    // so search by name rather than position when editing.
    public EntityClientCurrentTeamSite getCurrentTeamSite() {
        return CurrentTeamSite;
    }

    public void setCurrentTeamSite(EntityClientCurrentTeamSite currentTeamSite) {
        CurrentTeamSite = currentTeamSite;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public EntityClientUserInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(EntityClientUserInfo userInfo) {
        UserInfo = userInfo;
    }

    // The endpoint is stored as given; nothing here checks that it is a well-formed URL or adds a
    // scheme.
    public String getSearchServiceEndpoint() {
        return SearchServiceEndpoint;
    }

    public void setSearchServiceEndpoint(String searchServiceEndpoint) {
        SearchServiceEndpoint = searchServiceEndpoint;
    }

    // Most String fields, like this one, are null until a setter runs, so callers must handle
    // null.
    private String SearchServiceEndpoint;

    public String getCustomPropertyText() {
        return CustomPropertyText;
    }

    public void setCustomPropertyText(String customPropertyText) {
        CustomPropertyText = customPropertyText;
    }

    private String CustomPropertyText;

    // Holds the path string exactly as set, signature included; nothing here splits or rebuilds
    // it.
    public String getThumbnailRelativePathWithSignature() {
        return ThumbnailRelativePathWithSignature;
    }

    public void setThumbnailRelativePathWithSignature(String thumbnailRelativePathWithSignature) {
        ThumbnailRelativePathWithSignature = thumbnailRelativePathWithSignature;
    }

    private String ThumbnailRelativePathWithSignature;

    public String getBiography() {
        return Biography;
    }

    public void setBiography(String biography) {
        Biography = biography;
    }

    private String Biography;

    // Primitive booleans cannot hold null, so a setting that was never set cannot be told apart
    // from an explicit false.
    public boolean isEnableWorkSpaceComment() {
        return EnableWorkSpaceComment;
    }

    public void setEnableWorkSpaceComment(boolean enableWorkSpaceComment) {
        EnableWorkSpaceComment = enableWorkSpaceComment;
    }

    private boolean EnableWorkSpaceComment;

    public boolean isEnableWorkSpaceUpload() {
        return EnableWorkSpaceUpload;
    }

    public void setEnableWorkSpaceUpload(boolean enableWorkSpaceUpload) {
        EnableWorkSpaceUpload = enableWorkSpaceUpload;
    }

    private boolean EnableWorkSpaceUpload;
    private String LanguageCode;
    // Serializing a populated instance also requires EntityClientCurrentTeamSite,
    // EntityClientUserInfo and EntityFullBundleVersionInfo to be Serializable, or writeObject
    // throws NotSerializableException.
    private EntityClientCurrentTeamSite CurrentTeamSite;
    private EntityClientUserInfo UserInfo;

    // Declared here, but its accessors sit further down with isAndroidEnableSecureWindow; like the
    // other flags it is false until set.
    private boolean AndroidEnableSecureWindow;

    // The getter name doubles the prefix because the field itself is named IsSSOLogin. JavaBeans
    // introspection derives a property named isSSOLogin from this accessor.
    public boolean isIsSSOLogin() {
        return IsSSOLogin;
    }

    public void setIsSSOLogin(boolean isSSOLogin) {
        IsSSOLogin = isSSOLogin;
    }

    // Same doubled prefix as isIsSSOLogin, here for IsTeamSiteEnable.
    public boolean isIsTeamSiteEnable() {
        return IsTeamSiteEnable;
    }

    public void setIsTeamSiteEnable(boolean isTeamSiteEnable) {
        IsTeamSiteEnable = isTeamSiteEnable;
    }

    private boolean IsTeamSiteEnable;

    public boolean isLocalization() {
        return Localization;
    }

    public void setLocalization(boolean localization) {
        Localization = localization;
    }

    private boolean Localization;
    private boolean IsSSOLogin;

    public boolean isNewsCenterShow() {
        return NewsCenterShow;
    }

    public void setNewsCenterShow(boolean newsCenterShow) {
        NewsCenterShow = newsCenterShow;
    }

    private boolean NewsCenterShow;
    // Stored as text, not a number; no parsing into a length or mode happens here.
    private String MobileTitleTruncation;

    public String getMobileTitleTruncation() {
        return MobileTitleTruncation;
    }

    public void setMobileTitleTruncation(String mobileTitleTruncation) {
        MobileTitleTruncation = mobileTitleTruncation;
    }

    public boolean isReceiveSeismicNewsletter() {
        return ReceiveSeismicNewsletter;
    }

    public void setReceiveSeismicNewsletter(boolean receiveSeismicNewsletter) {
        ReceiveSeismicNewsletter = receiveSeismicNewsletter;
    }

    public boolean isReceiveSystemStatusAlerts() {
        return ReceiveSystemStatusAlerts;
    }

    public void setReceiveSystemStatusAlerts(boolean receiveSystemStatusAlerts) {
        ReceiveSystemStatusAlerts = receiveSystemStatusAlerts;
    }

    public boolean isReceiveTrainingWebinarInvitations() {
        return ReceiveTrainingWebinarInvitations;
    }

    public void setReceiveTrainingWebinarInvitations(boolean receiveTrainingWebinarInvitations) {
        ReceiveTrainingWebinarInvitations = receiveTrainingWebinarInvitations;
    }

    private boolean ReceiveTrainingWebinarInvitations;
    private boolean ReceiveSeismicNewsletter;
    private boolean ReceiveSystemStatusAlerts;

    // The creation date is kept as raw text; no format is parsed or checked here.
    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    private String DateCreated;

    public boolean isAndroidEnableSecureWindow() {
        return AndroidEnableSecureWindow;
    }

    public void setAndroidEnableSecureWindow(boolean androidEnableSecureWindow) {
        AndroidEnableSecureWindow = androidEnableSecureWindow;
    }

    // Returns the nested bundle version entity by reference, so changes made through it show up in
    // this settings object.
    public EntityFullBundleVersionInfo getFullBundleVersionInfo() {
        return FullBundleVersionInfo;
    }

    public void setFullBundleVersionInfo(EntityFullBundleVersionInfo fullBundleVersionInfo) {
        FullBundleVersionInfo = fullBundleVersionInfo;
    }

    private EntityFullBundleVersionInfo FullBundleVersionInfo;

    public boolean isEnableContentEdit() {
        return EnableContentEdit;
    }

    public void setEnableContentEdit(boolean enableContentEdit) {
        EnableContentEdit = enableContentEdit;
    }

    // The engagement-center getter and setter are separated by the university accessors, but both
    // read and write the same EnableEngagementCenter field.
    public boolean isEnableEngagementCenter() {
        return EnableEngagementCenter;
    }

    public boolean isEnableUniversityForBusinessUser() {
        return EnableUniversityForBusinessUser;
    }

    public void setEnableUniversityForBusinessUser(boolean enableUniversityForBusinessUser) {
        EnableUniversityForBusinessUser = enableUniversityForBusinessUser;
    }

    public boolean isEnableUniversityForPartnerUser() {
        return EnableUniversityForPartnerUser;
    }

    public void setEnableUniversityForPartnerUser(boolean enableUniversityForPartnerUser) {
        EnableUniversityForPartnerUser = enableUniversityForPartnerUser;
    }

    public void setEnableEngagementCenter(boolean enableEngagementCenter) {
        EnableEngagementCenter = enableEngagementCenter;
    }

    private boolean EnableEngagementCenter;
    private boolean EnableContentEdit;
    private boolean EnableDownloadService;

    public boolean isEnableDownloadService() {
        return EnableDownloadService;
    }

    public void setEnableDownloadService(boolean enableDownloadService) {
        EnableDownloadService = enableDownloadService;
    }


    private String SingleSignOnUsername;

    public String getSingleSignOnUsername() {
        return SingleSignOnUsername;
    }

    // The parameter shadows the field, hence the explicit this; the other setters use a lower-case
    // parameter and assign without it.
    public void setSingleSignOnUsername(String SingleSignOnUsername) {
        this.SingleSignOnUsername = SingleSignOnUsername;
    }

    public boolean isEnableEditLinkSetting() {
        return EnableEditLinkSetting;
    }

    public void setEnableEditLinkSetting(boolean enableEditLinkSetting) {
        EnableEditLinkSetting = enableEditLinkSetting;
    }

    private boolean EnableEditLinkSetting;

    // The search settings for including users and for automatic language filtering are plain
    // flags; nothing here applies them.
    public boolean isEnableIncludeUsersInElasticSearch() {
        return EnableIncludeUsersInElasticSearch;
    }

    public void setEnableIncludeUsersInElasticSearch(
            boolean enableIncludeUsersInElasticSearch) {
        EnableIncludeUsersInElasticSearch = enableIncludeUsersInElasticSearch;
    }

    private boolean EnableIncludeUsersInElasticSearch;

    public boolean isEnableAutoLanguageFilterInElasticSearch() {
        return EnableAutoLanguageFilterInElasticSearch;
    }

    public void setEnableAutoLanguageFilterInElasticSearch(
            boolean enableAutoLanguageFilterInElasticSearch) {
        EnableAutoLanguageFilterInElasticSearch = enableAutoLanguageFilterInElasticSearch;
    }

    // The university flags for business and partner users are declared last, but their accessors
    // sit near the engagement-center ones.
    private boolean EnableAutoLanguageFilterInElasticSearch;
    private boolean EnableUniversityForBusinessUser;
    private boolean EnableUniversityForPartnerUser;
}
