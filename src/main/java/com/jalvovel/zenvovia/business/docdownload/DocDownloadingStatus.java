/*
 * States a download can report, each constant also carrying a mutable failure reason that
 * DocDownloadTask sets when a task finishes.
 */
package com.jalvovel.zenvovia.business.docdownload;

public enum DocDownloadingStatus {
    WAITING,
    DOWNLOADING,
    SUCCESS,
    FAILED,
    PAUSED,
    CANCELLED,
    ALLOW_DOWNLOAD,
    NOT_ALLOW_DOWNLOAD,
    PROCESSING,
    ;

    private String downloadFailedReason;

    public String getDownloadFailedReason() {
        return downloadFailedReason;
    }

    public void setDownloadFailedReason(String downloadFailedReason) {
        this.downloadFailedReason = downloadFailedReason;
    }

    /**
     * Only SUCCESS, FAILED and CANCELLED count as finished; PAUSED and the rest do not.
     */
    public boolean isFinished() {
        return this == SUCCESS || this == FAILED || this == CANCELLED;
    }
}
