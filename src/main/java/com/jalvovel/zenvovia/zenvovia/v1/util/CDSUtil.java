/*
 * Static helpers build a display path for a document from its app type, work out a version's
 * download status and percentage from the download records and the downloading queue, and decide
 * whether an item is shown. Instances also hold a list of favorites, set through
 * `updateEntityContentDiscoveryFavorite`, which `convertToAPIFavorite` searches to map a UI
 * favorite back to its API entity, and they map app source strings to `SearchAppType`. Until the
 * list is set, conversion returns null.
 */
package com.jalvovel.zenvovia.zenvovia.v1.util;

import android.text.TextUtils;
import android.util.Pair;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.DocumentTypeV1;
import com.zenvovia.common.util.DocHelper;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.zenvovia.v1.model.EntityUIFavorite;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityContentDiscoveryFavorite;

import io.reactivex.Observable;

import java.util.List;

public class CDSUtil {
    private static final int ALLOW_DOWNLOAD = 1;
    private static final int AUTO_DOWNLOAD = 3;
    /**
     * Status codes returned as the first element of `getDownloadStatus`.
     */
    public static final int DOWNLOAD_STATUS_ALLOW = 4;
    public static final int DOWNLOAD_STATUS_DOWNLOADED = 1;
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 2;
    public static final int DOWNLOAD_STATUS_DOWNLOAD_WAITING = 3;
    public static final int DOWNLOAD_STATUS_NONE = 0;

    public static String getPath(String name, String path, String appType) {
        String folderPath = "";
        // A backslash path is normalized to forward slashes and its folder part kept, so
        // "a\b\c.doc" gives folderPath "/a/b"; a path without backslashes leaves folderPath empty.
        if (path.contains("\\")) {
            path = path.replace("\\", "/");
            folderPath = path.substring(0, path.lastIndexOf("/"));
            if (!folderPath.isEmpty() && !folderPath.startsWith("/")) {
                folderPath = "/" + folderPath;
            }
        }
        // News center items show only the app type, whatever the path.
        if ("NewsCenter".equals(appType)) {
            return appType;
        }
        if ("ZenvoVia".equals(appType)) {
            // `blockingFirst` blocks the calling thread until the feature flag emits; when enabled
            // the result is "<collection label>/<name>" with no folder.
            if (FeatureFlagManager.get().collectionEnable().blockingFirst()) {
                String appName = AppContext.instance().getString(R.string.collection);
                return String.format("%s/%s", appName, name);
            }
            // Example: name "Team", folderPath "/a/b" gives "ZenvoVia/Team/All content/a/b".
            return String.format("%s/%s/All content%s", appType, name, folderPath);
        }

        // For example "a\b\c.doc" gives "WorkSpace/a/b", and a path without backslashes gives
        // "WorkSpace".
        if ("WorkSpace".equals(appType)) {
            if (!TextUtils.isEmpty(folderPath)) {
                return String.format("%s%s", appType, folderPath);
            } else {
                return appType;
            }
        }
        // Other app types get the path back, with backslashes turned to forward slashes if any
        // were present.
        return path;
    }

    /**
     * A missing record, or a status other than the three listed, yields `DOWNLOAD_STATUS_ALLOW`.
     */
    private static int initDownloadStatusByDB(String versionId) {
        DownloadRecordDBBean downloadRecordDBBean = DownloadOperation.getDownloadRecordByVersionId(versionId);
        if (downloadRecordDBBean != null) {
            if (downloadRecordDBBean.getStatus().equals(DownloadOperation.DownloadStatus.Downloaded.toString())) { // Downloaded
                return DOWNLOAD_STATUS_DOWNLOADED;
            } else if (downloadRecordDBBean.getStatus().equals(DownloadOperation.DownloadStatus.Downloading.toString())) {//Downloading
                return DOWNLOAD_STATUS_DOWNLOADING;
            } else if (downloadRecordDBBean.getStatus().equals(DownloadOperation.DownloadStatus.Waiting.toString())) {//Waiting
                return DOWNLOAD_STATUS_DOWNLOAD_WAITING;
            }
        }
        return DOWNLOAD_STATUS_ALLOW;
    }

    /**
     * Returns (status, percent); for example a queue fraction of 0.5 with a Downloading record
     * gives (2, 50). Documents that fail the workspace download check give
     * (`DOWNLOAD_STATUS_NONE`, 0) without querying the queue or records.
     */
    public static Pair<Integer, Integer> getDownloadStatus(DocumentTypeV1 documentType, String versionId) {
        if (DocHelper.isCanDownloadInWorkSpace(documentType, false, ALLOW_DOWNLOAD) ) {
            int progress = (int) (DocDownloadingQueue.instance().getDownloadProgress(versionId) * 100);
            int downLoadSatus = initDownloadStatusByDB(versionId);
            return new Pair<>(downLoadSatus, progress);
        }
        return new Pair<>(DOWNLOAD_STATUS_NONE, 0);
    }


    /**
     * Hidden only when online, not yet downloaded and not forced; for example
     * (`DOWNLOAD_STATUS_DOWNLOADING`, true, false) gives false, while any offline call gives true.
     */
    public static boolean checkVisible(int downloadStatus, boolean isOnline, boolean isForce) {
        if (isOnline && downloadStatus != DOWNLOAD_STATUS_DOWNLOADED && !isForce) {
            return false;
        } else {
            return true;
        }
    }


    private List<EntityContentDiscoveryFavorite> originData;

    public EntityContentDiscoveryFavorite convertToAPIFavorite(EntityUIFavorite favorite) {
        if (originData == null || favorite == null) {
            return null;
        }
        // Takes the first entry whose version id matches, compared null-safely by
        // `TextUtils.equals`, or null if none does.
        EntityContentDiscoveryFavorite target = Observable.fromIterable(originData).filter(item -> TextUtils.equals(item.getContentObjectVersionId(), favorite.getContentObjectVersionId())).blockingFirst(null);
        return target;
    }

    /**
     * Unknown or null sources fall back to ZenvoVia.
     */
    public SearchAppType getAppType(String appSource) {
        if ("ZenvoVia".equals(appSource)) {
            return SearchAppType.ZenvoVia;
        } else if ("People".equals(appSource)) {
            return SearchAppType.People;
        } else if ("NewsCenter".equals(appSource)) {
            return SearchAppType.NewsCenter;
        }
        return SearchAppType.ZenvoVia;
    }


    public void updateEntityContentDiscoveryFavorite(List<EntityContentDiscoveryFavorite> data) {
        this.originData = data;
    }
}
