/*
 * Holds one configuration entry as a name and a string value. Both stay null until set, and the
 * setters store whatever is passed, including null.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite;

import java.io.Serializable;

public class EntityClientConfigs implements Serializable {

    private String ConfigName;
    private String Value;

    public String getConfigName() {
        return ConfigName;
    }

    public String getValue() {
        return Value;
    }

    public void setConfigName(String ConfigName) {
        this.ConfigName = ConfigName;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
