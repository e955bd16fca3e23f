/*
 * Carries an application's settings as a mutable bean: a default landing page, a language code, a
 * search service endpoint, a time zone offset, and boolean switches for features and news-center
 * UI. The fields keep capitalized names, so name-based JSON mapping such as Gson's can fill them
 * without annotations. No constructor is declared, so a new instance starts with every flag false,
 * the offset 0 and every string null.
 */
package com.jalvovel.zenvovia.repository.system.entity;

public class EntityApplicationSetting {
    private String DefaultLandingPage;
    /**
     * This flag reads in the negative sense: true turns copying off. Most of the other switches
     * use the Enable prefix, where true turns a feature on.
     */
    private boolean DisableCopyOnMobile;
    /**
     * The Enable flags below are independent of one another. Nothing in this class makes one flag
     * depend on another.
     */
    private boolean EnableAskExpert;
    private boolean EnableDownloadService;
    private boolean EnableEngagementCenter;
    private boolean EnableEngagementCenterEditContent;
    private boolean EnableEngagementCenterEditLinkSetting;
    private boolean EnableGlobalSearch;
    private boolean EnableHomePage;
    private boolean EnableUniversityForBusinessUser;
    private boolean EnableUniversityForPartnerUser;
    /**
     * The two Hide flags each control whether one item is hidden in the news-center UI. They are
     * separate and can differ.
     */
    private boolean HideDomainInNewsCenterUI;
    private boolean HideOwnerInNewsCenterUI;
    /**
     * This stays null until it is set or filled from data. Readers must handle a missing language
     * code.
     */
    private String LanguageCode;
    private boolean Localization;
    /**
     * This endpoint is stored as plain text with no URL parsing or checks.
     */
    private String SearchServiceEndpoint;
    /**
     * A primitive int, so an absent value reads as 0 rather than null. Its unit is not defined by
     * this class.
     */
    private int TimeZoneOffset;
    private boolean TruncationToMiddle;

    /**
     * Each getter returns the stored field directly. The boolean getters keep the is prefix, so
     * the negative flag's getter is isDisableCopyOnMobile.
     */
    public String getDefaultLandingPage() {
        return DefaultLandingPage;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public String getSearchServiceEndpoint() {
        return SearchServiceEndpoint;
    }

    public int getTimeZoneOffset() {
        return TimeZoneOffset;
    }

    public boolean isDisableCopyOnMobile() {
        return DisableCopyOnMobile;
    }

    public boolean isEnableAskExpert() {
        return EnableAskExpert;
    }

    public boolean isEnableDownloadService() {
        return EnableDownloadService;
    }

    public boolean isEnableEngagementCenter() {
        return EnableEngagementCenter;
    }

    public boolean isEnableEngagementCenterEditContent() {
        return EnableEngagementCenterEditContent;
    }

    public boolean isEnableEngagementCenterEditLinkSetting() {
        return EnableEngagementCenterEditLinkSetting;
    }

    public boolean isEnableGlobalSearch() {
        return EnableGlobalSearch;
    }

    public boolean isEnableHomePage() {
        return EnableHomePage;
    }

    public boolean isEnableUniversityForBusinessUser() {
        return EnableUniversityForBusinessUser;
    }

    public boolean isEnableUniversityForPartnerUser() {
        return EnableUniversityForPartnerUser;
    }

    public boolean isHideDomainInNewsCenterUI() {
        return HideDomainInNewsCenterUI;
    }

    public boolean isHideOwnerInNewsCenterUI() {
        return HideOwnerInNewsCenterUI;
    }

    public boolean isLocalization() {
        return Localization;
    }

    public boolean isTruncationToMiddle() {
        return TruncationToMiddle;
    }

    /**
     * Each setter only assigns its field, with no validation or notification. Calling one
     * overwrites the previous value.
     */
    public void setDefaultLandingPage(String defaultLandingPage) {
        DefaultLandingPage = defaultLandingPage;
    }

    public void setDisableCopyOnMobile(boolean disableCopyOnMobile) {
        DisableCopyOnMobile = disableCopyOnMobile;
    }

    public void setEnableAskExpert(boolean enableAskExpert) {
        EnableAskExpert = enableAskExpert;
    }

    public void setEnableDownloadService(boolean enableDownloadService) {
        EnableDownloadService = enableDownloadService;
    }

    public void setEnableEngagementCenter(boolean enableEngagementCenter) {
        EnableEngagementCenter = enableEngagementCenter;
    }

    public void setEnableEngagementCenterEditContent(boolean enableEngagementCenterEditContent) {
        EnableEngagementCenterEditContent = enableEngagementCenterEditContent;
    }

    public void setEnableEngagementCenterEditLinkSetting(boolean enableEngagementCenterEditLinkSetting) {
        EnableEngagementCenterEditLinkSetting = enableEngagementCenterEditLinkSetting;
    }

    public void setEnableGlobalSearch(boolean enableGlobalSearch) {
        EnableGlobalSearch = enableGlobalSearch;
    }

    public void setEnableHomePage(boolean enableHomePage) {
        EnableHomePage = enableHomePage;
    }

    public void setEnableUniversityForBusinessUser(boolean enableUniversityForBusinessUser) {
        EnableUniversityForBusinessUser = enableUniversityForBusinessUser;
    }

    public void setEnableUniversityForPartnerUser(boolean enableUniversityForPartnerUser) {
        EnableUniversityForPartnerUser = enableUniversityForPartnerUser;
    }

    public void setHideDomainInNewsCenterUI(boolean hideDomainInNewsCenterUI) {
        HideDomainInNewsCenterUI = hideDomainInNewsCenterUI;
    }

    public void setHideOwnerInNewsCenterUI(boolean hideOwnerInNewsCenterUI) {
        HideOwnerInNewsCenterUI = hideOwnerInNewsCenterUI;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public void setLocalization(boolean localization) {
        Localization = localization;
    }

    public void setSearchServiceEndpoint(String searchServiceEndpoint) {
        SearchServiceEndpoint = searchServiceEndpoint;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        TimeZoneOffset = timeZoneOffset;
    }

    public void setTruncationToMiddle(boolean truncationToMiddle) {
        TruncationToMiddle = truncationToMiddle;
    }
}
