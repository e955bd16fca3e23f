package com.jalvovel.zenvovia.repository.extension.entity;

/**
 * The delivery approval extension of the tenant; an app id means e-mail validation is enabled.
 */
public class EntityGetDeliveryApproval {

    /**
     * Stays null unless reflection sets it; there is no setter.
     */
    private String appId;

    public String getAppId() {
        return appId;
    }
}
