/*
 * Callbacks for document download events, each with an empty default body, so subclasses override
 * only the events they handle.
 */
package com.jalvovel.zenvovia.business.docdownload;

public abstract class DocDownloadListener {
    public void onDocDownloadStatusChanged(DownloadDocInfo docInfo, DocDownloadingStatus status) {
    }

    /**
     * Progress is a fraction; DocDownloadTask compares it with 0.025 steps and with 1.00 as
     * complete.
     */
    public void onDocDownloadProgress(DownloadDocInfo docInfo, double progress) {
    }

    public void onDocDownloadTaskFinish(DownloadDocInfo docInfo, DocDownloadingStatus status) {

    }

    public void onPreviewFileDownloadFinish(DownloadDocInfo docInfo, boolean success) {

    }

    public void onPrimaryFileDownloadFinish(DownloadDocInfo docInfo, boolean success) {

    }
}
