/*
 * Carries settings shared across client apps: a community scope object, a default landing page
 * string, a list of disabled user group names and a set of boolean switches. Each private field
 * has a direct getter and setter with no checks, so values pass through unchanged and calls can
 * come in any order. A fresh instance reads false for every flag and null for the scope, landing
 * page and group list.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.commonsetting;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicCommunityEnabledScope;

import java.io.Serializable;
import java.util.List;

public class EntityClientAppCommonSettings implements Serializable{

    private SeismicCommunityEnabledScope CommunityEnabledScope;
    private String DefaultLandingPage;
    /**
     * Stored and returned as the same list instance, so adding to the result of
     * getDisabledUserGroups alters this object; it stays null until set, and iterating it then
     * throws NullPointerException.
     */
    private List<String> DisabledUserGroups;
    /**
     * Every flag starts false; since some names begin with Disable and others with Enable, the
     * default does not point the same way for all of them.
     */
    private boolean DisableAskExpert;
    private boolean DisableBackgroundCheckForSalesforceData;
    private boolean EnableCommunity;
    private boolean EnableHomePage;
    private boolean EnablePreview;
    private boolean EnableTopPerformers;
    private boolean UseIndividualFiles;
    private boolean UseWOPIFullScreenInEdit;

    public SeismicCommunityEnabledScope getCommunityEnabledScope() {
        return CommunityEnabledScope;
    }

    public String getDefaultLandingPage() {
        return DefaultLandingPage;
    }

    public List<String> getDisabledUserGroups() {
        return DisabledUserGroups;
    }

    public boolean isDisableAskExpert() {
        return DisableAskExpert;
    }

    public boolean isDisableBackgroundCheckForSalesforceData() {
        return DisableBackgroundCheckForSalesforceData;
    }

    public boolean isEnableCommunity() {
        return EnableCommunity;
    }

    public boolean isEnableHomePage() {
        return EnableHomePage;
    }

    public boolean isEnablePreview() {
        return EnablePreview;
    }

    public boolean isEnableTopPerformers() {
        return EnableTopPerformers;
    }

    public boolean isUseIndividualFiles() {
        return UseIndividualFiles;
    }

    public boolean isUseWOPIFullScreenInEdit() {
        return UseWOPIFullScreenInEdit;
    }

    public void setCommunityEnabledScope(SeismicCommunityEnabledScope value) {
        this.CommunityEnabledScope = value;
    }

    /**
     * Parameter and field differ only in the case of the first letter, and Java names are
     * case-sensitive, so the assignment reaches the field without needing this.
     */
    public void setDefaultLandingPage(String defaultLandingPage) {
        this.DefaultLandingPage = defaultLandingPage;
    }

    public void setDisableAskExpert(boolean disableAskExpert) {
        this.DisableAskExpert = disableAskExpert;
    }

    public void setDisableBackgroundCheckForSalesforceData(boolean disableBackgroundCheckForSalesforceData) {
        this.DisableBackgroundCheckForSalesforceData = disableBackgroundCheckForSalesforceData;
    }

    public void setDisabledUserGroups(List<String> value) {
        this.DisabledUserGroups = value;
    }

    public void setEnableCommunity(boolean enableCommunity) {
        this.EnableCommunity = enableCommunity;
    }

    public void setEnableHomePage(boolean enableHomePage) {
        this.EnableHomePage = enableHomePage;
    }

    public void setEnablePreview(boolean enablePreview) {
        this.EnablePreview = enablePreview;
    }

    public void setEnableTopPerformers(boolean enableTopPerformers) {
        this.EnableTopPerformers = enableTopPerformers;
    }

    public void setUseIndividualFiles(boolean value) {
        this.UseIndividualFiles = value;
    }

    public void setUseWOPIFullScreenInEdit(boolean useWOPIFullScreenInEdit) {
        this.UseWOPIFullScreenInEdit = useWOPIFullScreenInEdit;
    }
}
