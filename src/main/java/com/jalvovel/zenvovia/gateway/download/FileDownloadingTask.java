/*
 * A download task built from a URL string, whose file ID is its task ID.
 */
package com.jalvovel.zenvovia.gateway.download;

import android.net.Uri;

class FileDownloadingTask extends BasicDownloadingTask {

    FileDownloadingTask(String taskID, String fileName, String srcUrl) {
        super(taskID, fileName, Uri.parse(srcUrl));
    }

    @Override
    public String getFileID() {
        return getID();
    }
}
