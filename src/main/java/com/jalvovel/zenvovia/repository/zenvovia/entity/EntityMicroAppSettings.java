/*
 * Holds the cookies and the server URL for micro-app settings, both stored and returned as is.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import java.util.HashMap;

public class EntityMicroAppSettings {
    private HashMap<String, String> Cookies;
    private String MicroAppHubServerURL;

    /**
     * Returns the stored map itself, not a copy, so changes made through it also change this
     * object.
     */
    public HashMap<String, String> getCookies() {
        return Cookies;
    }

    public String getMicroAppHubServerURL() {
        return MicroAppHubServerURL;
    }

    /**
     * Stores the map reference without copying it, so later changes to the caller's map show up
     * here.
     */
    public void setCookies(HashMap<String, String> Cookies) {
        this.Cookies = Cookies;
    }

    public void setMicroAppHubServerURL(String microAppHubServerURL) {
        MicroAppHubServerURL = microAppHubServerURL;
    }
}
