/*
 * Service contract for starting the offline blocker with a Context and closing it again.
 */
package com.zenvovia.common.api;

import android.content.Context;

public interface OfflineBlockerService {
    // 启动离线屏蔽器
    void startOfflineBlocker(Context context);
    // 关闭离线屏蔽器
    void closeOfflineBlocker();
}
