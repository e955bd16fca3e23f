// Stand-in for the XiaoJinZi Component router's com.xiaojinzi.component.impl.Navigator (the library
// is not served). Only the members the app calls.
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.support.Action;

import java.io.Serializable;

/**
 * Builds one route: the target "host/path", the extras and flags, then starts the registered
 * Activity. An unknown route, or the same route again within the repeat-check time, fails.
 */
public class Navigator {

    private static final String TAG = "Router";

    private static String lastUrl;
    private static long lastTime;

    private final Context context;
    private final Bundle bundle = new Bundle();
    private String hostAndPath;
    private Integer requestCode;
    private int intentFlags;
    private Action afterAction;

    Navigator(Context context) {
        this.context = context;
    }

    public Navigator hostAndPath(String hostAndPath) {
        this.hostAndPath = hostAndPath;
        return this;
    }

    public Navigator requestCode(Integer requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Navigator addIntentFlags(Integer... flags) {
        for (Integer flag : flags) {
            intentFlags |= flag;
        }
        return this;
    }

    /** Runs after the page has been started. */
    public Navigator afterAction(Action action) {
        this.afterAction = action;
        return this;
    }

    public Navigator putAll(Bundle bundle) {
        this.bundle.putAll(bundle);
        return this;
    }

    public Navigator putBundle(String key, Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    public Navigator putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Navigator putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public Navigator putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public Navigator putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public Navigator putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    /** Starts the page; a failure is only logged. */
    public void forward() {
        RouterRequest request = request();
        try {
            startActivity(request, prepare(request));
        } catch (Exception e) {
            Log.e(TAG, "route " + request.uri + " failed", e);
        }
    }

    /** The same as {@link #forward()}. */
    public void navigate() {
        forward();
    }

    /** Starts the page for a result and hands the result Intent it returns to the callback. */
    public void forwardForIntent(BiCallback<Intent> callback) {
        RouterRequest request = request();
        Intent intent;
        try {
            intent = prepare(request);
        } catch (Exception e) {
            callback.onError(new RouterErrorResult(request, e));
            return;
        }
        FragmentActivity activity = fragmentActivity(context);
        if (activity == null) {
            callback.onError(new RouterErrorResult(request,
                    new IllegalStateException("a result needs a FragmentActivity context")));
            return;
        }
        RouterResultFragment.of(activity).start(intent, request, callback);
        runAfterAction();
    }

    private RouterRequest request() {
        Config config = Component.getConfig();
        Uri uri = Uri.parse(config.getDefaultScheme() + "://" + hostAndPath);
        return new RouterRequest(context, uri, bundle, requestCode);
    }

    /** Resolves the route and checks for a repeat; returns the Intent that opens the page. */
    private Intent prepare(RouterRequest request) {
        Class<? extends Activity> target = Router.target(hostAndPath);
        if (target == null) {
            throw new IllegalArgumentException("no page registered for route " + request.uri);
        }
        Config config = Component.getConfig();
        if (config.isUseRouteRepeatCheck()) {
            String url = request.uri.toString();
            long now = SystemClock.uptimeMillis();
            synchronized (Navigator.class) {
                if (url.equals(lastUrl) && now - lastTime < config.getRouteRepeatCheckDuration()) {
                    throw new IllegalStateException("route " + url + " repeated within "
                            + config.getRouteRepeatCheckDuration() + "ms");
                }
                lastUrl = url;
                lastTime = now;
            }
        }
        if (config.isTipWhenUseApplication() && context instanceof Application) {
            Log.w(TAG, "route " + request.uri + " started from the Application context");
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(bundle);
        intent.addFlags(intentFlags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private void startActivity(RouterRequest request, Intent intent) {
        if (requestCode != null && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        runAfterAction();
    }

    private void runAfterAction() {
        if (afterAction != null) {
            afterAction.run();
        }
    }

    private static FragmentActivity fragmentActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
