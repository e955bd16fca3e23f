package com.jalvovel.zenvovia.share;

import android.app.Activity;

import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.io.Serializable;

/**
 * Base for share actions; Serializable so a task can be carried across components, which means
 * subclasses must keep serializable fields.
 */
public abstract class ShareTask implements Serializable {
    /**
     * @param folderId  Where to publish the file
     */
    public abstract void doShare(Activity activity, String folderId, UserCredential credential);
}
