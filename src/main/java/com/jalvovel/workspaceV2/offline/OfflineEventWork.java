package com.jalvovel.workspaceV2.offline;

import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;

/**
 * Target for offline download events relayed by OfflineEventHandler.
 */
public interface OfflineEventWork {

    /**
     * on document download progress changed
     *
     * @param docVersionId versionId
     * @param progress     progress
     */
    void onOfflineProgressUpdated(String docVersionId, double progress);


    /**
     * on document download status changed
     *
     * @param docVersionId versionId
     * @param status       download status
     */
    void onOfflineStatusChanged(String docVersionId, DocDownloadingStatus status);

}
