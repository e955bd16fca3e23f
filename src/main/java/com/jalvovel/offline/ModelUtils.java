/*
 * Builds DownloadDocInfo records from either of two document node models. The DocumentDocNodeV1
 * overload copies fields across with a fixed product type. The DocNode overload picks the primary
 * blob by document kind, takes the preview blob id from the record DownloadOperation returns for
 * the version id, and picks the path by whether the node is from the library.
 */
package com.jalvovel.offline;

import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.util.CommonModelUtils;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;

public class ModelUtils {

    /**
     * For library items, the repository id comes from the profile version id, the product type is
     * always ZenvoVia, and the path is the ZenvoVia full path.
     */
    public static DownloadDocInfo fromDocNode(DocumentDocNodeV1 item) {
        DownloadDocInfo downloadDocInfo = new DownloadDocInfo();
        downloadDocInfo.setName(item.getName());
        downloadDocInfo.setDocumentId(item.getDocId());
        downloadDocInfo.setProductType(SeismicProductType.ZenvoVia);
        downloadDocInfo.setRepositoryId(item.getProfileVersionId());
        downloadDocInfo.setSourceBlobId(item.getSourceBlobId());
        downloadDocInfo.setPrimaryBlobId(item.getPrimaryBlobID());
        // The V1 node's show id serves as the preview blob id.
        downloadDocInfo.setPreviewBlobId(item.getShowId());
        downloadDocInfo.setSize(item.getSize());
        downloadDocInfo.setVersionId(item.getVersionId());
        // The V1 node's document type is converted through CommonModelUtils before it is stored.
        downloadDocInfo.setDocumentType(CommonModelUtils.toDocumentType(item.getDocumentType()));
        downloadDocInfo.setDynamic(item.isDynamic());
        downloadDocInfo.setOfflineOptions(item.getOfflineOptions());
        downloadDocInfo.setFullPath(item.getZenvoViaFullPath());
        return downloadDocInfo;
    }

    public static DownloadDocInfo fromDocNode(DocNode docNode) {
        DownloadDocInfo downloadDocInfo = new DownloadDocInfo();
        downloadDocInfo.setName(docNode.getName());
        downloadDocInfo.setDocumentId(docNode.getDocumentId());
        downloadDocInfo.setProductType(docNode.getProductType());
        downloadDocInfo.setRepositoryId(docNode.getProfileVersionId());
        downloadDocInfo.setSourceBlobId(docNode.getSourceBlobId());
        // Video is checked first, so a dynamic video still gets its MP4 progressive blob; a
        // dynamic non-video gets the converted PDF, anything else the source blob.
        downloadDocInfo.setPrimaryBlobId(docNode.getDocumentType().isVideo() ? docNode.getMP4ProgressiveBlobId()
                : docNode.isDynamic() ? docNode.getConvertedPDFId()
                : docNode.getSourceBlobId());

        // Set PreviewBlobID
        DownloadDocInfo docInfo = DownloadOperation.getDownloadDocInfo(docNode.getVersionId());
        // With no record for this version id, the preview blob id is not set here.
        if (null != docInfo) {
            downloadDocInfo.setPreviewBlobId(docInfo.getPreviewBlobID());
        }

        downloadDocInfo.setSize(docNode.getSize());
        downloadDocInfo.setVersionId(docNode.getVersionId());
        downloadDocInfo.setDocumentType(docNode.getDocumentType());
        downloadDocInfo.setDynamic(docNode.isDynamic());
        downloadDocInfo.setOfflineOptions(docNode.getOfflineOptions());

        // Library nodes use their ZenvoVia path so the download maps to the library location.
        if (docNode.isFromLibrary()) {
            downloadDocInfo.setFullPath(docNode.getZenvoViaFullPath());
        } else {
            // Other nodes keep their own full path.
            downloadDocInfo.setFullPath(docNode.getFullPath());
        }
        return downloadDocInfo;
    }
}
