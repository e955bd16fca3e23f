/*
 * Rebuilds each finished download record of the current user from its stored columns plus its
 * saved explorer JSON, then writes it back as a Downloaded record. run switches the database to
 * the user, loads the records and passes each to updateRecord. updateRecord fills a
 * DownloadDocInfo, picks the primary and preview blob IDs from document and product type, checks
 * required fields and saves it. Any exception while rebuilding one record deletes that record by
 * version ID, and the loop goes on. needRun allows the task only for a stored migration version
 * above 0 and below its code.
 */
package com.jalvovel.zenvovia.common.upgrade.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.common.upgrade.UpgradeTask;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.NamedDB;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.util.ArrayList;

/**
 * 将之前版本的已完成下载记录，进行数据表字段更新的升级任务
 */
@Instrumented
public class Migration_DownloadedRecord extends UpgradeTask {
    // 更新任务代号
    private static final int migrationVersionCode = 1120700178;

    // 更新记录
    private void updateRecord(DownloadRecordDBBean data) {
        // Copies the plain columns first; the parsed node supplies type, path, offline options and
        // blob IDs.
        DownloadDocInfo info = new DownloadDocInfo();
        info.setVersionId(data.getVersionId());
        info.setDocumentId(data.getDocId());
        info.setName(data.getName());
        info.setSize(data.getSize());
        info.setSourceBlobId(data.getSourceId());
        info.setRepositoryId(data.getProfileVersionId());

        Gson gson = new Gson();
        // A parse failure here, or a null node, throws and makes run delete the record.
        DocNode node = GsonInstrumentation.fromJson(gson, data.getExplorerContent(), DocNode.class);
        info.setDynamic(node.isDynamic());

        // Workspace items keep their full path, other items use the ZenvoVia full path.
        if (node.getProductType().isFromWorkSpace())
            info.setFullPath(node.getFullPath());
        else
            info.setFullPath(node.getZenvoViaFullPath());

        info.setDocumentType(node.getDocumentType());
        info.setProductType(node.getProductType());
        info.setOfflineOptions(node.getOfflineOptions());

        // The checks run in order and the first match wins: JSON documents use the record's show
        // ID, then video uses the MP4 progressive blob, then dynamic items the converted PDF, else
        // the source blob.
        if (info.getDocumentType() == DocumentType.JSON) {
            info.setPrimaryBlobId(data.getShowId());
        } else if (info.getDocumentType().isVideo()) {
            info.setPrimaryBlobId(node.getMP4ProgressiveBlobId());
        } else if (info.isDynamic()) {
            info.setPrimaryBlobId(node.getConvertedPDFId());
        } else {
            info.setPrimaryBlobId(node.getSourceBlobId());
        }

        // Only types that need PDF conversion get a preview blob: the version ID for workspace
        // items, otherwise the show ID.
        if (info.getDocumentType().needConvertToPDF()) {
            if (info.getProductType().isFromWorkSpace()) {
                info.setPreviewBlobId(info.getVersionId());
            } else {
                info.setPreviewBlobId(data.getShowId());
            }
        }

        if (info.getProductType() == null)
            throw new RuntimeException("doc info is incomplete: " + info.toString());

        // Workspace items need a document ID, while other items need a version ID, a repository ID
        // and a full path; a missing one throws and the record is deleted.
        if (info.getProductType().isFromWorkSpace()) {
            if (TextUtils.isEmpty(info.getDocumentId())) {
                throw new RuntimeException("doc info is incomplete: " + info.toString());
            }
        } else {
            if (TextUtils.isEmpty(info.getVersionId())
                    || TextUtils.isEmpty(info.getRepositoryId())
                    || TextUtils.isEmpty(info.getFullPath())) {
                throw new RuntimeException("doc info is incomplete: " + info.toString());
            }
        }

        // The stored time string must parse as a long; a NumberFormatException also leads to
        // deletion.
        DownloadOperation.insertOrUpdateDownloadRecord(info,
                DownloadOperation.DownloadStatus.Downloaded, data.getEncryption(),
                Long.parseLong(data.getTime()));
    }

    /**
     * 是否需要执行更新方法
     * @return boolean
     */
    @Override
    public boolean needRun() {
        return AppPrefs.getLastMigrationVersion() > 0
                && AppPrefs.getLastMigrationVersion() < migrationVersionCode;
    }

    /**
     * 更新run
     */
    @Override
    public void run() {
        String userId = UserInfoPrefs.instance().getUserId();
        if (TextUtils.isEmpty(userId)) return;
        // The user's database must be selected before records are read or written.
        NamedDB.switchForUser(userId);

        ArrayList<DownloadRecordDBBean> records = DownloadOperation.getDownloadedRecord(userId);
        for (int i = 0; i < records.size(); i++) {
            DownloadRecordDBBean oldRecord = records.get(i);
            try {
                updateRecord(oldRecord);
            } catch (Exception e) {
                e.printStackTrace();
                SMLog.e("APP_UPGRADE", e, "Update download record error: %s", e.getMessage());
                // Deleting by version ID removes the record that could not be rebuilt.
                DownloadOperation.deleteDownloadRecorder(oldRecord.getVersionId());
            }
        }
    }
}
