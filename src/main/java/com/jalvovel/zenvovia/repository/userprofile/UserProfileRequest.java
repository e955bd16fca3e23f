/*
 * Carries the user group ids and user ids to look up as two lists that can be replaced after
 * construction. Both card APIs read only getUserId when building their JSON body, while the
 * Retrofit interface sends the whole object as the body.
 */
package com.jalvovel.zenvovia.repository.userprofile;

import java.io.Serializable;
import java.util.ArrayList;

public class UserProfileRequest implements Serializable {
    private ArrayList<String> UserGroupId;
    private ArrayList<String> UserId;

    public UserProfileRequest(ArrayList<String> userGroupId, ArrayList<String> userId) {
        UserGroupId = userGroupId;
        UserId = userId;
    }

    public ArrayList<String> getUserGroupId() {
        return UserGroupId;
    }

    public ArrayList<String> getUserId() {
        return UserId;
    }

    public void setUserGroupId(ArrayList<String> userGroupId) {
        UserGroupId = userGroupId;
    }

    public void setUserId(ArrayList<String> userId) {
        UserId = userId;
    }
}
