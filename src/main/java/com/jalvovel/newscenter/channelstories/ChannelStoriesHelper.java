/*
 * Static entry points that open the channel stories page for a profile path and channel version id
 * by delegating to ChannelStoriesActivity's companion object.
 */
package com.jalvovel.newscenter.channelstories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ChannelStoriesHelper {

    private ChannelStoriesHelper() {
    }

    /**
     * Returns the Intent without starting it, for callers that launch it themselves.
     */
    public static Intent channelStoriesIntent(Context context, String profileFullPath, String channelVersionId) {
        return ChannelStoriesActivity.Companion.gotoPageIntent(context, profileFullPath, channelVersionId);
    }

    public static void startChannelStories(Activity context, String profileFullPath, String channelVersionId) {
        ChannelStoriesActivity.Companion.gotoPage(context, profileFullPath, channelVersionId);
    }
}
