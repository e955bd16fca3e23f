package com.jalvovel.zenvovia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Does the host's part for tests and the start: boots activities as Android would from the intents
 * the app starts, waits while the app's threads work, and plays the browser in the sign-in (it
 * opens the authorize URL the app hands to a browser, signs in there and hands the redirect back to
 * the launcher, as the system does with a VIEW intent). Everything else runs in the app's code.
 */
public class AppDriver {
    /**
     * Controllers of every activity booted here, in boot order; deliver() searches them to reach
     * an activity that already runs.
     */
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** A device on Wi-Fi that the platform has validated, as the app's service monitor expects. */
    public AppDriver() {
        ConnectivityManager cm = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Without VALIDATED the platform treats the network as not yet proven to reach the
        // internet.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Only the active network gets these capabilities.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Runs the main looper, its clock going on as real time does, until the condition holds (the
     * app's IO threads run meanwhile).
     */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        // The deadline is on the wall clock, since the app's IO threads run in real time and not
        // on the looper's clock.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Advances the main looper's clock by 20 ms, running whatever becomes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked after each step, so a condition that is already true still
            // runs one step; waitFor(() -> true, ...) uses that to let the main thread catch up
            // once.
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a timeout of 0 still gives one step and one check.
            if (System.currentTimeMillis() > end) {
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                StringBuilder texts = new StringBuilder();
                if (dialog != null && dialog.getWindow() != null) {
                    collectTexts(dialog.getWindow().getDecorView(), texts);
                }
                // On timeout the message carries the last toast, the shown dialog's texts and the
                // last eight server calls; Math.max keeps the range valid when fewer were made.
                List<String> calls = server.StubServer.state().calls;
                throw new AssertionError("timed out after " + timeoutMs + " ms; last toast: "
                        + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; last dialog:" + texts
                        + "; last server calls: " + calls.subList(Math.max(0, calls.size() - 8), calls.size()));
            }
            try {
                // The real sleep lets the app's background threads progress between looper steps,
                // about in step with the 20 ms of looper time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Boots the launcher activity of the manifest. */
    public Activity launch() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        // The manifest must declare a launcher activity in this package; resolveActivity returns
        // null otherwise.
        ResolveInfo info = ctx.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(ctx, info.activityInfo.name);
        return start(intent);
    }

    /** Boots the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        // The intent must name its component; the class is loaded by that name.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume; visible() attaches the window so views are
        // measured and laid out.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        started.add(controller);
        return controller.get();
    }

    /** The next intent the app started, waiting for it. */
    public Intent nextStarted(long timeoutMs) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each intent is returned once;
        // the array carries it out of the lambda.
        waitFor(() -> (next[0] = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** The next intent the app started for the activity class ending with that name, passing others it started before. */
    public Intent nextStarted(String name, long timeoutMs) {
        Intent next = nextStarted(timeoutMs);
        while (!next.getComponent().getClassName().endsWith(name)) next = nextStarted(timeoutMs);
        return next;
    }

    /**
     * Hands an intent for an activity that already runs (singleTask/singleTop) to it as a new
     * intent, else boots it.
     */
    public Activity deliver(Intent intent) throws Exception {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        for (ActivityController<? extends Activity> c : started) {
            // Finishing instances are passed over; the first live instance of the exact class gets
            // the intent, as with singleTask or singleTop.
            if (c.get().getClass().getName().equals(name) && !c.get().isFinishing()) {
                c.newIntent(intent);
                return c.get();
            }
        }
        return start(intent);
    }

    /** Taps the document in the list and returns the viewer the app starts for it. */
    public androidx.fragment.app.FragmentActivity open(View list, String name) throws Exception {
        Views.tap(Views.find(list, 0, name));
        androidx.fragment.app.FragmentActivity viewer = next();
        // A condition that is already true makes this one looper step, letting the viewer run its
        // first posted work.
        waitFor(() -> true, 3000);
        return viewer;
    }

    /** Off Wi-Fi the app asks before it downloads: the user allows it always. */
    private static void allowMobileData() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Matches the button text exactly, so it relies on the English strings.
            View always = Views.find(dialog.getWindow().getDecorView(), 0, "Always");
            if (always != null) Views.tap(always);
        }
    }

    /** The next activity the app starts, doing the system's part of its downloads meanwhile. */
    public androidx.fragment.app.FragmentActivity next() throws Exception {
        Intent[] next = new Intent[1];
        android.app.Application app = ApplicationProvider.getApplicationContext();
        waitFor(() -> {
            // Runs on every poll, so downloads the app queues while waiting complete and their
            // broadcasts go out.
            SystemDownloads.run();
            allowMobileData();
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        }, 30000);
        // Routed through deliver so an activity that already runs receives the intent as a new
        // intent.
        return (androidx.fragment.app.FragmentActivity) deliver(next[0]);
    }

    /**
     * The browser's part: opens the authorize URL, signs in with the user's name and password as
     * the stand-in's login form takes them, and returns the redirect it answers with.
     */
    public static String browserSignIn(Uri authorizeUrl, String user, String password) throws Exception {
        String url = authorizeUrl.buildUpon().appendQueryParameter("username", user)
                .appendQueryParameter("password", password).build().toString();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302 itself and its Location header come back here.
        c.setInstanceFollowRedirects(false);
        int code = c.getResponseCode();
        // Any other status means the sign-in did not end in the redirect.
        if (code != 302) {
            throw new AssertionError("authorize answered " + code);
        }
        return c.getHeaderField("Location");
    }

    /** The system's part for a VIEW intent on the app's callback scheme: it reaches the launcher. */
    public Activity openCallback(String redirect) throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        // setPackage keeps the resolution to this app's activities.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).setPackage(ctx.getPackageName());
        ResolveInfo info = ctx.getPackageManager().resolveActivity(view, 0);
        view.setClassName(ctx, info.activityInfo.name);
        return start(view);
    }

    /**
     * The system's part for a broadcast the app sent: Android hands a receiver that an activity
     * registered that activity as its context (Robolectric hands it the sender's), so the receivers
     * registered for the action get it here again with the activity in the foreground.
     */
    public static void deliverToActivityReceivers(Intent intent, Activity foreground) {
        android.app.Application app = ApplicationProvider.getApplicationContext();
        List<android.content.BroadcastReceiver> done = new ArrayList<>();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // A receiver registered under several filters with this action gets the intent only
            // once; only the action is matched, not data or categories.
            if (w.intentFilter.hasAction(intent.getAction()) && !done.contains(w.broadcastReceiver)) {
                done.add(w.broadcastReceiver);
                w.broadcastReceiver.onReceive(foreground, intent);
            }
        }
    }

    private static void collectTexts(View v, StringBuilder out) {
        // Only shown, non-empty texts go into the timeout message.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Prints the view tree: class, id, text and size of each view. */
    public static void dump(View v, String indent) {
        // Views with generated ids have no resource entry; safeName then shows the number.
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " [" + v.getWidth() + "x" + v.getHeight() + "]"
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    /** Draws the activity's window into target/NAME.png. */
    public static File shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a window not yet laid out has.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the screens.dir property, by default target.
        File out = new File(System.getProperty("screens.dir", "target"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
