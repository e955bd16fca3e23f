package com.jalvovel.zenvovia.repository.content.ws.entity;

/**
 * A URL that opens a workspace item in an application.
 */
public class EntityWS2AppUrl {

    /**
     * Set only by reflection; an absent url reads as null.
     */
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
