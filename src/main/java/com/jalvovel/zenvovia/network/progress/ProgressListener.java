package com.jalvovel.zenvovia.network.progress;

/**
 * Receives progress updates for both uploads and downloads.
 */
public interface ProgressListener {
    /**
     * @param progress      已下载或上传字节数
     * @param length        总字节数
     */
    public void update(long progress, long length);

}
