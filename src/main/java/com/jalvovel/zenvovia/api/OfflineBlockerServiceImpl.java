package com.jalvovel.zenvovia.api;

import android.content.Context;

import com.zenvovia.common.api.OfflineBlockerService;
import com.jalvovel.zenvovia.OfflineLocker;

/**
 * Offline blocker service to block Doc center if necessary in
 * Offline mode
 */
public class OfflineBlockerServiceImpl implements OfflineBlockerService {
    @Override
    public void closeOfflineBlocker() {
        // Delegates to OfflineLocker, releasing the lock set by startOfflineBlocker.
        OfflineLocker.closeOfflineLocker();
    }

    @Override
    public void startOfflineBlocker(Context context) {
        OfflineLocker.offlineLock(context);
    }
}
