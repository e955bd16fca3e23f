/*
 * Checks whether a downloaded document's files are present on disk, and finds the path to open it
 * with. Each version-id entry point gets a DownloadDocInfo from DownloadOperation, which reads
 * only its in-memory record map, so DownloadOperation.initDownloadCache must have run first or
 * every check reports false. Dynamic (external-link) downloads never count as offline and are
 * opened from the unencrypted store instead. The "hasExisted" variants also require the cached
 * record to carry a document id. Finding a library preview blob id may write it back into the
 * DownloadDocInfo passed in.
 */
package com.jalvovel.zenvovia.business.datamodel;

import android.text.TextUtils;

import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.io.File;

public class DocNodeHelper {

    /**
     * Returns false for a null or empty blob id without touching the store, and treats an empty or
     * null path from the store as a missing file. isMedia selects the video/audio lookup.
     */
    private static boolean blobFileExist(String blobId, boolean isMedia) {
        if (TextUtils.isEmpty(blobId)) {
            return false;
        }
        String normal = LocalFileStore.sharedInstance().getExistEncryptedOrVideoFilePath(blobId, isMedia);
        return !TextUtils.isEmpty(normal);
    }

    /**
     * Returns null when no record is cached, when the path does not exist, or when the path is a
     * directory rather than a regular file.
     */
    public static String getPathForOpen(String versionId) {
        DownloadDocInfo downloadDocInfo = DownloadOperation.getDownloadDocInfo(versionId);
        if(downloadDocInfo == null)
            return null;

        String downloadPath = null;
        //  应当区分是否外链下载
        if (downloadDocInfo.isDynamic()) {
            // Dynamic downloads are looked up by show blob id in the unencrypted store. All others
            // use the encrypted or media lookup, and the media flag is true for both video and
            // audio types.
            downloadPath = LocalFileStore.sharedInstance().getNoEncryptFilePath(downloadDocInfo.getShowBlobId());
        } else { //  不是外链下载文档，先判断有没有被加密
            String showBlobID = downloadDocInfo.getShowBlobId();
            downloadPath = LocalFileStore.sharedInstance().getExistEncryptedOrVideoFilePath(showBlobID,
                    downloadDocInfo.getDocumentType().isVideo() || downloadDocInfo.getDocumentType().isAudio());
        }

        if (FileSystemHelper.isPathExist(downloadPath)) {
            if (new File(downloadPath).isFile()) {
                return downloadPath;
            }
        }
        return null;
    }

