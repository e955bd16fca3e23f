/*
 * Shared listener that turns download events into app-local broadcasts through
 * LocalBroadcastManager. It sends status changes, progress, a request to fetch the primary file
 * and a request to decrypt the file. Receivers match on these action strings and extra keys. Docs
 * needing PDF conversion are handled in two phases: while their primary offline files are absent,
 * success and progress are held back or replaced by a primary-download request.
 */
package com.jalvovel.zenvovia.business.docdownload;

import android.content.Intent;
import android.text.TextUtils;

import com.jalvovel.zenvovia.business.datamodel.DocNodeHelper;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DocDownloadListenerForNotify extends DocDownloadListener {

    private static DocDownloadListenerForNotify sharedInstance = new DocDownloadListenerForNotify();

    public static DocDownloadListenerForNotify instance() {
        return sharedInstance;
    }

    /**
     * Nothing is sent for an empty version id or a null status; the status enum travels as a
     * serializable extra.
     */
    public static void notifyStatusChangedTo(String versionId, DocDownloadingStatus status) {
        if (TextUtils.isEmpty(versionId) || status == null) {
            return;
        }

        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(AppContext.instance());
        Intent intent = new Intent("com.jalvovel.zenvovia.business.BC.downloading_status_changed");
        intent.putExtra("com.jalvovel.zenvovia.business.EK.doc_version_id", versionId);
        intent.putExtra("com.jalvovel.zenvovia.business.EK.downloading_status", status);
        lbm.sendBroadcast(intent);
    }

    private static void notifyDocDownloadProgress(String versionId, double progress) {
        if (TextUtils.isEmpty(versionId)) {
            return;
        }

        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(AppContext.instance());
        Intent intent = new Intent("com.jalvovel.zenvovia.business.BC.downloading_progress");
        intent.putExtra("com.jalvovel.zenvovia.business.EK.doc_version_id", versionId);
        intent.putExtra("com.jalvovel.zenvovia.business.EK.downloading_progress", progress);
        lbm.sendBroadcast(intent);
    }

    /**
     * The whole DownloadDocInfo goes as the extra, so a receiver gets the node it must fetch the
     * primary file for.
     */
    public static void notifyDownloadPrimary(DownloadDocInfo docInfo) {

        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(AppContext.instance());
        Intent intent = new Intent("com.jalvovel.zenvovia.business.BC.download_primary");
        intent.putExtra("com.jalvovel.zenvovia.business.EK.download_node", docInfo);
        lbm.sendBroadcast(intent);
    }

    public static void notifyDeCryptFile(DownloadDocInfo docInfo) {
        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(AppContext.instance());
        Intent intent = new Intent("com.jalvovel.zenvovia.business.BC.decrypt_pdf_file");
        intent.putExtra("com.jalvovel.zenvovia.business.EK.download_node", docInfo);
        lbm.sendBroadcast(intent);
    }


    @Override
    public void onDocDownloadStatusChanged(DownloadDocInfo docInfo, DocDownloadingStatus status) {
        super.onDocDownloadStatusChanged(docInfo, status);

        if (docInfo.getDocumentType().needConvertToPDF()) {
            if (!DocNodeHelper.hasPrimaryOfflineFiles(docInfo)) {
                if (status == DocDownloadingStatus.SUCCESS) {
                    // 新闻中心文档无需下载primary文件
                    if (docInfo.getProductType() == SeismicProductType.NewsCenter ||
                            docInfo.getProductType() == SeismicProductType.LandingPageNewsCenter) {
                        // No broadcast at all: neither a primary request nor a status change, so
                        // receivers never see SUCCESS from this branch.
                        return;
                    } else {
                        // 其他文档需要下载primary文件。
                        notifyDownloadPrimary(docInfo);
                    }

                } else {
                    notifyStatusChangedTo(docInfo.getVersionId(), status);
                }
            } else {
                // 下载成功后通知解密文件
                if (status == DocDownloadingStatus.SUCCESS) {
                    // The decrypt request is sent before the status broadcast on the next line.
                    notifyDeCryptFile(docInfo);
                }
                notifyStatusChangedTo(docInfo.getVersionId(), status);
            }
        } else {
            notifyStatusChangedTo(docInfo.getVersionId(), status);
        }
    }

    @Override
    public void onDocDownloadProgress(DownloadDocInfo docInfo, double progress) {
        // Progress is held back during the first phase of a conversion doc. It flows again once
        // primary files exist or the doc is flagged as downloading its primary.
        super.onDocDownloadProgress(docInfo, progress);
        // notify downloading progress
        if (docInfo.getDocumentType().needConvertToPDF() && !DocNodeHelper.hasPrimaryOfflineFiles(docInfo) && !docInfo.isDownloadPrimary()) {
            // 等待primary文件下载完成再更新进度
            return;
        }
        notifyDocDownloadProgress(docInfo.getVersionId(), progress);
    }

    private DownloadDocInfo doc;
}
