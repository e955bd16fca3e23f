/*
 * Holds the delivery options of one file together with its file, space and tenant identifiers, as
 * plain fields with getters and setters and no checks.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.delivery;

import java.util.ArrayList;

public class EntityRawDelivery {

    /**
     * Not initialised, so it stays null until set or filled from data; callers of
     * getDeliveryOptions must be ready for null.
     */
    private ArrayList<EntityDelivery> DeliveryOptions;
    private String FileId;
    private String SpaceId;
    private String Tenant;

    public ArrayList<EntityDelivery> getDeliveryOptions() {
        return this.DeliveryOptions;
    }

    public String getFileId() {
        return this.FileId;
    }

    public String getSpaceId() {
        return this.SpaceId;
    }

    public String getTenant() {
        return this.Tenant;
    }

    public void setDeliveryOptions(ArrayList<EntityDelivery> deliveryOptions) {
        this.DeliveryOptions = deliveryOptions;
    }

    public void setFileId(String fileId) {
        this.FileId = fileId;
    }

    public void setSpaceId(String spaceId) {
        this.SpaceId = spaceId;
    }

    public void setTenant(String tenant) {
        this.Tenant = tenant;
    }
}
