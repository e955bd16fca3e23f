/*
 * Applies offline download updates to the rows of a workspace list adapter. Each callback finds
 * the first non-folder row whose version id matches, updates its download state in place and
 * notifies the adapter for that single position.
 */
package com.jalvovel.workspaceV2.offline;

import android.text.TextUtils;

import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.workspaceV2.adapter.WorkSpaceAdapter;
import com.jalvovel.workspaceV2.entity.EntityWSUIContent;

import java.util.List;

public class FragmentOfflineWork implements OfflineEventWork {

    private WorkSpaceAdapter mAdapter;

    public FragmentOfflineWork(WorkSpaceAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onOfflineProgressUpdated(String docVersionId, double progress) {
        // Empty or null ids are ignored before any scan of the adapter data.
        if (TextUtils.isEmpty(docVersionId)) {
            return;
        }
        List<EntityWSUIContent> data = mAdapter.getData();
        int s = data.size();
        for (int i = 0; i < s; i++) {
            final EntityWSUIContent entity = data.get(i);
            if (entity.isFolder()) {
                continue;
            }
            if (docVersionId.equals(entity.getVersionId())) {
                final int status = entity.getDownloadStatus();
                // Progress is applied only while the row is downloading.
                if (status == EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOADING) {
                    // Progress arrives as a fraction and is stored as a truncated percent, so
                    // 0.427 becomes 42.
                    entity.setDownloadProgress((int) (progress * 100));
                    mAdapter.notifyItemChanged(i);
                }
                // Stops at the first matching row, so a later row with the same version id is not
                // updated.
                return;
            }
        }
    }

    @Override
    public void onOfflineStatusChanged(String docVersionId, DocDownloadingStatus status) {
        if (TextUtils.isEmpty(docVersionId)) {
            return;
        }
        // Only finished statuses are applied; intermediate status changes leave rows unchanged.
        if (status.isFinished()) {
            List<EntityWSUIContent> data = mAdapter.getData();
            int s = data.size();
            for (int i = 0; i < s; i++) {
                final EntityWSUIContent entity = data.get(i);
                if (entity.isFolder()) {
                    continue;
                }
                if (docVersionId.equals(entity.getVersionId())) {
                    // A matching row whose download status is 0 is left as it is, and the scan
                    // ends.
                    if (entity.getDownloadStatus() == 0) {
                        return;
                    }
                    entity.setDownloadStatus(status);
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
