/*
 * Reports when the app as a whole moves to the foreground or background by counting activities
 * that have started but not yet stopped, and tells one listener about each change. register stores
 * the listener and hooks the lifecycle callbacks into the Application; unRegister only unhooks
 * them and leaves the listener set. The count belongs to this instance and starts at zero, so
 * starts that happen before register are not counted, and a later stop can then take the count
 * below zero.
 */
package com.jalvovel.zenvovia.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalvovel.zenvovia.SeismicApp;

public class ApplicationFrontBackHelper {

    private static final String TAG = "ApplicationFrontBackHel";

    private static final int BACK_FLAG = 0;
    private static final int FRONT_FLAG = 1;

    /**
     * Rises on each start and falls on each stop. Going from A to B, B starts (count 2) before A
     * stops (back to 1), so the count never reaches zero and no back report is sent.
     */
    private int activityStartCount = 0;

    /**
     * May be null, so every callback checks it before use.
     */
    private OnApplicationStatusListener mOnAppStatusListener;

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
            // A count of exactly 1 means the first visible activity has just appeared.
            if (activityStartCount == 1) {
                if (mOnAppStatusListener != null)
                    mOnAppStatusListener.onFront(activity);
            // While the screen is not unlocked, onFront is reported on every other start as well.
            } else if (!SeismicApp.instance().isScreenUnLocked()) {
                if (mOnAppStatusListener != null)
                    mOnAppStatusListener.onFront(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            // Zero means no activity is left started, so the app has gone to the background.
            if (activityStartCount == 0) {
                if (mOnAppStatusListener != null)
                    mOnAppStatusListener.onBack(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public void register(Application application, OnApplicationStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * application status listener
     */
    public interface OnApplicationStatusListener {
        void onFront(Activity activity);
        void onBack(Activity activity);
    }
}
