/*
 * Click listener that forwards every click on its view to logoutCurrentUser on the ScreenLocker it
 * was built with.
 */
package com.jalvovel.zenvovia;

import android.view.View;

class ScreenLockerLogoutListener implements View.OnClickListener {
    final ScreenLocker screenLocker;

    ScreenLockerLogoutListener(ScreenLocker screenLocker) {
        this.screenLocker = screenLocker;
    }

    @Override
    public void onClick(View v) {
        screenLocker.logoutCurrentUser();
    }
}
