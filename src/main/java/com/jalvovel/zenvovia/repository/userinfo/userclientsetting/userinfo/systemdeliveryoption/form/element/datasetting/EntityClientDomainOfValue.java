/*
 * Pairs an optional dynamic domain-of-values definition with an optional static one in a
 * serializable bean.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.datasetting;

import java.io.Serializable;

/**
 * Both references start null and nothing here makes them exclusive, so either, both or neither may
 * be set; readers must check each for null before use.
 */
public class EntityClientDomainOfValue implements Serializable {
    private EntityDynamicDomainOfValues DynamicDomainOfValues;
    private EntityClientStaticDomainOfValues StaticDomainOfValues;

    public EntityDynamicDomainOfValues getDynamicDomainOfValues() {
        return DynamicDomainOfValues;
    }

    public EntityClientStaticDomainOfValues getStaticDomainOfValues() {
        return StaticDomainOfValues;
    }

    public void setDynamicDomainOfValues(EntityDynamicDomainOfValues DynamicDomainOfValues) {
        this.DynamicDomainOfValues = DynamicDomainOfValues;
    }

    public void setStaticDomainOfValues(EntityClientStaticDomainOfValues StaticDomainOfValues) {
        this.StaticDomainOfValues = StaticDomainOfValues;
    }
}
