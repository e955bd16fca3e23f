package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

/**
 * The URL of a URL-type file and the mode it opens in.
 */
public class EntityUrlModel {

    private String url;
    /**
     * Free text; no set of modes is enforced here.
     */
    private String mode;

    public String getUrl() {
        return url;
    }

    public String getMode() {
        return mode;
    }
}
