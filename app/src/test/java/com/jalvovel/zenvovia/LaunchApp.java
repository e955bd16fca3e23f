package com.jalvovel.zenvovia;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalvovel.zenvovia.testing.AppDriver;
import com.jalvovel.zenvovia.testing.AppTestRunner;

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
    static final String MAIN = "com.jalvovel.zenvovia.MainActivity";
    static final String ENTRY = "com.jalvovel.zenvovia.AccountEntryActivity";
    static final String GETTING_START = "com.zenvovia.common.start.GettingStartActivity";

    public static void main(String[] args) {
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "app started OK" : "app start FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Activity main = signIn(new AppDriver(), "acme", "alice@acme.example", "alice-pass", true);
        System.out.println("reached " + main.getClass().getName());
    }

    /** From the launcher to MainActivity, signing in on the entry screen; returns MainActivity. */
    static Activity signIn(AppDriver d, String tenant, String user, String password, boolean print) throws Exception {
        Activity current = d.launch();
        int screen = 0;
        show(current, ++screen, print);
        while (!current.getClass().getName().equals(MAIN)) {
            Intent next = d.nextStarted(60000);
            if (next.getData() != null && "https".equals(next.getData().getScheme())) {
                // the app hands the authorize URL to a browser: play the browser
                current = d.openCallback(AppDriver.browserSignIn(next.getData(), user, password));
            } else {
                current = d.deliver(next);
                if (current.getClass().getName().equals(ENTRY) && next.getExtras() == null) {
                    show(current, ++screen, print);
                    ((EditText) current.findViewById(R.id.login_tenant)).setText(tenant);
                    ((CheckBox) current.findViewById(R.id.sso_chrome)).setChecked(true);
                    current.findViewById(R.id.login_check_tenant_btn).performClick();
                    continue;
                }
                if (current.getClass().getName().equals(GETTING_START)) {
                    show(current, ++screen, print);
                    current.findViewById(R.id.getting_start_skip_btn).performClick();
                    continue;
                }
            }
            show(current, ++screen, print);
        }
        return current;
    }

    private static void show(Activity activity, int screen, boolean print) throws Exception {
        AppDriver.waitFor(() -> true, 0);
        if (print) {
            System.out.println("== screen " + screen + ": " + activity.getClass().getName());
            AppDriver.dump(activity.getWindow().getDecorView(), "  ");
            String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
            System.out.println("screenshot: " + AppDriver.shoot(activity, name));
        }
    }
}
