/*
 * Plain holder for an HTML site's access URL and status, filled by
 * DocShowHelper.awaitGetHtmlSiteInfo; the status is a boxed Integer and may be null.
 */
package com.jalvovel.docshow;

public class HtmlSiteInfo {
    private String HtmlSiteAccessUrl;
    private Integer HtmlSiteStatus;

    public String getHtmlSiteAccessUrl() {
        return HtmlSiteAccessUrl;
    }

    public Integer getHtmlSiteStatus() {
        return HtmlSiteStatus;
    }

    public void setHtmlSiteAccessUrl(String htmlSiteAccessUrl) {
        HtmlSiteAccessUrl = htmlSiteAccessUrl;
    }

    public void setHtmlSiteStatus(Integer htmlSiteStatus) {
        HtmlSiteStatus = htmlSiteStatus;
    }
}
