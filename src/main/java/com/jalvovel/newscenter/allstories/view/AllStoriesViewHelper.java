package com.jalvovel.newscenter.allstories.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Helpers shared by the story lists of the news center.
 */
public class AllStoriesViewHelper {

    /**
     * Opens the story's link in another app (a browser) through the system chooser.
     */
    public static void openUrlWithThirdApp(Activity activity, String url) {
        // A null activity or an empty link does nothing.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // The chooser has no title. When no app handles the link, the exception is only
            // printed and the user sees nothing.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text with its first letter in upper case, e.g. "viewed by Ann" gives "Viewed by Ann".
     */
    public static String upperFirst(String text) {
        // Null or empty text comes back unchanged.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Only the first character changes case; the rest stays as it was.
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Image options for the authors' round avatars, cached in memory and on disk.
     */
    public static DisplayImageOptions createAvatarOption() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }
}
