/*
 * A Runnable that carries one progress snapshot to be posted to the main thread; the values are
 * fixed at construction, so later changes to the reader's counter do not alter an update already
 * queued.
 */
package com.jalvovel.zenvovia.network.progress;

/**
 * <p>在{@link ProgressRequestBody} 和 {@link ProgressResponseBody }中通过
 * Handler.post触发回调. </p>
 * <p>此类提供一个Runnable, 内部容纳回调所需的变量, 在主线程通知进度.</p>
 *
 */

public class ProgressUpdater implements Runnable {


    private ProgressListener mProgressListener;
    private long mLength;
    private long mProgress;

    ProgressUpdater(ProgressListener progressListener, long length, long progress) {
        mProgressListener = progressListener;
        mLength = length;
        mProgress = progress;
    }

    @Override
    public void run() {
        if (mProgressListener != null) {
            mProgressListener.update(mProgress, mLength);
        }
    }
}
