/*
 * Models one document node in a list and derives what the interface offers for it: which menu
 * actions appear, which blob backs it, and its download, expiry and visibility flags.
 * initDocStatus fills in the derived state, reading the download queue for progress and the stored
 * download record for status, showId and docId. getActionList and getDocumentCartActionList then
 * branch on that status. Download status can later change through progress updates or through the
 * overload that maps the queue's status enum.
 */
package com.zenvovia.common.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zenvovia.common.R;
import com.zenvovia.common.delivery.DocumentAction;
import com.zenvovia.common.util.DocHelper;
import com.zenvovia.common.util.DocumentUtil;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;

import java.util.ArrayList;

public class DocumentDocNodeV1 extends DocNodeV1 {

    /**
     * Values of offlineOptions that permit offline use: getActionList accepts both 1 and 3, while
     * getDocumentCartActionList accepts only 1.
     */
    private static final int ALLOW_DOWNLOAD = 1;
    private static final int AUTO_DOWNLOAD = 3;
    /**
     * Codes held in downloadStatus: NONE means downloading is not possible, and ALLOW means it is
     * possible but no record says downloaded, downloading or waiting.
     */
    public static final int DOWNLOAD_STATUS_NONE = 0;
    public static final int DOWNLOAD_STATUS_DOWNLOADED = 1;
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 2;
    public static final int DOWNLOAD_STATUS_DOWNLOAD_WAITING = 3;
    public static final int DOWNLOAD_STATUS_ALLOW = 4;

    private String convertPdfId;

    private String offlineContentEndOfExpiredDate;
    /**
     * Nullable; the getter reads null as 0, which checkOfflineExpired treats as having no expiry
     * period.
     */
    private Long offlineContentExpiredTimeSeconds;
    private int offlineOptions;
    private int majorVersion;
    private int minorVersion;
    private DocumentTypeV1 documentType;
    private int docTypeResource;
    private boolean isDynamic;
    private boolean isVisible;

    private boolean isNonSupport;

    private String versionId;
    private String docId;
    /**
     * Serves as the primary blob id for PAGE documents. It is overwritten from the download record
     * whenever a record exists for versionId.
     */
    private String showId;
    private String fullPath;
    private String sourceBlobId;
    private String thumbnailBlobId;
    private String mP4ProgressiveBlobId;
    private Long size;
    private String versionDateCreated;
    private String originUrl;

    private boolean isExpire;

    private ArrayList<String> deliveryOptions;

    /**
     * Holds one of the DOWNLOAD_STATUS_* codes; only DOWNLOADED and ALLOW produce an offline entry
     * in either action list.
     */
    private int downloadStatus;
    /**
     * A percentage: initDocStatus multiplies the queue's fraction by 100 and truncates it, so a
     * fraction of 0.456 is stored as 45.
     */
    private int downloadProgress;


    /**
     * Always starts with the detail action. An offline entry is added only for a non-dynamic,
     * non-article document whose offlineOptions is 1 or 3 and whose type is neither EMAIL_TEMPLATE
     * nor null. Status DOWNLOADED offers removal, ALLOW offers taking offline, and NONE,
     * DOWNLOADING or WAITING add nothing. For example, offlineOptions 3 with status 4 yields
     * detail plus take offline.
     */
    public ArrayList<Pair<DocumentAction, String>> getActionList(Context context) {
        final ArrayList<Pair<DocumentAction, String>> optionActionList = new ArrayList<>();
        optionActionList.add(getAction(DocumentAction.Option_Detail, context.getResources().getString(R.string.secondary_menu_view_detail)));

        if (!isDynamic && documentType != DocumentTypeV1.ARTICLE && ((getOfflineOptions() == ALLOW_DOWNLOAD) || (getOfflineOptions() == AUTO_DOWNLOAD))
                && !isKnownTypeButNotSupported()) {
            switch (getDownloadStatus()) {
                case DOWNLOAD_STATUS_DOWNLOADED:
                    optionActionList.add(getAction(DocumentAction.Option_Take_Offline, context.getResources().getString(R.string.secondary_menu_remove_offline)));
                    break;
                case DOWNLOAD_STATUS_ALLOW:
                    optionActionList.add(getAction(DocumentAction.Option_Take_Offline, context.getResources().getString(R.string.secondary_menu_take_offline)));
            }
        }
        return optionActionList;
    }

    public String getConvertPdfId() {
        return convertPdfId;
    }

    public ArrayList<String> getDeliveryOptions() {
        return deliveryOptions;
    }

    public String getDocId() {
        return docId;
    }

    public int getDocTypeResource() {
        return docTypeResource;
    }

