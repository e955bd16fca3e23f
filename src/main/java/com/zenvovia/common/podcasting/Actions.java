/*
 * Intent action strings for podcast playback; AudioNotificationBar sends the notification start
 * and stop actions to PlayService as commands.
 */
package com.zenvovia.common.podcasting;

public interface Actions {
    String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    String ACTION_NOTIFICATION_STOP = "com.jalvovel.music.NOTIFICATION_STOP";

    String ACTION_POD_PLAY = "com.jalvovel.music.ACTION_PLAY";

    String ACTION_NOTIFICATION_START = "com.jalvovel.music.NOTIFICATION_START";

    String ACTION_STOP = "com.jalvovel.music.ACTION_STOP";
}
