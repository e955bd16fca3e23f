/*
 * Holds the profile version ID and folder ID of a folder-change broadcast. parserIntent rebuilds
 * one from the extras that DCEventHandler.sendEvent writes under these same keys.
 */
package com.jalvovel.zenvovia.changemsg;

import android.content.Intent;

public class DCEvent {
    static final String PROFILE_VERSION_ID = "profile_version_id";
    static final String FOLDER_ID = "folder_id";
    static final String DC_CHANGE_EVENT = "dc_change_event";

    private String mProfileVersionId;
    private String mFolderId;

    private DCEvent(String profileVersionId, String folderId) {
        mProfileVersionId = profileVersionId;
        mFolderId = folderId;
    }

    public String getFolderId() {
        return mFolderId;
    }

    public String getProfileVersionId() {
        return mProfileVersionId;
    }


    static DCEvent parserIntent(Intent intent) {
        // An extra missing from the intent leaves that field null.
        return new DCEvent(intent.getStringExtra(PROFILE_VERSION_ID), intent.getStringExtra(FOLDER_ID));
    }


}
