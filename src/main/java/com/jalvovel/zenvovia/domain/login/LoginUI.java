/*
 * Sets a login screen background image that matches a DynamicGetTime time scope, running the
 * resource change through RunInUIThread.smartRun.
 */
package com.jalvovel.zenvovia.domain.login;

import android.view.View;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.utility.DynamicGetTime;

public class LoginUI {

    /**
     * view is final so the anonymous Runnables can capture it; MORNING, AFTERNOON and NIGHT each
     * pick their own image.
     */
    public static void changeViewBackgroundByTime(DynamicGetTime.TimeScope timeScope,final View view) {
        switch (timeScope) {
            case MORNING:
                RunInUIThread.smartRun(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundResource(R.mipmap.login_bg_morning);
                    }
                });
                break;
            case AFTERNOON:
                RunInUIThread.smartRun(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundResource(R.mipmap.login_bg_afternoon);
                    }
                });
                break;
            case NIGHT:
                RunInUIThread.smartRun(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundResource(R.mipmap.login_bg_night);
                    }
                });
                break;
            // Any other scope leaves the background unchanged.
            default:
                break;
        }
    }
}
