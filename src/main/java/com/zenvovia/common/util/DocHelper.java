package com.zenvovia.common.util;

import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.DocumentTypeV1;

import java.util.Date;

/**
 * Download and expiry rules of documents shown from the content library (V1 nodes) and from
 * workspaces.
 */
public class DocHelper {

    /** offlineOptions values that let a document be taken offline: allowed and auto download. */
    private static final int ALLOW_DOWNLOAD = 1;
    private static final int AUTO_DOWNLOAD = 3;

    /**
     * The same rules as for a workspace document, read from the V1 node; doc must not be null.
     */
    public static boolean isCanDownloadInZenvoVia(DocumentDocNodeV1 doc) {
        return isCanDownloadInWorkSpace(doc.getDocumentType(), doc.isDynamic(), doc.getOfflineOptions());
    }

    /**
     * A document can be downloaded when it is a file (not a link, an article, a Google file or a
     * template), is not dynamic, and its offline option allows download.
     */
    public static boolean isCanDownloadInWorkSpace(DocumentTypeV1 type, boolean isDynamic, int offlineOptions) {
        // Any other offlineOptions value, for example 0 or 2, blocks download whatever the type.
        if (type == null || isDynamic || (offlineOptions != ALLOW_DOWNLOAD && offlineOptions != AUTO_DOWNLOAD)) {
            return false;
        }
        switch (type) {
            case URL:
            case YOUTUBE:
            case VIMEO:
            case EMAIL_TEMPLATE:
            case MICROAPP:
            case GFORM:
                return false;
            default:
                // Types not listed above reach this point; the ones flagged by isArticle or
                // isGsuite are still excluded.
                return !type.isArticle() && !type.isGsuite();
        }
    }

    /**
     * A document is expired when the server says so; a downloadable document shown offline is
     * also expired when its offline end date has passed or its offline period, counted from its
     * creation, has run out.
     */
    public static boolean checkDocExpired(DocNode doc, boolean isOffline, boolean isAdmin) {
        // The server's flag counts in every mode, online or offline.
        if (doc.isExpired()) {
            return true;
        }
        // Online, or when this user may not download the document, only the server's flag counts.
        if (!isOffline || !DocumentUtil.isCanDownload(doc, isAdmin)) {
            return false;
        }
        long now = System.currentTimeMillis();
        String endDate = doc.getOfflineContentEndOfExpiredDate();
        // An empty end date or the literal text "null" means there is no end date. A date that
        // fails to parse is also ignored.
        if (!TextUtils.isEmpty(endDate) && !"null".equals(endDate)) {
            Date end = DateUtil.parseGMT2Date(endDate);
            // The document expires at the end date itself (<=), while the period check below needs
            // now to be strictly past.
            if (end != null && end.getTime() <= now) {
                return true;
            }
        }
        long expiredSeconds = doc.getOfflineContentExpiredTimeSeconds();
        String createdDate = doc.getCreatedDate();
        if (expiredSeconds > 0 && !TextUtils.isEmpty(createdDate)) {
            Date created = DateUtil.dateFromServerSideDateStr(createdDate);
            // For example, 86400 seconds after a creation time t gives expiry once now passes t +
            // 86,400,000 ms. An unparsable creation date counts as not expired.
            return created != null && created.getTime() + expiredSeconds * 1000L < now;
        }
        return false;
    }
}
