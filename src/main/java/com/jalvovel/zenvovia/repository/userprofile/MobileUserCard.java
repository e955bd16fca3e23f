/*
 * Wraps the list of user card details that the mobile card response is parsed into; RepoUserCard
 * reads this list and treats a null list as empty.
 */
package com.jalvovel.zenvovia.repository.userprofile;

import java.io.Serializable;
import java.util.ArrayList;

public class MobileUserCard implements Serializable {
    private ArrayList <UserCardDetail> userList;

    public MobileUserCard(ArrayList<UserCardDetail> userList) {
        this.userList = userList;
    }

    public ArrayList<UserCardDetail> getUserList() {
        return userList;
    }

    public void setUserList(ArrayList<UserCardDetail> userList) {
        this.userList = userList;
    }
}
