package com.jalvovel.zenvovia;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;
import com.jalvovel.zenvovia.testing.Views;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: boots the launcher activity of the manifest under Robolectric against the backend
 * stand-in, signs in as the seed user alice of tenant acme the way the browser would, and follows
 * the app's own navigation to MainActivity, printing each screen's view tree and writing
 * target/NN-screen.png. Run with: mvn -Prun -DskipTests test (see README).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * These are compared with getClass().getName(), so they must be full class names.
     */
    static final String MAIN = "com.jalvovel.zenvovia.MainActivity";
    static final String ENTRY = "com.jalvovel.zenvovia.AccountEntryActivity";
    static final String GETTING_START = "com.zenvovia.common.start.GettingStartActivity";

    public static void main(String[] args) {
        // Running the test through JUnitCore lets it start from main, outside the test phase.
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "app started OK" : "app start FAILED");
        // A non-zero exit code makes a failed start fail the build.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // print is true here, so every screen's view tree and a screenshot are written.
        Activity main = signIn(new AppDriver(), "acme", "alice@acme.example", "alice-pass", true);
        System.out.println("reached " + main.getClass().getName());
    }

    /** From the launcher to MainActivity, signing in on the entry screen; returns MainActivity. */
    static Activity signIn(AppDriver d, String tenant, String user, String password, boolean print) throws Exception {
        submitTenant(toEntryScreen(d, print), tenant);
        return followToMain(d, user, password, print);
    }

    /**
     * On a first sign-in the main screen hands over to What's New; skipping it opens the main screen
     * again: returns that running MainActivity.
     */
    static Activity pastWhatsNew(AppDriver d, Activity current) throws Exception {
        // A finishing MainActivity, the one that handed over to What's New, does not count. Only a
        // running MainActivity ends the loop. Each step waits up to 30 s for the next started
        // screen.
        while (current.isFinishing() || !(current instanceof MainActivity)) {
            current = d.deliver(d.nextStarted(30000));
            android.view.View skip = current.findViewById(R.id.whats_new_skip_btn);
            // The skip button exists only on the What's New screen. Elsewhere findViewById gives
            // null and nothing is tapped.
            if (skip != null) skip.performClick();
        }
        return current;
    }

    /** Opens the hamburger menu and taps the tab with the name. */
    static void openTab(MainActivity main, String name) {
        android.view.View root = main.getWindow().getDecorView();
        main.showMenu();
        // Menu entries can appear after showMenu returns, so wait up to 5 s before tapping.
        AppDriver.waitFor(() -> Views.find(root, R.id.tv_menu_name, name) != null, 5000);
        Views.tap(Views.find(root, R.id.tv_menu_name, name));
    }

    /** From the launcher to the sign-in entry screen, skipping the onboarding as a user would. */
    static Activity toEntryScreen(AppDriver d, boolean print) throws Exception {
        Activity current = d.launch();
        show(current, print);
        while (!current.getClass().getName().equals(ENTRY)) {
            current = d.deliver(d.nextStarted(30000));
            show(current, print);
            // The onboarding screen is skipped through its own button, which starts the next
            // screen.
            if (current.getClass().getName().equals(GETTING_START)) {
                current.findViewById(R.id.getting_start_skip_btn).performClick();
            }
        }
        return current;
    }

    /** Types the tenant on the entry screen, asks for the browser sign-in and taps Continue. */
    static void submitTenant(Activity entry, String tenant) {
        ((EditText) entry.findViewById(R.id.login_tenant)).setText(tenant);
        ((CheckBox) entry.findViewById(R.id.sso_chrome)).setChecked(true);
        // With sso_chrome checked, sign-in goes through an https URL handed out by the app, which
        // followToMain recognises.
        entry.findViewById(R.id.login_check_tenant_btn).performClick();
    }

    /** Follows the activities the app starts to MainActivity, playing the browser when it hands one a URL. */
    static Activity followToMain(AppDriver d, String user, String password, boolean print) throws Exception {
        Activity current = null;
        while (current == null || !current.getClass().getName().equals(MAIN)) {
            Intent next = d.nextStarted(60000);
            // An https intent is the browser sign-in: it is played with the credentials and the
            // callback is opened in the app. Any other intent is delivered as is. Each wait is up
            // to 60 s.
            current = next.getData() != null && "https".equals(next.getData().getScheme())
                    ? d.openCallback(AppDriver.browserSignIn(next.getData(), user, password))
                    : d.deliver(next);
            show(current, print);
        }
        return current;
    }

    /** Lets the app's pending work run for 3 s and drops the screens it started on the way (its what's-new page). */
    static void drain() {
        // The wait ends once 3 s of wall-clock time has passed; 10 s is only its upper bound.
        long until = System.currentTimeMillis() + 3000;
        AppDriver.waitFor(() -> System.currentTimeMillis() > until, 10000);
        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        // Each getNextStartedActivity call removes one queued intent, so the empty loop discards
        // them all.
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // not followed
        }
    }

    /** The user closes the app: its activities end, the process and the stored sign-in stay. */
    static void close(AppDriver d) {
        drain();
        // Screens already destroyed are skipped. finish comes first so each screen is finishing
        // while it is paused, stopped and destroyed.
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : d.started) {
            if (!c.get().isDestroyed()) {
                c.get().finish();
                c.pause().stop().destroy();
            }
        }
        // Clearing the list keeps ended controllers out of later walks. The second drain drops
        // screens started during the teardown.
        d.started.clear();
        drain();
    }

    /** The system's part for the screens the app finished: they are destroyed, as Android does soon after. */
    static void destroyFinished(AppDriver d) {
        // Removing through the iterator avoids a ConcurrentModificationException while d.started
        // is walked.
        for (java.util.Iterator<org.robolectric.android.controller.ActivityController<? extends Activity>> i = d.started.iterator(); i.hasNext(); ) {
            org.robolectric.android.controller.ActivityController<? extends Activity> c = i.next();
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
                i.remove();
            }
        }
    }

    /**
     * Opens the app from the launcher and follows its screens until the one named runs (skipping the
     * onboarding and what's new, going on past a screen that finished itself, which the system
     * destroys); returns the simple names of the screens on the way, the last one included.
     */
    static java.util.List<String> reopen(AppDriver d, String until) throws Exception {
        Activity current = d.launch();
        java.util.List<String> screens = new java.util.ArrayList<>();
        // The screen named only ends the loop once it is running, not finishing.
        while (current.isFinishing() || !current.getClass().getName().equals(until)) {
            current = d.deliver(d.nextStarted(60000));
            if (current.getClass().getName().equals(GETTING_START)) {
                current.findViewById(R.id.getting_start_skip_btn).performClick();
            } else if (!current.isFinishing()) {
                // The list holds only screens that stay up. Onboarding and finishing screens are
                // left out.
                screens.add(current.getClass().getSimpleName());
            } else {
                destroyFinished(d);
            }
            android.view.View skip = current.findViewById(R.id.whats_new_skip_btn);
            if (skip != null) skip.performClick();
        }
        AppDriver.waitFor(() -> true, 0);
        return screens;
    }

    /**
     * Static, so the count keeps rising over all shows in one JVM, and screenshot names do not
     * repeat.
     */
    private static int screen;

    private static void show(Activity activity, boolean print) throws Exception {
        AppDriver.waitFor(() -> true, 0);
        if (print) {
            screen++;
            System.out.println("== screen " + screen + ": " + activity.getClass().getName());
            AppDriver.dump(activity.getWindow().getDecorView(), "  ");
            // %02d pads the number, so screen 3 of MainActivity becomes "03-MainActivity".
            String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
            System.out.println("screenshot: " + AppDriver.shoot(activity, name));
        }
    }
}
