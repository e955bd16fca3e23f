/*
 * App-level service contract fetched through ServiceManager: open the audio player page or build
 * its Intent, log out the current user, and restart the app. ActivityEx calls restartApp whenever
 * it is recreated from saved state.
 */
package com.zenvovia.common.api;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.podcasting.model.Music;

public interface IAppService {
    // 跳转到Audio Player页
    void gotoAudioPlayerPage(Context context, @Nullable Music music, boolean parseJson);

    // 获取Intent去跳转到Audio Player页
    Intent getAudioPlayerPageIntent(Context context, @Nullable Music music);

    void logoutCurrentUser(ActivityEx activityEx);

    //重启App
    void restartApp(Context context);
}
