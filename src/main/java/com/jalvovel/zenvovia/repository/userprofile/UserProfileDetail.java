/*
 * One user card in the profile model: its id, its type and the profile details of the users it
 * holds. All three are set by the constructor, with no setters. RepoUserCard builds it from a
 * UserCardDetail.
 */
package com.jalvovel.zenvovia.repository.userprofile;

import java.io.Serializable;
import java.util.ArrayList;

public class UserProfileDetail implements Serializable {
    private String Id;
    private String Type;
    private ArrayList <ProfileDetail> UserDetailList;

    public UserProfileDetail(String id, String type, ArrayList<ProfileDetail> userDetailList) {
        Id = id;
        Type = type;
        UserDetailList = userDetailList;
    }

    public String getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public ArrayList<ProfileDetail> getUserDetailList() {
        return UserDetailList;
    }
}
