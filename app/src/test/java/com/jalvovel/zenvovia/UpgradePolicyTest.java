package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.common.upgrade.UpgradeTask;
import com.jalvovel.zenvovia.common.upgrade.UpgradeTaskManager;
import com.jalvovel.zenvovia.common.upgrade.task.Migration_UserInfoPreferenceDeliveryOrders;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** Job 25: the start runs the data migrations once; the main screen shows the server's upgrade policy. */
@RunWith(AppTestRunner.class)
public class UpgradePolicyTest {
    /**
     * count() matches recorded calls against exactly "POST " plus this path, so each upgrade check
     * the app makes adds one.
     */
    private static final String PATH = "/api/v1/Info/versionUpgradePolicy";

    @Test
    public void upgradePolicyPanelFollowsTheServerAndMigrationsRunOnce() throws Exception {
        policy("Weak prompt", "Version 9.1 is out", "9.1.0");
        // the installed build's version (the manifest here names none)
        Context app = ApplicationProvider.getApplicationContext();
        // The mutable package info is what the app reads back as its own version, so it has to be
        // set before sign-in starts the app.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "9.0.0";
        // The start records this versionCode as the last migration version, which is asserted
        // below.
        info.versionCode = 1120700600;
        // an older build ran its migrations up to its own version
        AppPrefs.setLastMigrationVersion(1120700500);
        assertTrue(new Migration_UserInfoPreferenceDeliveryOrders().needRun());
        AppDriver d = new AppDriver();
        Activity main = LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);

        // the start ran the migration due since then and recorded this version: none of them is due again
        assertEquals(1120700600, AppPrefs.getLastMigrationVersion());
        // Every registered task must now report false, not only the one checked above.
        for (UpgradeTask task : UpgradeTaskManager.getAllTasks()) {
            assertFalse(task.getClass().getSimpleName(), task.needRun());
        }

        // a weak prompt: the panel shows the server's message; "later" closes it until the next resume
        AlertDialog panel = waitForPanel(main);
        assertEquals("Version 9.1 is out", ((TextView) panel.findViewById(android.R.id.message)).getText().toString());
        panel.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.waitFor(() -> panel(main) == null, 5000);
        // Taken after the panel has closed, so only the check made on resume can raise the count.
        int before = count();
        resume(d, main);
        AlertDialog again = waitForPanel(main);
        assertTrue(count() > before);

        // "never ask again" for 9.1: the next check finds the same version and shows nothing
        again.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppDriver.waitFor(() -> panel(main) == null, 5000);
        int checks = count();
        resume(d, main);
        // Waits for the check that resume triggers, then pauses; otherwise assertNull could pass
        // only because the panel had not been shown yet.
        AppDriver.waitFor(() -> count() > checks, 20000);
        AppDriver.waitFor(() -> true, 1000);
        assertNull(panel(main));

        // a newer version made mandatory: the panel comes back and can't be dismissed
        policy("Mandatory", "Version 9.2 is required", "9.2.0");
        resume(d, main);
        AlertDialog mandatory = waitForPanel(main);
        assertEquals("Version 9.2 is required", ((TextView) mandatory.findViewById(android.R.id.message)).getText().toString());
        // A mandatory prompt hides the "later" button instead of disabling it.
        assertEquals(View.GONE, mandatory.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(panel(main).isCancelable());
    }

    /** Sets the stand-in's policy (its JSON types live outside the sandbox, so through reflection). */
    private static void policy(String policy, String message, String version) throws Exception {
        Object seed = StubServer.state().getClass().getField("seed").get(StubServer.state());
        Object p = seed.getClass().getMethod("getAsJsonObject", String.class).invoke(seed, "upgradePolicy");
        for (String[] kv : new String[][]{{"policy", policy}, {"message", message}, {"currentVersion", version}}) {
            p.getClass().getMethod("addProperty", String.class, String.class).invoke(p, kv[0], kv[1]);
        }
    }

    private static int count() {
        return (int) StubServer.state().count(c -> c.equals("POST " + PATH));
    }

    /** The user leaves the app and comes back to the main screen. */
    private static void resume(AppDriver d, Activity main) {
        // Only the controller holding the main screen is cycled. The full pause-to-resume chain
        // matches the user leaving the app and coming back.
        for (ActivityController<? extends Activity> c : d.started) {
            if (c.get() == main) {
                c.pause().stop().restart().start().resume();
            }
        }
    }

    private static DialogFragment panel(Activity main) {
        // The tag the app gives the panel fragment. It returns null once the panel is dismissed.
        return (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("seismic_upgrade_panel");
    }

    private static AlertDialog waitForPanel(Activity main) {
        // The fragment can exist before its dialog is created or shown, so all three conditions
        // are polled.
        AppDriver.waitFor(() -> panel(main) != null && panel(main).getDialog() != null && panel(main).getDialog().isShowing(), 20000);
        Dialog dialog = panel(main).getDialog();
        return (AlertDialog) dialog;
    }
}
