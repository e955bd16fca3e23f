package com.jalvovel.zenvovia.gateway.download;

import com.jalvovel.zenvovia.foundation.AppContext;

public class DownloadingTaskExecutorFactory {

    /**
     * Get the downloading task executor to exec all the tasks
     */
    public static IDownloadingTaskExecutor executor() {
        // Always hands out the single shared executor, built with the application context.
        return DMDownloadingTaskExecutor.sharedInstance(AppContext.instance());
    }
}
