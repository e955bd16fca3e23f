/*
 * Gives activities an immersive status bar with a dark font, by either of two routes. As
 * application activity callbacks, it styles each activity when it is created and calls
 * destroyStatusBar when it is destroyed. As an annotation lifecycle observer, it does the same for
 * the activity passed to its constructor. Both routes end in the static helpers, which callers can
 * also use directly.
 */
package com.jalvovel.zenvovia.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 监控activity的生命周期，
 * 来初始化状态栏数据，
 * 以及释放状态栏
 */
public class StatusBarLifeCycleObserver implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Activity for the observer route; only the one-argument constructor sets it.
     */
    private Activity mContext;

    public StatusBarLifeCycleObserver() {

    }

    public StatusBarLifeCycleObserver(Activity activity) {
        mContext = activity;
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        initStatusBar(activity);
    }

    public void onActivityStarted(@NonNull Activity activity) {

    }

    public void onActivityResumed(@NonNull Activity activity) {

    }

    public void onActivityPaused(@NonNull Activity activity) {

    }

    public void onActivityStopped(@NonNull Activity activity) {

    }

    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    public void onActivityDestroyed(@NonNull Activity activity) {
        destroyStatusBar(activity);
    }

    /**
     * Observer route: on ON_CREATE, styles the activity kept in mContext.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreate() {
        initStatusBar(mContext);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityResume() {
        destroyStatusBar(mContext);
    }

    /**
     * Gets the ImmersionBar for the activity, asks for a dark status bar font, then init applies
     * what was set before it.
     */
    public static void initStatusBar(Activity activity) {
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    public static void destroyStatusBar(Activity activity) {
    }
}
