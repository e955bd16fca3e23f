package com.jalvovel.zenvovia.repository.auth;

import java.util.ArrayList;

/**
 * Process-wide holder of the active credential and all credentials set so far.
 */
public class SMAuthStateManager {
    private static SMAuthStateManager _instance = new SMAuthStateManager();
    public static SMAuthStateManager get(){
        return _instance;
    }
    private UserCredential activeAuthData;
    private ArrayList<UserCredential> allAuthRecords;

    public SMAuthStateManager() {
        allAuthRecords = new ArrayList<>();
    }

    public UserCredential getActiveAuthData() {
        return activeAuthData;
    }

    /**
     * Every call appends to the record list, even for a credential already present, so lookups
     * return the earliest match.
     */
    public void setActiveAuthData(UserCredential authData) {
        this.activeAuthData = authData;
        allAuthRecords.add(authData);
    }

    /**
     * Returns the first record whose user id matches, or null; a null userId throws.
     */
    public UserCredential getAuthData(String userId) {
        for(UserCredential item : allAuthRecords) {
            if(userId.equals(item.getUserId())) {
                return item;
            }
        }
        return null;
    }

    public UserCredential getAuthDataById(String authRecordId) {
        for(UserCredential item : allAuthRecords) {
            if(authRecordId.equals(item.getAuthRecordId())) {
                return item;
            }
        }
        return null;
    }
}
