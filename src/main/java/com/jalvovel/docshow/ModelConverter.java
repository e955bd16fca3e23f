/*
 * Copies a DocShowViewData into a new DownloadDocInfo, taking blob ids from the locally stored
 * download record for the same version when one exists.
 */
package com.jalvovel.docshow;

import com.zenvovia.common.model.DocShowViewData;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;

public class ModelConverter {

    public static DownloadDocInfo fromDocNode(DocShowViewData node) {
        DownloadDocInfo docInfo = new DownloadDocInfo();
        docInfo.setName(node.getName());
        docInfo.setDocumentId(node.getDocumentId());
        docInfo.setProductType(node.getProductType());
        docInfo.setRepositoryId(node.getProfileVersionId());
        docInfo.setSourceBlobId(node.getSourceBlobId());

        //本地文档主附件ID以DownloadDocInfo中的为准
        DownloadDocInfo one = DownloadOperation.getDownloadDocInfo(node.getVersionId());
        // Without a stored record, the primary and preview blob ids stay unset unless the dynamic
        // rule below supplies a primary one.
        if (one != null) {
            docInfo.setPrimaryBlobId(one.getPrimaryBlobId());
            docInfo.setPreviewBlobId(one.getPreviewBlobID());
        }

        //动态文档的主附件ID优先使用convertedPDFId
        if (node.isDynamic() && node.getConvertedPDFId() != null) {
            docInfo.setPrimaryBlobId(node.getConvertedPDFId());
        }


        docInfo.setSize(node.getSize());
        docInfo.setVersionId(node.getVersionId());
        docInfo.setDocumentType(node.getDocumentType());
        docInfo.setDynamic(node.isDynamic());
        docInfo.setOfflineOptions(node.getOfflineOptions());
        docInfo.setFullPath(node.getFullPath());
        return docInfo;
    }
}
