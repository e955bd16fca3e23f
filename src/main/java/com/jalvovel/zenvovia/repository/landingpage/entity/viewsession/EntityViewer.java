/*
 * Identifies a viewer by user id and user name, both read-only strings.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.viewsession;

import java.io.Serializable;

public class EntityViewer implements Serializable {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
