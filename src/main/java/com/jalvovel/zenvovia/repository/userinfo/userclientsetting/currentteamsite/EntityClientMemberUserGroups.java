package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite;

import java.io.Serializable;

/**
 * A user group that is a member of a permission level or team site.
 */
public class EntityClientMemberUserGroups implements Serializable {

    /**
     * Capitalised and without setters, so only reflection fills them.
     */
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
