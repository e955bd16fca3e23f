/*
 * Serializable holder for seven boolean permission flags of an organization, all false by default.
 * ParseOrganizationHandler creates one at each Settings element, sets its flags from the child
 * elements and attaches it to the current SalesforceOrganization. There is no logic beyond plain
 * getters and setters.
 */
package com.jalvovel.zenvovia.business;

import java.io.Serializable;

public class OrganizationSettings implements Serializable {

    /**
     * Each flag stays false unless its element is present with text equal to "true" ignoring case,
     * because the parser converts text with Boolean.valueOf.
     */
    private boolean allowEmail;
    private boolean allowCreateContent;
    private boolean allowPostToChatter;
    private boolean allowCreateContentDelivery;
    private boolean allowLogActivity;
    private boolean allowSaveAttachment;
    private boolean allowDownload;

    public boolean isAllowCreateContent() {
        return allowCreateContent;
    }

    public boolean isAllowCreateContentDelivery() {
        return allowCreateContentDelivery;
    }

    public boolean isAllowDownload() {
        return allowDownload;
    }

    public boolean isAllowEmail() {
        return allowEmail;
    }

    public boolean isAllowLogActivity() {
        return allowLogActivity;
    }

    public boolean isAllowPostToChatter() {
        return allowPostToChatter;
    }

    public boolean isAllowSaveAttachment() {
        return allowSaveAttachment;
    }

    /**
     * Setters store the value as given; no flag depends on another, so allowDownload can be true
     * while allowSaveAttachment stays false.
     */
    public void setAllowCreateContent(boolean allowCreateContent) {
        this.allowCreateContent = allowCreateContent;
    }

    public void setAllowCreateContentDelivery(boolean allowCreateContentDelivery) {
        this.allowCreateContentDelivery = allowCreateContentDelivery;
    }

    public void setAllowDownload(boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public void setAllowEmail(boolean allowEmail) {
        this.allowEmail = allowEmail;
    }

    public void setAllowLogActivity(boolean allowLogActivity) {
        this.allowLogActivity = allowLogActivity;
    }

    public void setAllowPostToChatter(boolean allowPostToChatter) {
        this.allowPostToChatter = allowPostToChatter;
    }

    public void setAllowSaveAttachment(boolean allowSaveAttachment) {
        this.allowSaveAttachment = allowSaveAttachment;
    }

}
