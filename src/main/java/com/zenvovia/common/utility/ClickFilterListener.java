/*
 * Lets a click through at most once per second: the static timestamp is shared by every instance
 * of every subclass, and isFilterEnabled returns true and restamps it only after more than 1000
 * ms.
 */
package com.zenvovia.common.utility;

import android.view.View;

public abstract class ClickFilterListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL=1000;
    private static long lastTimeMillis;

    protected boolean isFilterEnabled()
    {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastTimeMillis > MIN_CLICK_INTERVAL) {
            this.lastTimeMillis = currentTimeMillis;
            return true;
        }
        return false;
    }
}
