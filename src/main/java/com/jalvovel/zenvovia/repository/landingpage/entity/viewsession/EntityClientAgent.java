package com.jalvovel.zenvovia.repository.landingpage.entity.viewsession;

import java.io.Serializable;

/**
 * The browser and system a viewer opened a live send link with.
 */
public class EntityClientAgent implements Serializable {

    /**
     * Any of the three may be null. None has a setter.
     */
    private String browser;
    private String os;
    private String device;

    public String getBrowser() {
        return browser;
    }

    public String getOs() {
        return os;
    }

    public String getDevice() {
        return device;
    }
}
