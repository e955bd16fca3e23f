/*
 * Shared listener that mirrors each download status change into the local download records through
 * DownloadOperation. It writes a status and a success flag, or deletes the record on cancellation.
 */
package com.jalvovel.zenvovia.business.docdownload;

import com.jalvovel.zenvovia.business.datamodel.DocNodeHelper;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

public class DocDownloadListenerForDBRecording extends DocDownloadListener {

    private static final String TAG = StringUtils.calcTAG(DocDownloadListenerForDBRecording.class);
    private static DocDownloadListenerForDBRecording sharedInstance = new DocDownloadListenerForDBRecording();

    public static DocDownloadListenerForDBRecording instance() {
        return sharedInstance;
    }

    /**
     * Mapping: DOWNLOADING gives Downloading, SUCCESS gives Downloaded with success "1", and
     * FAILED gives Fail. WAITING and unlisted statuses such as PAUSED keep the default Waiting
     * with "-1".
     */
    private static void recordDownloadStatus(DownloadDocInfo doc, DocDownloadingStatus status) {

        DownloadOperation.DownloadStatus recordStatus = DownloadOperation.DownloadStatus.Waiting;
        String success = "-1";

        switch (status) {
            case DOWNLOADING:
                recordStatus = DownloadOperation.DownloadStatus.Downloading;
                break;
            case SUCCESS:
                // For a doc that needs PDF conversion but has no primary offline files yet,
                // SUCCESS only marks the preview phase, so nothing is written until the primary is
                // present.
                if (doc.getDocumentType().needConvertToPDF() && !DocNodeHelper.hasPrimaryOfflineFiles(doc)) {
                    return;
                }
                recordStatus = DownloadOperation.DownloadStatus.Downloaded;
                success = "1";
                break;
            case FAILED:
                recordStatus = DownloadOperation.DownloadStatus.Fail;
                break;
            case WAITING:
                break;
            case CANCELLED:
                // Cancellation removes the record for this version and the current user from
                // UserInfoPrefs and returns without the upsert below.
                DownloadOperation.deleteDownloadRecorder(doc.getVersionId(), UserInfoPrefs.instance().getUserId());
                return;
            default:
                // Logs the status, then falls through so the record is still written as Waiting.
                SMLog.e(TAG, "Unsupported download status: " + status);
                break;
        }
        // 记录下载状态到 sqlite 中
        DownloadOperation.insertOrUpdateDownloadRecord(doc, recordStatus, success);
    }

    @Override
    public void onDocDownloadStatusChanged(DownloadDocInfo docInfo, DocDownloadingStatus status) {
        super.onDocDownloadStatusChanged(docInfo, status);
        // record downloading status
        recordDownloadStatus(docInfo, status);
    }
}
