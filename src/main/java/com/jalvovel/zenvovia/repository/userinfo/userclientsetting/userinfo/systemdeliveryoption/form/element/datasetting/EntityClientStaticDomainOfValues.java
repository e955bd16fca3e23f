/*
 * Holds a fixed list of display/value entries plus one default entry, both of the DomainOfValues
 * type.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.datasetting;

import java.io.Serializable;
import java.util.List;

public class EntityClientStaticDomainOfValues implements Serializable {
    /**
     * Nothing checks that the default entry appears in the list; it may be null or absent from the
     * list.
     */
    private DomainOfValues DefaultDomainOfValue;
    private List<DomainOfValues> StaticDomainOfValues;

    public DomainOfValues getDefaultDomainOfValue() {
        return DefaultDomainOfValue;
    }

    public List<DomainOfValues> getStaticDomainOfValues() {
        return StaticDomainOfValues;
    }

    public void setDefaultDomainOfValue(DomainOfValues DefaultDomainOfValue) {
        this.DefaultDomainOfValue = DefaultDomainOfValue;
    }

    public void setStaticDomainOfValues(List<DomainOfValues> StaticDomainOfValues) {
        this.StaticDomainOfValues = StaticDomainOfValues;
    }
}
