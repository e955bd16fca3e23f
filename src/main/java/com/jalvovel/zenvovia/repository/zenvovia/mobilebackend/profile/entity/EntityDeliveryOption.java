package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

/**
 * A delivery option allowed on a file or form, by id and name.
 */
public class EntityDeliveryOption {

    /**
     * Filled only by reflection; either field may be null.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
