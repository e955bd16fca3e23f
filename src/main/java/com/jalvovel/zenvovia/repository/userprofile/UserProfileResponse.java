package com.jalvovel.zenvovia.repository.userprofile;

import java.io.Serializable;
import java.util.ArrayList;

/*
 *  This class defines the API response model for User Profile and is
 *  used to parse the API Json repsonse.
 */
public class UserProfileResponse implements Serializable {
    /**
     * The same shape comes from either backend: parsed directly from the document center or mapped
     * in RepoUserCard.
     */
    private ArrayList<UserProfileDetail> UserList;

    public UserProfileResponse(ArrayList<UserProfileDetail> userList) {
        UserList = userList;
    }

    public ArrayList<UserProfileDetail> getUserList() {
        return UserList;
    }
}
