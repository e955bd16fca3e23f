/*
 * Holds the reply to the fireStorm request: the access URL to open and a status string. Both stay
 * null until they are set or filled from the parsed response.
 */
package com.jalvovel.zenvovia.repository.firestorm.entity;

public class EntityFireStormUrl {

    private String accessUrl;
    private String status;

    public String getAccessUrl() {
        return accessUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
