/*
 * A downloadable task that also exposes the ID of its file.
 */
package com.jalvovel.zenvovia.gateway.download;

public interface IDownloadingTask extends IDownloadingTaskExecutable {
    String getFileID();
}
