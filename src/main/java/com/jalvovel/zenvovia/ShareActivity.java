package com.jalvovel.zenvovia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.base.ActivityEx;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.share.ShareFileTask;
import com.jalvovel.zenvovia.share.ShareTask;
import com.jalvovel.zenvovia.share.ShareURLTask;

/**
 * Receives content shared into the app (a link or a file) and publishes it into the user's
 * workspace. Without a signed-in user the share is handed to SplashActivity, which keeps it until
 * MainActivity starts this page again with the pending task.
 */
public class ShareActivity extends ActivityEx {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareTask task = getShareTask(getIntent());
        if (task == null) {
            finish();
            return;
        }
        UserContext userContext = SeismicApp.instance().getUserContext();
        if (userContext == null || !userContext.isLoggedIn()) {
            // Kept until MainActivity starts this page again after whichever sign-in path runs.
            ApplicationContext.getInstance().setData("share_data", task);
            Intent intent = new Intent(this, SplashActivity.class);
            // The task goes both into app data and as an extra, so whichever sign-in path runs can
            // hand it back.
            intent.putExtra("share_task_data", task);
            startActivity(intent);
            finish();
            return;
        }
        // The pending share is being handled now, so MainActivity does not start it again.
        ApplicationContext.getInstance().setData("share_data", null);
        // Shared content is published into the workspace root.
        task.doShare(this, userContext.getUserInfo().getWorkspaceRootID(), userContext.getCredential());
    }

    private ShareTask getShareTask(Intent intent) {
        // A task handed back after sign-in comes before any incoming share.
        if (intent.getSerializableExtra("share_task_data") != null) {
            return (ShareTask) intent.getSerializableExtra("share_task_data");
        }
        // Only ACTION_SEND is handled; any other action ends the page.
        if (!Intent.ACTION_SEND.equals(intent.getAction())) {
            return null;
        }
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // A file stream takes priority over shared text.
        if (stream != null) {
            return new ShareFileTask(stream.toString());
        }
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (text == null) {
            return null;
        }
        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        // The subject becomes the title; without one the text itself is used.
        return new ShareURLTask(subject != null ? subject : text, text);
    }
}
