package com.jalvovel.zenvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.jalvovel.zenvovia.service.FirebaseMessagingServiceImp;
import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.Views;
import com.jalvovel.zenvovia.testing.AppTestRunner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.StubServer;

/** Job 19: the settings pages from the main screen's menu show the user's settings and save them. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsPagesShowAndSave() throws Exception {
        // the installed build's version (the manifest here names none)
        Context app = ApplicationProvider.getApplicationContext();
        // Set before sign-in, so the settings page reads this version name from the package
        // manager.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "5.2.0";
        AppDriver d = new AppDriver();
        MainActivity main = (MainActivity) LaunchApp.signIn(d, "acme", "alice@acme.example", "alice-pass", false);
        // the system hands the app its push token, which the app registers with the server
        Robolectric.buildService(FirebaseMessagingServiceImp.class).create().get().onNewToken("fcm-token-settings");
        // The token is registered before the menu opens, so the troubleshooter below finds the
        // device on the server.
        AppDriver.waitFor(() -> StubServer.state().devices.containsKey("fcm-token-settings"), 30000);
        main.showMenu();
        main.findViewById(R.id.menu_action_setting).performClick();
        Activity settings = open(d);
        assertEquals("com.jalvovel.zenvovia.setting.SettingsActivity", settings.getClass().getName());
        String version = ((TextView) settings.findViewById(R.id.setting_layout_version)).getText().toString();
        assertTrue(version, version.contains("5.2.0"));

        // profile: name, e-mail and default profile; picking another profile saves it on the server
        settings.findViewById(R.id.setting_layout_profile_Settings_layout).performClick();
        Activity profile = open(d);
        List<String> shown = texts(profile);
        assertTrue(shown.toString(), shown.contains("Alice Archer") && shown.contains("alice@acme.example") && shown.contains("Sales"));
        profile.findViewById(R.id.setting_layout_default_profile_layout).performClick();
        Activity picker = open(d);
        ListView list = picker.findViewById(R.id.default_profile_listview);
        // Two profiles, Sales and Partners. The click below picks position 1, Partners.
        AppDriver.waitFor(() -> list.getCount() == 2, 5000);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The picker finishes only after the save, so this waits on the server round trip.
        AppDriver.waitFor(picker::isFinishing, 20000);
        // Robolectric does not pass results between pages by itself; without this the profile page
        // keeps showing Sales.
        returnResult(picker, profile);
        AppDriver.waitFor(() -> texts(profile).contains("Partners"), 5000);
        assertTrue(serverUser().contains("\"defaultProfile\":\"p-partner\""));
        profile.finish();

        // notification categories: the weekly summary is switched on and saved; a page left unchanged saves nothing
        settings.findViewById(R.id.setting_layout_notification_settings_layout).performClick();
        Activity notifications = open(d);
        // its rows open a page once the user's settings have loaded
        AppDriver.waitFor(() -> field(notifications, "notificationState") != null, 20000);
        // Saves before visiting the pages. The share page is left unchanged and the weekly page is
        // switched, so exactly one more save is expected.
        long saves = saves();
        notifications.findViewById(R.id.notification_settings_share).performClick();
        Activity share = open(d);
        share.onBackPressed();
        // The unchanged share page still returns its result; that must not cause a save.
        returnResult(share, notifications);
        notifications.findViewById(R.id.notification_settings_weekly).performClick();
        Activity weekly = open(d);
        weekly.findViewById(R.id.ws_mention_push_enable_switch).performClick();
        weekly.onBackPressed();
        returnResult(weekly, notifications);
        AppDriver.waitFor(() -> StubServer.state().notificationSettings.containsKey("u-alice"), 20000);
        String saved = String.valueOf(StubServer.state().notificationSettings.get("u-alice"));
        assertEquals("an unchanged page saves nothing", saves + 1, saves());
        // The weekly summary now has Push on. The share category keeps Email on and Push off,
        // untouched by the other page.
        assertTrue(saved, saved.contains("\"LiveSendWeeklySummary\":{\"Email\":true,\"Push\":true}")
                && saved.contains("\"WorkspaceShare\":{\"Email\":true,\"Push\":false}"));

        // troubleshooter: the device is registered with the server and a test notification goes out; none of the
        // categories it checks is pushed (only the weekly summary is), which it reports as the device's setting
        notifications.findViewById(R.id.notification_settings_troubleshoot).performClick();
        Activity trouble = open(d);
        // The progress indicator hides once both the registration check and the test notification
        // have come back.
        AppDriver.waitFor(() -> trouble.findViewById(R.id.test_notification_progress).getVisibility() != View.VISIBLE, 30000);
        assertTrue(StubServer.state().called("POST", "/api/notification/v1/check/tracking/"));
        assertTrue(StubServer.state().called("POST", "/api/notification/v1/test/tracking/"));
        assertEquals(View.GONE, trouble.findViewById(R.id.tv_device_registration_error_tip).getVisibility());
        assertEquals(View.GONE, trouble.findViewById(R.id.tv_test_notification_error_tip).getVisibility());
        assertEquals(View.VISIBLE, trouble.findViewById(R.id.tv_device_settings_error_tip).getVisibility());
        trouble.finish();
        notifications.finish();

        // what's new and help
        settings.findViewById(R.id.setting_layout_whats_new_layout).performClick();
        Activity whatsNew = open(d);
        assertEquals(View.VISIBLE, whatsNew.findViewById(R.id.whats_new_skip_btn).getVisibility());
        whatsNew.finish();
        settings.findViewById(R.id.setting_layout_help_layout).performClick();
        Activity help = open(d);
        assertTrue(texts(help).toString(), texts(help).contains(help.getString(R.string.setting_layout_help_title)));
        // Help loads the page bundled in the app's assets, not one from the server.
        assertEquals("file:///android_asset/help.html", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());

        // the new default profile is the library's profile when the app is opened again: its folders are listed
        LaunchApp.close(d);
        LaunchApp.reopen(d, LaunchApp.MAIN);
        // After reopening, the most recently started page is the main screen.
        MainActivity again = (MainActivity) d.started.get(d.started.size() - 1).get();
        LaunchApp.openTab(again, "Library");
        AppDriver.waitFor(() -> Views.texts(again.getWindow().getDecorView()).contains("Partner Kit"), 30000);
        assertEquals("Partners", ((TextView) again.findViewById(R.id.tv_current_profile)).getText().toString());
    }

    /** The saves of the notification settings that reached the server. */
    private static long saves() {
        // Records are "METHOD path" strings. Only an exact match counts, so no query string or
        // other method is included.
        return StubServer.state().count("PUT /api/notification/v1/currentTenant/users/currentUserId/setting"::equals);
    }

    /** A field of a page that shows nothing of it. */
    private static Object field(Object page, String name) {
        // Reads a private field by reflection. A missing field fails the test with the cause
        // rather than returning null.
        try {
            java.lang.reflect.Field f = page.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's record of alice (read by reflection: its JSON types live outside the sandbox). */
    private static String serverUser() throws Exception {
        Object state = StubServer.state();
        return String.valueOf(state.getClass().getMethod("user", String.class).invoke(state, "u-alice"));
    }

    private static Activity open(AppDriver d) throws Exception {
        // The intent goes through a parcel, so the page gets its extras as from the system, not as
        // the sender's objects.
        Activity a = d.deliver(parcelled(d.nextStarted(20000)));
        // Gives the new page 300 ms of main-thread time to lay out and start its loads.
        AppDriver.waitFor(() -> true, 300);
        return a;
    }

    /** The system's part: hands the finished page's result to the page that asked for it. */
    private static void returnResult(Activity child, Activity parent) {
        // receiveResult finds the request code by this intent, so the parent must have started the
        // child for a result.
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), parcelled(shadowOf(child).getResultIntent()));
    }

    /** An intent as the other side receives it: through a parcel, as between the system and an app. */
    private static Intent parcelled(Intent intent) {
        // A page that finished without setting a result intent.
        if (intent == null) {
            return null;
        }
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds to the start; otherwise reading would begin after the written data.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The copy no longer needs the parcel, so it goes back to the pool.
        p.recycle();
        return copy;
    }

    /**
     * Visible texts of the whole window, including the action bar.
     */
    private static List<String> texts(Activity a) {
        return Views.texts(a.getWindow().getDecorView());
    }
}