    /**
     * Same shape as getActionList but stricter on offlineOptions: only 1 qualifies, so an
     * auto-download document (3) gets just the detail action here. It also skips the
     * EMAIL_TEMPLATE/null type check and reads the downloadStatus field directly.
     */
    public ArrayList<Pair<DocumentAction, String>> getDocumentCartActionList(Context context) {
        ArrayList<Pair<DocumentAction, String>> optionActionList = new ArrayList<>();
        optionActionList.add(getAction(DocumentAction.Option_Detail, context.getResources().getString(R.string.secondary_menu_view_detail)));
        if (isDynamic || documentType == DocumentTypeV1.ARTICLE || getOfflineOptions() != ALLOW_DOWNLOAD) {
            return optionActionList;
        }
        switch (downloadStatus) {
            case DOWNLOAD_STATUS_DOWNLOADED:
                optionActionList.add(getAction(DocumentAction.Option_Take_Offline, context.getResources().getString(R.string.secondary_menu_remove_offline)));
                break;
            case DOWNLOAD_STATUS_ALLOW:
                optionActionList.add(getAction(DocumentAction.Option_Take_Offline, context.getResources().getString(R.string.secondary_menu_take_offline)));
        }
        return optionActionList;
    }

    public DocumentTypeV1 getDocumentType() {
        return documentType;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getMP4ProgressiveBlobId() {
        return mP4ProgressiveBlobId;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public String getOfflineContentEndOfExpiredDate() {
        return offlineContentEndOfExpiredDate;
    }

    public Long getOfflineContentExpiredTimeSeconds() {
        return offlineContentExpiredTimeSeconds == null ? 0L : offlineContentExpiredTimeSeconds;
    }

    public int getOfflineOptions() {
        return offlineOptions;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    /**
     * Checked in order: PAGE uses showId, video types use the MP4 progressive blob, dynamic
     * documents use the converted PDF, and all others use the source blob. documentType must be
     * set before calling, because a null type fails the PAGE test and then has isVideo called on
     * it.
     */
    public String getPrimaryBlobID() {
        return getDocumentType() == DocumentTypeV1.PAGE ? showId
                : getDocumentType().isVideo() ? getMP4ProgressiveBlobId()
                : isDynamic() ? getConvertPdfId()
                : getSourceBlobId();
    }

    public String getShowId() {
        return showId;
    }

    public Long getSize() {
        return size;
    }

    public String getSourceBlobId() {
        return sourceBlobId;
    }

    public String getThumbnailBlobId() {
        return thumbnailBlobId;
    }

    /**
     * Overrides the parent's accessor to return this class's own versionDateCreated field, which
     * the overriding setter below writes.
     */
    @Override
    public String getVersionDateCreated() {
        return versionDateCreated;
    }

    public String getVersionId() {
        return versionId;
    }

    /**
     * Expiry is evaluated only when the caller asks for it (initDocStatus passes shareFragment);
     * otherwise the document counts as not expired.
     */
    private boolean checkDocExpired(boolean checkExpired) {
        if (!checkExpired) {
            return false;
        }
        return checkOfflineExpired();
    }

    // Expired when the offline end date has passed, or when the expiry period counted from the created date has run out.
    private boolean checkOfflineExpired() {
        // An end date that is null, empty or the literal text "null" is skipped. Any other end
        // date at or before the current time makes the document expired.
        String expiredDate = getOfflineContentEndOfExpiredDate();
        if (!(expiredDate == null || TextUtils.isEmpty(expiredDate) || expiredDate.equals("null")) && DateUtil.parseGMT2Date(expiredDate).getTime() <= System.currentTimeMillis()) {
            return true;
        }
        String createDate = getCreatedDate();
        if (!(expiredDate == null || !TextUtils.isEmpty(createDate) || expiredDate.equals("null"))) {
            long expiredSeconds = getOfflineContentExpiredTimeSeconds();
            // A zero period, which is also what a null period reads as, means no time limit, so
            // this branch reports not expired.
            if (expiredSeconds == 0L) {
                return false;
            }
            if (DateUtil.dateFromServerSideDateStr(createDate).getTime() + (expiredSeconds) < System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    private Pair<DocumentAction, String> getAction(DocumentAction action, String actionName) {
        return new Pair<>(action, actionName);
    }

    private int getResourceIdByType() {
        return getResourceIdByType(getDocumentType());
    }

    private int getResourceIdByType(DocumentTypeV1 type) {
        return DocumentUtil.getResourceIdByType(type);
    }

    /**
     * Looks up the stored download record for this versionId. If one exists, it copies the
     * record's showId and docId onto this node, then maps the record's status text to a code by
     * comparing it against the DownloadStatus names. No record, or a status other than Downloaded,
     * Downloading or Waiting, gives ALLOW.
     */
    private int initDownloadStatusByDB() {
        DownloadRecordDBBean bean = DownloadOperation.getDownloadRecordByVersionId(getVersionId());
        if (bean != null) {
            setShowId(bean.getShowId());
            setDocId(bean.getDocId());
            if (bean.getStatus().equals(DownloadOperation.DownloadStatus.Downloaded.toString())) {
                return DOWNLOAD_STATUS_DOWNLOADED;
            } else if (bean.getStatus().equals(DownloadOperation.DownloadStatus.Downloading.toString())) {
                return DOWNLOAD_STATUS_DOWNLOADING;
            } else if (bean.getStatus().equals(DownloadOperation.DownloadStatus.Waiting.toString())) {
                return DOWNLOAD_STATUS_DOWNLOAD_WAITING;
            }
        }
        return DOWNLOAD_STATUS_ALLOW;
    }

    /**
     * Order matters: download status must be settled before visibility, because visibility reads
     * it. A node that DocHelper says cannot be downloaded gets NONE with progress 0, skipping the
     * queue and the record lookup. Visibility is true outside a share fragment, and inside one
     * only when the document is downloaded or isShared is true. For example, shareFragment true,
     * status ALLOW and isShared false leave the node invisible.
     */
    public void initDocStatus(boolean shareFragment, boolean isShared) {
        setDocTypeResource(getResourceIdByType());
        if (!DocHelper.isCanDownloadInZenvoVia(this)) {
            setDownloadStatus(DOWNLOAD_STATUS_NONE);
            setDownloadProgress(0);
        } else {
            setDownloadProgress((int) (DocDownloadingQueue.instance().getDownloadProgress(getVersionId()) * 100.0));
            setDownloadStatus(initDownloadStatusByDB());
        }
        setExpire(checkDocExpired(shareFragment));
        // Always reset to false here, whatever it held before; isNotSupportOpen takes its answer
        // from the document type instead.
        setNonSupport(false);
        setVisible(!shareFragment || getDownloadStatus() == DOWNLOAD_STATUS_DOWNLOADED || isShared);
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public boolean isExpire() {
        return isExpire;
    }

    /**
     * A null type also counts as unsupported, which keeps such nodes out of the offline entry in
     * getActionList.
     */
    public boolean isKnownTypeButNotSupported() {
        return getDocumentType() == DocumentTypeV1.EMAIL_TEMPLATE || getDocumentType() == null;
    }

    public boolean isNonSupport() {
        return isNonSupport;
    }

    public boolean isNotSupportOpen() {
        return isKnownTypeButNotSupported();
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setConvertPdfId(String convertPdfId) {
        this.convertPdfId = convertPdfId;
    }

    public void setDeliveryOptions(ArrayList<String> deliveryOptions) {
        this.deliveryOptions = deliveryOptions;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocTypeResource(int docTypeResource) {
        this.docTypeResource = docTypeResource;
    }

    public void setDocumentType(DocumentTypeV1 documentType) {
        this.documentType = documentType;
    }

    public void setDownloadProgress(int progress) {
        downloadProgress = progress;
    }

    /**
     * Only progress above 99, in effect 100, moves the status to DOWNLOADED. Lower values leave
     * the status unchanged, so a progress update never downgrades it.
     */
    public void setDownloadProgressAndStatus(int progress) {
        setDownloadProgress(progress);
        if (progress > 99) {
            setDownloadStatus(DOWNLOAD_STATUS_DOWNLOADED);
        }
    }

    public void setDownloadStatus(int status) {
        downloadStatus = status;
    }

    public void setDynamic(boolean dynamic) {
        isDynamic = dynamic;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setMP4ProgressiveBlobId(String mP4ProgressiveBlobId) {
        this.mP4ProgressiveBlobId = mP4ProgressiveBlobId;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public void setNonSupport(boolean nonSupport) {
        isNonSupport = nonSupport;
    }

    public void setOfflineContentEndOfExpiredDate(String endOfExpiredDate) {
        offlineContentEndOfExpiredDate = endOfExpiredDate;
    }

    public void setOfflineContentExpiredTimeSeconds(Long seconds) {
        offlineContentExpiredTimeSeconds = seconds;
    }

    public void setOfflineOptions(int offlineOptions) {
        this.offlineOptions = offlineOptions;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        this.sourceBlobId = sourceBlobId;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        this.thumbnailBlobId = thumbnailBlobId;
    }

    @Override
    public void setVersionDateCreated(String versionDateCreated) {
        this.versionDateCreated = versionDateCreated;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Refreshes showId and docId from the download record without touching the download status;
     * when there is no record, both keep their current values.
     */
    public void updateFromDownloadRecord() {
        DownloadRecordDBBean bean = DownloadOperation.getDownloadRecordByVersionId(getVersionId());
        if (bean != null) {
            setShowId(bean.getShowId());
            setDocId(bean.getDocId());
        }
    }

    /**
     * Maps the queue's status: SUCCESS becomes DOWNLOADED, DOWNLOADING and WAITING become their
     * matching codes, and any other value, including null, becomes ALLOW.
     */
    public void setDownloadStatus(DocDownloadingStatus status) {
        int downloadStatus = DOWNLOAD_STATUS_ALLOW;
        if (status == DocDownloadingStatus.SUCCESS) {
            downloadStatus = DOWNLOAD_STATUS_DOWNLOADED;
        } else if (status == DocDownloadingStatus.DOWNLOADING) {
            downloadStatus = DOWNLOAD_STATUS_DOWNLOADING;
        } else if (status == DocDownloadingStatus.WAITING) {
            downloadStatus = DOWNLOAD_STATUS_DOWNLOAD_WAITING;
        }
        setDownloadStatus(downloadStatus);
    }

}
