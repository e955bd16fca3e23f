/*
 * Counts started activities to tell when the app as a whole enters the foreground or background,
 * and announces each change through a local broadcast and UserActionLogManager. The count rises in
 * onActivityStarted and falls in onActivityStopped. Only the 0→1 and 1→0 transitions broadcast, so
 * a switch where the new activity starts before the old one stops sends nothing. The other
 * callbacks log each lifecycle step, apply the app language on creation, bind the push token on
 * resume, and report each started screen to New Relic. A static flag allows only one instance per
 * process.
 */
package com.jalvovel.zenvovia.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.logtrack.UserActionLogManager;
import com.zenvovia.common.multilang.I18NHelper;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.push.PushManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Map;

/**
 * @Description: 管理 Activity 生命周期
 */

public class SeismicActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = StringUtils.calcTAG(SeismicActivityLifecycleCallbacks.class);

    /**
     * Set by the first constructor and never cleared by this class, so any later construction
     * throws.
     */
    private static boolean hasExistInstance = false;

    private int mActivityStartCount;//用来判断是否返回后台

    public SeismicActivityLifecycleCallbacks(Context ctx) {
        if (hasExistInstance) {
            throw new RuntimeException(ctx.getString(R.string.runtime_exception));
        }
        hasExistInstance = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        I18NHelper.updateAppLanguage(activity);
        SMLog.i(TAG, "Activity onCreate -> %s\n\tbundle: %s\n\tintent: %s", activity.toString(),
                ActivityEx.bundleToDetailString(savedInstanceState), ActivityEx.intentToDetailString(activity.getIntent()));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SMLog.i(TAG, "Activity onDestroy -> %s", activity.toString());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SMLog.i(TAG, "Activity onPause -> %s", activity.toString());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SMLog.i(TAG, "Activity onResume -> %s", activity.toString());

        // Runs on every resume. It is skipped while there is no user context, since the credential
        // is read from it.
        if (SeismicApp.instance().getUserContext() != null) {
            PushManager.bindUserWithDeviceTokenIfNeed(SeismicApp.instance().getUserContext().getCredential());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SMLog.i(TAG, "Activity onSaveInstanceState -> %s", activity.toString());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SMLog.i(TAG, "Activity onStart -> %s", activity.toString());
        // Example: A starts (0→1, foreground broadcast), B starts (1→2), A stops (2→1), B stops
        // (1→0, background broadcast).
        if (mActivityStartCount == 0) {
            UserActionLogManager.onAppActiveStateChange(true);
            LocalBroadcastManager.getInstance(AppContext.instance()).sendBroadcast(
                    new Intent("com.jalvovel.zenvovia.foundation.ACTION_APP_ENTER_FOREGROUND"));
        }
        mActivityStartCount++;
        Map<String, Object> pageContextMap = null;
        // Only ActivityEx screens supply page context. Any other activity is recorded under its
        // simple class name with a null map.
        if(activity instanceof  ActivityEx) {
            pageContextMap = ((ActivityEx) activity).getPageContext();
        }
        NewRelicUtils.getInstance().recordScreen(activity.getClass().getSimpleName(), pageContextMap);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SMLog.i(TAG, "Activity onStop -> %s", activity.toString());
        mActivityStartCount--;
        if(mActivityStartCount == 0) {
            UserActionLogManager.onAppActiveStateChange(false);
            LocalBroadcastManager.getInstance(AppContext.instance()).sendBroadcast(
                    new Intent("com.jalvovel.zenvovia.foundation.ACTION_APP_ENTER_BACKGROUND"));
        } else if(mActivityStartCount < 0) {
            mActivityStartCount = 0;
            SMLog.e(TAG, "mActivityStartCount < 0 ! Stopped activity: %s", activity.toString());
        }
    }
}
