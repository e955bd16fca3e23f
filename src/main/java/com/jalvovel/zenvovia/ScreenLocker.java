package com.jalvovel.zenvovia;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.xiaojinzi.component.impl.service.ServiceManager;
import com.zenvovia.common.api.IAppService;
import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.login.ILoginFlowActivity;
import com.zenvovia.common.util.DialogUtils;

/**
 * Passcode screen shown over the app when it comes back to the foreground: the blurred screenshot
 * of the last page behind an unlock button (the device credential screen) and a logout button.
 */
public class ScreenLocker extends ActivityEx implements ILoginFlowActivity {
    /**
     * Matched in onActivityResult to recognise the device credential result.
     */
    private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 0x51;
    private static ScreenLocker sInstance;

    KeyguardManager keyguardManager;

    /** The lock screen currently shown, or null. */
    public static ScreenLocker instance() {
        return sInstance;
    }

    /** Shows the lock screen over the given activity unless one is already shown. */
    public static void screenLock(Activity activity) {
        if (sInstance != null) {
            return;
        }
        // The app is marked locked before the lock screen starts.
        SeismicApp.instance().setScreenUnLocked(false);
        activity.startActivity(new Intent(activity, ScreenLocker.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        setContentView(R.layout.activity_screen_locker);
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        ((ImageView) findViewById(R.id.screen_locker_background)).setImageBitmap(SeismicApp.instance().getBitmap());
        findViewById(R.id.screen_locker_unlock).setOnClickListener(new ScreenLockerUnlockListener(this));
        findViewById(R.id.screen_locker_logout).setOnClickListener(new ScreenLockerLogoutListener(this));
    }

    @Override
    protected void onDestroy() {
        // Cleared only if still this instance, so a newer lock screen keeps its reference.
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The lock is left only by unlocking or logging out; back sends the app to the background.
        moveTaskToBack(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed confirmation leaves the lock screen up. Only RESULT_OK marks the
        // app unlocked, clears remember and closes.
        if (requestCode == REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS && resultCode == RESULT_OK) {
            SeismicApp.instance().setScreenUnLocked(true);
            SeismicApp.instance().setRemember(false);
            finish();
        }
    }

    void showAuthenticationScreen() {
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        // The intent is null when the device has no secure lock screen; then nothing starts.
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
        }
    }

    void warningPassCodeDialog() {
        DialogUtils.showTipDialog(this, getString(R.string.dialog_title_alert),
                getString(R.string.screen_locker_no_passcode_tips), false, null, null);
    }

    void logoutCurrentUser() {
        IAppService appService = ServiceManager.get(IAppService.class);
        // Without a registered IAppService the logout does nothing.
        if (appService != null) {
            appService.logoutCurrentUser(this);
        }
    }
}
