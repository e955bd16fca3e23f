/*
 * Holds one feature as parsed from the JSON kept in the feature column: its key, a toggle and a
 * list of key/value options. Any field that is never set stays null.
 */
package com.jalvovel.zenvovia.repository.featuremanager.entity;

import java.util.List;

public class EntityFeature {

    private String key;
    private EntityToggle toggle;
    private List<EntityOption> options;

    public String getKey() {
        return key;
    }

    public EntityToggle getToggle() {
        return toggle;
    }

    public List<EntityOption> getOptions() {
        return options;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToggle(EntityToggle toggle) {
        this.toggle = toggle;
    }

    public void setOptions(List<EntityOption> options) {
        this.options = options;
    }
}
