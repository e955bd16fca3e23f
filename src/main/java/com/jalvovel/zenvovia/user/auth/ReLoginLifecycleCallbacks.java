/*
 * Keeps one ReLoginReceiver tied to whichever activity is in the foreground. The single instance
 * is registered with the Application once. Each resumed activity registers the receiver for the
 * need-login broadcast and unregisters it on pause, while creation and destruction add and remove
 * the activity in the receiver's dialog map. On resume, a pending re-login flag also starts the
 * OAuth 2 login.
 */
package com.jalvovel.zenvovia.user.auth;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;

import com.jalvovel.zenvovia.repository.auth.AuthManager;

public class ReLoginLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private ReLoginReceiver mReceiver = new ReLoginReceiver();
    private boolean mIsRegister = false;

    private ReLoginLifecycleCallbacks() {
    }

    private static ReLoginLifecycleCallbacks instance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class creates the instance on first use, and class loading guards that creation.
     */
    private static class SingletonHolder {
        static ReLoginLifecycleCallbacks instance = new ReLoginLifecycleCallbacks();
    }

    private boolean isRegister() {
        return mIsRegister;
    }

    /**
     * Repeat calls do nothing while the flag is set.
     */
    public static void register(Application app) {
        if (app == null) {
            throw new IllegalArgumentException("App must not be null when registers lifecycle callbacks");
        }
        ReLoginLifecycleCallbacks instance = ReLoginLifecycleCallbacks.instance();
        if (instance.isRegister()) {
            return;
        }
        app.registerActivityLifecycleCallbacks(instance);
        instance.setRegister(true);
    }

    private void setRegister(boolean register) {
        mIsRegister = register;
    }

    /**
     * Unregisters and clears the flag unconditionally, so a later register works again.
     */
    public static void unregister(Application app) {
        if (app == null) {
            throw new IllegalArgumentException("App must not be null when unregisters lifecycle callbacks");
        }
        app.unregisterActivityLifecycleCallbacks(ReLoginLifecycleCallbacks.instance());
        ReLoginLifecycleCallbacks.instance().setRegister(false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mReceiver.bindContext(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvovel.zenvovia.gateway.need_login");
        try {
            activity.registerReceiver(mReceiver, filter);
        } catch (Exception ignored) {
        }

        // A re-login marked earlier is acted on as soon as an activity comes to the front.
        if (AuthManager.getInstance().getReLogin()) {
            AuthManager.getInstance().startOAuth2Login();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // unregisterReceiver throws if the receiver is not registered with this activity, and that
        // is ignored.
        try {
            activity.unregisterReceiver(mReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mReceiver.unbindContext(activity);
    }
}
