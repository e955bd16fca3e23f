/*
 * Builds FileDownloadingTask instances whose task ID is the given file ID.
 */
package com.jalvovel.zenvovia.gateway.download;

public class DownloadingTaskFactory {
    public static IDownloadingTask getOrCreate(String fileID, String fileName, String remoteFileURL) {
        // always creates a new task
        return new FileDownloadingTask(fileID, fileName, remoteFileURL);
    }


    /**
     * With ignoreAuth true, the executor adds no cookie or auth headers to the request.
     */
    public static IDownloadingTask getOrCreate(String fileID, String fileName, String remoteFileURL, boolean ignoreAuth) {
        // always creates a new task
        return new FileDownloadingTask(fileID, fileName, remoteFileURL).setIgnoreAuth(ignoreAuth);
    }
}
