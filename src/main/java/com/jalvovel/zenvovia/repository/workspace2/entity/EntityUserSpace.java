/*
 * Plain holder for a user space, made of three strings: an id, a tenant and a type. Each has a
 * getter and a setter, and no value is checked.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity;

public class EntityUserSpace {

    private String Id;

    private String Tenant;

    /**
     * Free-form String with no fixed set of values in this class. It is null until set.
     */
    private String Type;

    public String getId() {
        return this.Id;
    }

    public String getTenant() {
        return this.Tenant;
    }

    public String getType() {
        return this.Type;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setTenant(String tenant) {
        this.Tenant = tenant;
    }

    public void setType(String type) {
        this.Type = type;
    }
}