    public static boolean hasAllOfflineFiles(String versionId) {
        DownloadDocInfo downloadDocInfo = DownloadOperation.getDownloadDocInfo(versionId);
        if (downloadDocInfo != null) {
            return hasAllOfflineFiles(downloadDocInfo);
        } else {
            return false;
        }
    }
    /**
     * The same as hasAllOfflineFiles, but also false when the cached record has a null or empty
     * document id.
     */
    public static boolean hasExistedOfflineFiles(String versionId) {
        boolean all = hasAllOfflineFiles(versionId);
        if (all) {
            DownloadRecordDBBean record = DownloadOperation.getDownloadRecordByVersionId(versionId);
            if (record != null && !TextUtils.isEmpty(record.getDocId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Requires the preview blob on disk and a non-empty document id on the cached record. The
     * primary blob is not checked.
     */
    public static boolean hasExistedPreviewOfflineFiles(String versionId) {
        boolean isDownload = hasPreviewOfflineFiles(versionId);
        if (isDownload) {
            DownloadRecordDBBean bean = DownloadOperation.getDownloadRecordByVersionId(versionId);
            if (bean != null && !TextUtils.isEmpty(bean.getDocId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires the primary blob on disk and a non-empty document id on the cached record. The
     * preview blob is not checked.
     */
    public static boolean hasExistedPrimaryOfflineFiles(String versionId) {
        boolean isDownload = hasPrimaryOfflineFiles(versionId);
        if (isDownload) {
            DownloadRecordDBBean bean = DownloadOperation.getDownloadRecordByVersionId(versionId);
            if (bean != null && !TextUtils.isEmpty(bean.getDocId())) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPreviewOfflineFiles(String versionId) {
        DownloadDocInfo downloadDocInfo = DownloadOperation.getDownloadDocInfo(versionId);
        if (downloadDocInfo != null) {
            return hasPreviewOfflineFiles(downloadDocInfo);
        } else {
            return false;
        }
    }

    public static boolean hasPrimaryOfflineFiles(String versionId) {
        DownloadDocInfo downloadDocInfo = DownloadOperation.getDownloadDocInfo(versionId);
        if (downloadDocInfo != null) {
            return hasPrimaryOfflineFiles(downloadDocInfo);
        } else {
            return false;
        }
    }

    /**
     * Returns false when no record is cached, so a false result does not prove that a preview id
     * exists.
     */
    public static boolean pdfPreviewBlobIdIsEmpty(String versionId) {
        DownloadDocInfo downloadDocInfo = DownloadOperation.getDownloadDocInfo(versionId);
        if (downloadDocInfo == null) {
            return false;
        } else {
            return TextUtils.isEmpty(downloadDocInfo.getPreviewBlobID());
        }
    }

    /**
     * True only when the primary blob exists and, for types that need PDF conversion, the preview
     * blob exists too. Types that need no conversion pass on the primary blob alone.
     */
    public static boolean hasAllOfflineFiles(DownloadDocInfo docInfo) {
        if (docInfo == null) {
            return false;
        } else if (docInfo.isDynamic()) {//  动态外链下载
            return false;
        } else if (!blobFileExist(docInfo.getPrimaryBlobId(),  docInfo.getDocumentType().isVideo() || docInfo.getDocumentType().isAudio())) {
            return false;
        } else {//  确保该下载文档类型可预览
            if (docInfo.getDocumentType().needConvertToPDF()) {
                String previewBlobId = null;
                // Library documents use the stored preview id, or else borrow the show id of a
                // cached record with the same source blob. Other products use the version id
                // itself as the preview blob id.
                if (docInfo.getProductType().isFromLibrary()) {
                    previewBlobId = docInfo.getPreviewBlobID();
                    if (TextUtils.isEmpty(previewBlobId)) {
                        String userId = UserInfoPrefs.instance().getUserId();
                        previewBlobId = DownloadOperation.getPreviewBlobIdByVersionId(userId, docInfo.getSourceBlobId());
                        if (!TextUtils.isEmpty(previewBlobId)) {
                            // Only the object passed in is updated. When it came from a version-id
                            // overload it is a freshly deserialized copy, so nothing is persisted.
                            docInfo.setPreviewBlobId(previewBlobId);
                        }
                    }
                } else {
                    previewBlobId = docInfo.getVersionId();
                }
                // A null preview id here, for example a library record whose show id equals its
                // source id, makes the check false.
                return blobFileExist(previewBlobId, false);
            } else {
                return true;
            }
        }
    }


    /**
     * Resolves the preview blob id the same way hasAllOfflineFiles does, but ignores the primary
     * blob.
     */
    public static boolean hasPreviewOfflineFiles(DownloadDocInfo docInfo) {
        if (docInfo == null) {
            return false;
        } else if (docInfo.isDynamic()) {//  动态外链下载
            return false;
        } else {
            String previewBlobId = null;
            if (docInfo.getProductType().isFromLibrary()) {
                previewBlobId = docInfo.getPreviewBlobID();
                if (TextUtils.isEmpty(previewBlobId)) {
                    String userId = UserInfoPrefs.instance().getUserId();
                    previewBlobId = DownloadOperation.getPreviewBlobIdByVersionId(userId, docInfo.getSourceBlobId());
                    if (!TextUtils.isEmpty(previewBlobId)) {
                        docInfo.setPreviewBlobId(previewBlobId);
                    }
                }
            } else {
                previewBlobId = docInfo.getVersionId();
            }
            return blobFileExist(previewBlobId, false);
        }
    }

    public static boolean hasPrimaryOfflineFiles(DownloadDocInfo docInfo) {
        if (docInfo == null) {
            return false;
        } else if (docInfo.isDynamic()) {//  动态外链下载
            return false;
        } else if (!blobFileExist(docInfo.getPrimaryBlobId(),  docInfo.getDocumentType().isVideo() || docInfo.getDocumentType().isAudio())) {
            return false;
        } else {
            return true;
        }
    }
}
