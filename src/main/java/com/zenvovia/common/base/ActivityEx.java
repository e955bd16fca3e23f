/*
 * Base activity adding process-wide bookkeeping, immersive status-bar handling and debug logging
 * on top of a swipe-back activity. onCreate registers the activity in SeismicApp and onDestroy
 * removes it, while onResume and onPause keep AppContext's current activity in step.
 * onSaveInstanceState writes the process id, so any later recreation with saved state takes the
 * restart path in onCreate instead of restoring. Both setContentView overloads resize the app bar
 * afterwards when one has been set through setAppBar.
 */
package com.zenvovia.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.R;
import com.zenvovia.common.api.IAppService;
import com.zenvovia.common.app.SeismicApp;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.widget.IAppBarPage;
import com.jalvovel.zenvovia.widget.appbar.ImmersiveAppBarView;
import com.xiaojinzi.component.impl.service.ServiceManager;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class ActivityEx extends me.imid.swipebacklayout.lib.app.SwipeBackActivity implements IAppBarPage {

    /**
     * key for process ID, stored in onSaveInstanceState() - onCreate()
     */
    private static final String KEY_PROCESS_ID = "ActivityEx_process_id";
    private static final String TAG = ActivityEx.class.getSimpleName();

    /**
     * Flattens a bundle for logs as the bundle's own toString followed by every key and value. For
     * example, a bundle holding only "id"=7 yields "{ basic:<bundle toString>, id:7 }". Null
     * values print as (null).
     */
    public static String bundleToDetailString(Bundle bundle) {
        if (bundle == null) {
            return "(null)";
        }

        StringBuilder ret = new StringBuilder();
        ret.append("{ basic:").append(bundle.toString());
        for (String key : bundle.keySet()) {
            ret.append(", ").append(key).append(":");
            Object intentVal = bundle.get(key);
            ret.append(intentVal == null ? "(null)" : intentVal.toString());
        }

        ret.append(" }");

        return ret.toString();
    }

    /**
     * Extras are appended through bundleToDetailString only when the intent carries any; a null
     * intent prints as (null).
     */
    public static String intentToDetailString(Intent intent) {
        if (intent == null) {
            return "(null)";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{ basic:").append(intent.toString());

        Bundle b = intent.getExtras();
        if (b != null) {
            stringBuilder.append(", extras:").append(bundleToDetailString(b));
        }

        stringBuilder.append(" }");

        return stringBuilder.toString();
    }

    protected final String KEY_PAGE_TITLE = "title";
    protected ImmersiveAppBarView mAppBar;

    public ActivityEx() {
        super();
        SMLog.i(TAG,"new Activity -> %s", toString());
    }

    @Override
    public void closePage() {
        this.finish();
    }


    /**
     * Builds a new map on each call; with the default null getPageTitle it stays empty.
     */
    public Map<String, Object> getPageContext() {
        Map<String, Object> context = new HashMap<>();
        if (getPageTitle() != null) {
            context.put(KEY_PAGE_TITLE, getPageTitle());
        }
        return context;
    }


    public boolean isPageFinished() {
        return isFinishing() || isDestroyed();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ImmersionBar.with(this).init();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and before the restore check, so the activity is in
        // SeismicApp's list on both paths and onDestroy removes it either way.
        SeismicApp.addToActiveActivity(this);

        if (savedInstanceState != null) {
            // restored from a saved state: restart the app
            int oldProcessId = savedInstanceState.getInt(KEY_PROCESS_ID);
            // Any saved state triggers the restart; whether the pid differs is only logged.
            boolean isProcessChanged = oldProcessId != android.os.Process.myPid();

            SMLog.i(TAG,"restartApp for: " + this.getClass().getSimpleName()
                    + ", process changed: " + isProcessChanged);
            ServiceManager.get(IAppService.class).restartApp(this);
            // super.onCreate runs without the saved state; nothing else after this point runs for
            // a restored activity.
            super.onCreate(null);
            return;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        SeismicApp.removeFromActiveActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SMLog.i(TAG, "Activity onNewIntent -> %s\\n\\tintent: %s", this.toString(), intentToDetailString(intent));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears AppContext's current activity only when it still points to this one, so an
        // activity resumed in the meantime keeps its registration.
        AppContext.resetIfCurrentActivityIs(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        SMLog.i(TAG, "Activity onRestoreInstanceState -> %s", this.toString());
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppContext.setCurrentActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where the mere presence of saved state, not this value, decides
        // the restart.
        outState.putInt(KEY_PROCESS_ID, android.os.Process.myPid());
    }


    @Override
    public void setAppBar(ImmersiveAppBarView appBar) {
        mAppBar = appBar;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupTranslucentStatusBar();
    }

    /**
     * Takes effect only if mAppBar was set by the time the content is set. Example: a 24 px status
     * bar and a title_bar_height of 44.4 px give titleBarHeight 44 (rounded by +0.5f), so the bar
     * becomes 68 px tall with 24 px reserved for the status bar.
     */
    protected void setupTranslucentStatusBar() {
        if(mAppBar != null && needAdjustTitleBar()) {
            int status = CommonUtils.getStatusBarHeight(getApplicationContext());
            int titleBarHeight = (int) (getResources().getDimension(R.dimen.title_bar_height) + 0.5f);
            mAppBar.adjustAppBarHeight(titleBarHeight +status,status);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupTranslucentStatusBar();
    }

    /**
     * Returns this typed as Activity for callers that need the plain type; getLifecycleOwner does
     * the same for LifecycleOwner.
     */
    public Activity getActivity() {
        return this;
    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Subclasses override this to expose a title; getPageContext includes it only when it is
     * non-null.
     */
    public String getPageTitle() {
        return null;
    }


    /**
     * Subclasses return false to skip the app bar height adjustment in setupTranslucentStatusBar.
     */
    protected boolean needAdjustTitleBar() {
        return true;
    }

    @Override
    protected boolean swipeBackEnable() {
        return true;
    }


}
