package com.jalvovel.zenvovia.repository.userprofile;

import java.io.Serializable;
import java.util.ArrayList;

/*
 *  This class defines the API response model for User Card (From Mobile BackEnd) and is
 *  used to parse the API Json repsonse.
 */

public class UserCardDetail implements Serializable {

    /**
     * Lowercase names here differ from the capitalised fields of the other models, so the JSON
     * keys they bind to differ too.
     */
    private String id;
    private String type;
    private ArrayList <UserDetail> userDetailList;

    public UserCardDetail(String id, String type, ArrayList<UserDetail> userDetailList) {
        this.id = id;
        this.type = type;
        this.userDetailList = userDetailList;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public ArrayList<UserDetail> getUserDetailList() {
        return userDetailList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserDetailList(ArrayList<UserDetail> userDetailList) {
        this.userDetailList = userDetailList;
    }
}
