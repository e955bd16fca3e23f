/*
 * Callbacks for a download starting and finishing, the latter given a target file path.
 */
package com.jalvovel.zenvovia.business;

public interface DownloadStatusInterface {
    public void onStart();

    public void onFinish(String targetFilePath);
}
