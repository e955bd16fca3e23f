/*
 * Repeatedly asks for the soft keyboard on a view until the root view reports it shown, retrying
 * every 50 ms within a shared time budget.
 */
package com.zenvovia.common.util;

import android.view.View;

import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;

public class ShowKeyboardDelay {

    private View mView;
    private View mRootView;
    private int maxDelayTime = 500;
    private int mIntervalTime = 50;

    public ShowKeyboardDelay(View dstView, View rootView) {
        mView = dstView;
        mRootView = rootView;
    }

    public void start() {

        UIViewUtils.showSoftKeyboard(mView);

        if (CommonUtils.isKeyboardShow(mRootView)) {
            return;
        }

        // The budget is instance state and is never reset. From 500 in steps of 50, at most nine
        // delayed retries are scheduled, and a second start() call on the same object only gets
        // what is left.
        maxDelayTime -= mIntervalTime;

        if (maxDelayTime <= 0) {
            return;
        }
        // The retry shows the keyboard and then calls start(), which shows it again right away
        // before checking.
        RunInUIThread.delayRun(mIntervalTime, new Runnable() {
            @Override
            public void run() {
                UIViewUtils.showSoftKeyboard(mView);
                start();
            }
        });


    }
}
