/*
 * Keeps an in-memory registry of user credentials, reached through the shared instance from get().
 * It holds one active credential plus a list of every credential set so far. setActiveAuthData
 * both switches the active record and appends it, and the two lookups scan that list in order by
 * user id or auth record id, returning null on no match.
 */
package com.jalvovel.zenvovia.repository.auth;

import java.util.ArrayList;
import java.util.Objects;

public class SMAuthStateManager {
    /**
     * Created eagerly, but the constructor is public, so separate instances with their own lists
     * can also exist.
     */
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
     * Every call replaces any record with the same user id, so lookups return the latest
     * credential.
     */
    public void setActiveAuthData(UserCredential authData) {
        this.activeAuthData = authData;
        // Dropping older records with the same user id keeps at most one entry per non-null user
        // id, the newest at the end.
        if (authData != null) {
            allAuthRecords.removeIf(item -> item != null && Objects.equals(item.getUserId(), authData.getUserId()));
        }
        allAuthRecords.add(authData);
    }

    public UserCredential getAuthData(String userId) {
        for(UserCredential item : allAuthRecords) {
            // userId must be non-null here, and the first match is returned.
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
