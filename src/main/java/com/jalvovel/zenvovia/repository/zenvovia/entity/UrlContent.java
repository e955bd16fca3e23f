/*
 * Serializable holder for two strings, Full and Url, each with a plain getter and setter and no
 * checks.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.io.Serializable;

public class UrlContent implements Serializable {
    private String Full;
    private String Url;

    public String getFull() {
        return Full;
    }

    public void setFull(String full) {
        Full = full;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
