/*
 * Loads the user's push settings once in onCreate and keeps the latest copy in notificationState.
 * A tap on a row opens that kind's page with the current state and waits for its result. If the
 * page returns a state that differs from the held one, the state is sent with putPnSettings, and
 * the server's reply becomes the new held state. Both requests go through handle.
 */
package com.jalvovel.zenvovia.setting.push;

import android.content.Intent;
import android.os.Bundle;

import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.setting.RepoPNSetting;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationState;
import com.jalvovel.zenvovia.setting.R;
import com.zenvovia.common.util.Utility;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The notification settings menu: loads the user's push settings, opens one page per kind of
 * notification with them (extra "NotificationSettingState") and saves what a page hands back
 * when it changed; the troubleshooter checks the device.
 */
public class NotificationSettingsActivity extends BaseActivity {
    /**
     * Same key for the state sent to a page and for the state it returns.
     */
    private static final String EXTRA_STATE = "NotificationSettingState";
    private static final int REQUEST_SETTING = 1;

    /**
     * Null until the first load succeeds; while it is null, row taps do nothing.
     */
    private NotificationState notificationState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        bindRow(R.id.notification_settings_mentions, PnSettingWorkSpaceMentionsActivity.class);
        bindRow(R.id.notification_settings_share, PnSettingWorkSpaceShareActivity.class);
        bindRow(R.id.notification_settings_articles, PnSettingNewsCenterArticlesActivity.class);
        bindRow(R.id.notification_settings_livesend, PnSettingLiveSendActivity.class);
        bindRow(R.id.notification_settings_weekly, PnSettingWeeklyActivity.class);
        findViewById(R.id.notification_settings_troubleshoot).setOnClickListener(
                v -> startActivity(new Intent(this, TroubleShooterActivity.class)));
        handle(new RepoPNSetting(getUserCredential()).getPnSettings());
    }

    private void bindRow(int id, Class<?> page) {
        findViewById(id).setOnClickListener(v -> {
            // Ignores taps before the settings arrive, so a page is never opened without a state.
            if (notificationState == null) {
                return;
            }
            Intent intent = new Intent(this, page);
            intent.putExtra(EXTRA_STATE, notificationState);
            startActivityForResult(intent, REQUEST_SETTING);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a settings page that finished with RESULT_OK and returned data is considered; a
        // cancelled page changes nothing.
        if (requestCode != REQUEST_SETTING || resultCode != RESULT_OK || data == null) {
            return;
        }
        NotificationState edited = (NotificationState) data.getSerializableExtra(EXTRA_STATE);
        // The equals check skips the save when the page handed back an equal state.
        if (edited != null && !edited.equals(notificationState)) {
            handle(new RepoPNSetting(getUserCredential()).putPnSettings(GSonUtils.toStr(edited)));
        }
    }

    /**
     * Runs the request on the io scheduler, delivers the result on the main thread and lets
     * AutoDispose end it with the activity's lifecycle. On success notificationState is replaced;
     * on error a toast is shown and the held state stays as it was.
     */
    private void handle(Observable<NotificationState> request) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(state -> notificationState = state, error -> Utility.showToastForKnownError(error));
    }
}
