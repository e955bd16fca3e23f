/*
 * Unlock click listener that shows the ScreenLocker's authentication screen when the keyguard is
 * secure and otherwise shows its passcode warning dialog.
 */
package com.jalvovel.zenvovia;

import android.view.View;

class ScreenLockerUnlockListener implements View.OnClickListener {
    final ScreenLocker screenLocker;

    ScreenLockerUnlockListener(ScreenLocker screenLocker) {
        this.screenLocker = screenLocker;
    }

    @Override
    public void onClick(View v) {
        if (screenLocker.keyguardManager.isKeyguardSecure()) {
            screenLocker.showAuthenticationScreen();
        } else {
            screenLocker.warningPassCodeDialog();
        }
    }
}
