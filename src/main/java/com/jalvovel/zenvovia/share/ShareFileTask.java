/*
 * Carries a file URI as a serializable share task; the URI is fixed at construction and returned
 * unchanged by getFileUri.
 */
package com.jalvovel.zenvovia.share;

import android.app.Activity;

import com.jalvovel.zenvovia.repository.auth.UserCredential;

public class ShareFileTask extends ShareTask {

    private final String fileUri;

    public ShareFileTask(String fileUri) {
        this.fileUri = fileUri;
    }

    @Override
    public void doShare(Activity activity, String folderId, UserCredential credential) {
    }

    public String getFileUri() {
        return fileUri;
    }
}
