/*
 * Pairs a Url string with a UrlMode string; both are stored and returned unchanged, with no
 * parsing or check.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

public class EntityWS2Url {

    private String Url;
    private String UrlMode;

    public String getUrl() {
        return Url;
    }

    public String getUrlMode() {
        return UrlMode;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setUrlMode(String urlMode) {
        UrlMode = urlMode;
    }
}
