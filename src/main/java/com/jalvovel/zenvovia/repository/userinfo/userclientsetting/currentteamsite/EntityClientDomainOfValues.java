/*
 * Holds one allowed value of a property: an id, a name, a required-permission string and two ints,
 * Count and Order. The ints default to 0 when no setter has run, so a 0 cannot be told apart from
 * an unset value.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite;

import java.io.Serializable;

public class EntityClientDomainOfValues implements Serializable {

    private int Count;
    private String Id;
    private String Name;
    /**
     * Only stored here; nothing in this class sorts by it.
     */
    private int Order;
    private String RequiredPermission;

    public int getCount() {
        return Count;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getOrder() {
        return Order;
    }

    public String getRequiredPermission() {
        return RequiredPermission;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setOrder(int Order) {
        this.Order = Order;
    }

    public void setRequiredPermission(String RequiredPermission) {
        this.RequiredPermission = RequiredPermission;
    }
}
