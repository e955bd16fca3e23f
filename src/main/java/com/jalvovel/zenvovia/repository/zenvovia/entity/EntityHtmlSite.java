/*
 * A serializable holder for the access URL and status of an HTML site, with field names mapped for
 * Gson.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EntityHtmlSite implements Serializable {
    /**
     * Gson reads this value from JSON under either the lower-case or the capitalised key, and
     * writes it back under the lower-case one.
     */
    @SerializedName(value = "htmlSiteAccessUrl", alternate = "HtmlSiteAccessUrl")
    private String htmlSiteAccessUrl;

    @SerializedName(value = "htmlSiteStatus", alternate = "HtmlSiteStatus")
    private int htmlSiteStatus;

    public String getHtmlSiteAccessUrl() {
        return htmlSiteAccessUrl;
    }

    public int getHtmlSiteStatus() {
        return htmlSiteStatus;
    }

    public void setHtmlSiteAccessUrl(String htmlSiteAccessUrl) {
        this.htmlSiteAccessUrl = htmlSiteAccessUrl;
    }

    public void setHtmlSiteStatus(int htmlSiteStatus) {
        this.htmlSiteStatus = htmlSiteStatus;
    }
}
