package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Job 22: with the tenant's passcode setting on, the app back in the foreground shows the lock. */
@RunWith(AppTestRunner.class)
public class PasscodeLockTest {

    @Test
    public void backInTheForegroundTheLockOpensOnlyWithTheDevicePasscode() throws Exception {
        // bob's Android settings on the stand-in ask for a passcode
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "bob@acme.example", "bob-pass", false);
        assertTrue(StubServer.state().called("GET", "/api/clientSettings/v1/tenants/acme/mobile"));

        // the user leaves the app and comes back to it
        leaveAndReturn(d, main);
        Intent next = d.nextStarted(10000);
        assertEquals(ScreenLocker.class.getName(), next.getComponent().getClassName());
        // A second started activity would mean one return opened two lock screens.
        assertNull("one return starts one lock screen", shadowOf(main.getApplication()).getNextStartedActivity());
        Activity locker = d.start(next);

        // harmless mistake: unlocking on a device without a passcode only warns; the lock stays
        locker.findViewById(R.id.screen_locker_unlock).performClick();
        // The tap's result gets a turn before the latest dialog is read.
        AppDriver.waitFor(() -> true, 0);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(locker.getString(R.string.screen_locker_no_passcode_tips),
                ((TextView) tip.findViewById(R.id.message)).getText().toString());
        tip.findViewById(R.id.confirm_btn).performClick();
        // After the warning is confirmed, the lock screen is still open.
        assertFalse(locker.isFinishing());

        // with a device passcode the device's credential screen opens, and confirming it unlocks
        KeyguardManager keyguard = ApplicationProvider.getApplicationContext().getSystemService(KeyguardManager.class);
        // All three secure checks report a passcode, including the per-user one, so whichever the
        // app asks agrees.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(Process.myUserHandle().hashCode(), true);
        locker.findViewById(R.id.screen_locker_unlock).performClick();
        Intent confirm = d.nextStarted(5000);
        // Only the action's prefix is checked.
        assertTrue(confirm.getAction(), confirm.getAction().startsWith("android.app.action.CONFIRM_DEVICE_CREDENTIAL"));
        // RESULT_OK is handed back as if the user confirmed the device credential.
        shadowOf(locker).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(locker.isFinishing());
        assertTrue(SeismicApp.instance().isScreenUnLocked());
    }

    /** The user leaves the app (its screens stop) and comes back to the main screen. */
    static void leaveAndReturn(AppDriver d, Activity main) {
        // Pending work is drained first so the lifecycle states read below are settled.
        LaunchApp.drain();
        ActivityController<? extends Activity> mainController = null;
        for (ActivityController<? extends Activity> c : d.started) {
            // A resumed screen is paused, then stopped, since RESUMED also counts as at least
            // STARTED. A started one is only stopped.
            Lifecycle.State state = ((LifecycleOwner) c.get()).getLifecycle().getCurrentState();
            if (state == Lifecycle.State.RESUMED) {
                c.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                c.stop();
            }
            if (c.get() == main) {
                mainController = c;
            }
        }
        AppDriver.waitFor(() -> true, 0);
        // The main screen must be among the driver's started screens; otherwise mainController is
        // null here. It comes back through restart, then resume.
        mainController.restart().resume();
    }
}
