package com.jalvovel.docshow.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intents that hand a document to another app.
 */
public class OpenWithHelper {

    /**
     * A view intent for the file with read access granted, or null when no app can open it.
     */
    public static Intent getIntentForOpenIn(Activity activity, Uri uri, String mimeType) {
        // A view intent for the given uri and type; it is returned only when some app can open it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // Lets the app that opens the file read the uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no matching app, starting the intent would throw ActivityNotFoundException, so
        // callers get null instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
