/*
 * Carries out app-wide actions for the common module: opening an audio player screen chosen by
 * where the document came from, logging the user out and restarting the app. Logout calls
 * LoginManager.logoutUser on an io thread, shows a progress dialog while it runs and handles the
 * result on the main thread. On success it stops the offline folder service, opens the account
 * entry screen, stops audio and closes the app. On failure it only shows error tips.
 */
package com.jalvovel.zenvovia.common;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.zenvovia.common.api.IAppService;
import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.podcasting.model.Music;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.AccountEntryActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.SplashActivity;
import com.jalvovel.zenvovia.podcasting.DCAudioPlayerPanel;
import com.jalvovel.zenvovia.podcasting.WSAudioPlayerPanel;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.user.auth.LoginUITips;
import com.jalvovel.zenvovia.user.auth.login.LoginManager;
import com.jalvovel.zenvovia.user.auth.login.LogoutInfo;
import com.jalvovel.workspaceV2.FolderOfflineService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AppServiceImpl implements IAppService {
    @Override
    public Intent getAudioPlayerPageIntent(Context context, Music music) {
        // Documents from the library open DCAudioPlayerPanel; all others open WSAudioPlayerPanel.
        // gotoAudioPlayerPage uses the same rule.
        if (music.getDocNode().getFromLibrary())
            return new Intent(context, DCAudioPlayerPanel.class);
        else
            return new Intent(context, WSAudioPlayerPanel.class);
    }

    @Override
    public void gotoAudioPlayerPage(Context context, Music music, boolean isBack) {
        Intent intent;
        if (music.getDocNode().getFromLibrary())
            intent = new Intent(context, DCAudioPlayerPanel.class);
        else
            intent = new Intent(context, WSAudioPlayerPanel.class);
        // The panel gets the track under "Music" and the isBack flag under "animation".
        intent.putExtra("Music", music);
        intent.putExtra("animation", isBack);
        context.startActivity(intent);
    }

    @Override
    public void logoutCurrentUser(ActivityEx activity) {
        // The dialog appears before subscribing. doFinally closes it after success, error or
        // disposal.
        LoadingProgress.showLoadingProgress(activity, R.string.is_logging_out);
        LoginManager.logoutUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(LoadingProgress::dismissLoadingProgress)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity.getLifecycle())))
                .subscribe(new SingleObserver<LogoutInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(LogoutInfo logoutInfo) {
                        // The offline service is stopped and the account screen is started before
                        // closeApp, so both happen while the activity is still usable.
                        stopFolderOfflineService(activity);
                        Intent intent = new Intent(activity, AccountEntryActivity.class);
                        // The account screen gets the active account and a quit flag.
                        intent.putExtra("intent_account", UserInfoPrefs.instance().getActiveAccount());
                        intent.putExtra("intent_is_quit", true);
                        activity.startActivity(intent);

                        AudioPlayer.get().stop();

                        SeismicApp.closeApp();
                        // Browser login cleanup runs last, using the logout result.
                        LoginManager.cleanBrowserLoginIfNeed(logoutInfo, activity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No navigation happens on failure; the user stays on the current screen.
                        LoginUITips.showErrorTips(activity, e);
                    }
                });
    }

    private void stopFolderOfflineService(ActivityEx activity) {
        Intent intent = new Intent(activity, FolderOfflineService.class);
        activity.stopService(intent);
    }

    @Override
    public void restartApp(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the existing task, so the splash screen becomes
        // its only activity. NEW_TASK is also needed when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The splash launch is requested first, then the process is ended. killProcess follows
        // System.exit as a second way to end it.
        System.exit(0);
        Process.killProcess(Process.myPid());
    }
}
