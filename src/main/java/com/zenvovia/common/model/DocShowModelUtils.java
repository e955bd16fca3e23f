package com.zenvovia.common.model;

import com.zenvovia.common.delivery.AppData;
import com.zenvovia.common.delivery.FormatData;
import com.zenvovia.common.delivery.LiveDocFormatData;
import com.zenvovia.common.delivery.NewsCenterAppData;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.jalvovel.zenvovia.business.contentoperation.CheckContentSupportDeleteUseCase;
import com.jalvovel.zenvovia.business.contentoperation.CheckContentSupportRenameUseCase;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;

public class DocShowModelUtils {


    /**
     * The product type is dereferenced several times, so it must be set on the view data before
     * this is called.
     */
    public static RequestDeliveryOption docNodeConvertToRequestDeliveryOption(DocShowViewData docShowViewModel) {
        // News center content carries its channel list in NewsCenterAppData; every other product
        // gets plain AppData.
        AppData appData = docShowViewModel.getProductType().isFromNewsCenter() ?
                new NewsCenterAppData(docShowViewModel.getProductType(), docShowViewModel.getBelongChannels())
                : new AppData(docShowViewModel.getProductType());
        FormatData formatData;
        // Dynamic documents carry the requested id and the converted PDF id; other documents carry
        // only the dynamic flag and the type.
        if (docShowViewModel.isDynamic()) {
            formatData = new LiveDocFormatData(docShowViewModel.getDocumentType(), docShowViewModel.getRequestedId(),
                    docShowViewModel.getConvertedPDFId());
        } else {
            formatData = new FormatData(docShowViewModel.isDynamic(), docShowViewModel.getDocumentType());
        }
        // The resource id lookup gets true for workspace products and false for every other
        // product.
        RequestDeliveryOption requestDeliveryOption = new RequestDeliveryOption(docShowViewModel.getFromLibrary(), appData,
                docShowViewModel.getName(), docShowViewModel.getVersionId(), docShowViewModel.getDocumentId(),
                docShowViewModel.getSize(), docShowViewModel.getSourceBlobId(),
                ViewBindDataDoc.getResourceIdByType(docShowViewModel.getDocumentType(),
                        docShowViewModel.getProductType().isFromWorkSpace()),
                formatData);

        requestDeliveryOption.setDeliveryOptionIds(docShowViewModel.getDeliveryOptionIDs());
        requestDeliveryOption.setOriginUrl(docShowViewModel.getOriginUrl());
        requestDeliveryOption.setAvailableOutputDefinitions(docShowViewModel.getAvailableOutputDefinitions());
        requestDeliveryOption.setProfileVersionId(docShowViewModel.getProfileVersionId());
        requestDeliveryOption.setMajorVersion(docShowViewModel.getMajorVersion());
        requestDeliveryOption.setMinorVersion(docShowViewModel.getMinorVersion());
        // The same full path fills the ZenvoVia full path here and the full path further down.
        requestDeliveryOption.setZenvoViaFullPath(docShowViewModel.getFullPath());
        requestDeliveryOption.setThumbnailBlobId(docShowViewModel.getThumbnailBlobId());
        // Rename and delete support are worked out only for workspace content from its
        // permissions; other products keep whatever RequestDeliveryOption holds by default.
        if (docShowViewModel.getProductType().isFromWorkSpace()) {
            requestDeliveryOption.setSupportRename(new CheckContentSupportRenameUseCase()
                    .invoke(docShowViewModel.getProductType(), docShowViewModel.getPermissions()));
            requestDeliveryOption.setSupportDelete(new CheckContentSupportDeleteUseCase()
                    .invoke(docShowViewModel.getProductType(), docShowViewModel.getPermissions()));
        }
        requestDeliveryOption.setFullPath(docShowViewModel.getFullPath());
        requestDeliveryOption.setType(docShowViewModel.getType());
        requestDeliveryOption.setOriginCollaborationContentId(docShowViewModel.getOriginCollaborationContentId());
        return requestDeliveryOption;
    }

    public static DocShowViewData fromDocNode(DocNode docNode) {
        DocShowViewData docShowViewData = new DocShowViewData();
        docShowViewData.setName(docNode.getName());
        docShowViewData.setDocumentId(docNode.getDocumentId());
        docShowViewData.setVersionId(docNode.getVersionId());
        // Library nodes supply their ZenvoVia full path and other nodes their plain full path, so
        // the view data's full path depends on where the node came from.
        if (docNode.getProductType().isFromLibrary()) {
            docShowViewData.setFullPath(docNode.getZenvoViaFullPath());
        } else {
            docShowViewData.setFullPath(docNode.getFullPath());
        }
        docShowViewData.setDocumentType(docNode.getDocumentType());
        docShowViewData.setProductType(docNode.getProductType());
        docShowViewData.setType(docNode.getType());
        docShowViewData.setBelongChannels(docNode.getBelongChannels());
        docShowViewData.setDescription(docNode.getDescription());
        docShowViewData.setCreateByUserId(docNode.getCreateByUserId());
        docShowViewData.setCreatedDate(docNode.getCreatedDate());
        docShowViewData.setPublishTime(docNode.getPublishTime());
        // Here the library flag comes from the node's own isFromLibrary, while fromDownloadInfo
        // works it out from the product type.
        docShowViewData.setFromLibrary(docNode.isFromLibrary());

        docShowViewData.setSize(docNode.getSize());
        docShowViewData.setOriginUrl(docNode.getOriginUrl());
        docShowViewData.setProfileVersionId(docNode.getProfileVersionId());
        docShowViewData.setHtmlSiteAccessUrl(docNode.getHtmlSiteAccessUrl());
        docShowViewData.setHtmlSiteStatus(docNode.getHtmlSiteStatus());
        docShowViewData.setUrl(docNode.getUrl());
        docShowViewData.setSourceBlobId(docNode.getSourceBlobId());
        docShowViewData.setOriginCollaborationContentId(docNode.getOriginCollaborationContentId());
        docShowViewData.setSharedToMe(docNode.getSharedToMe());
        docShowViewData.setSharedToOther(docNode.getSharedToOther());
        docShowViewData.setLastModifiedDate(docNode.getLastModifiedDate());
        docShowViewData.setVersionNumber(docNode.getVersionNumber());
        docShowViewData.setVersionType(docNode.getVersionType());
        docShowViewData.setWsCommentId(docNode.getWsCommentId());
        docShowViewData.setDynamic(docNode.isDynamic());
        docShowViewData.setOfflineOptions(docNode.getOfflineOptions());
        docShowViewData.setMP4ProgressiveBlobId(docNode.getMP4ProgressiveBlobId());
        docShowViewData.setDeliveryOptionIDs(docNode.getDeliveryOptionIDs());
        docShowViewData.setPermissions(docNode.getPermissions());
        docShowViewData.setParentFolderId(docNode.getParentFolderId());
        docShowViewData.setMajorVersion(docNode.getMajorVersion());
        docShowViewData.setMinorVersion(docNode.getMinorVersion());
        docShowViewData.setThumbnailBlobId(docNode.getThumbnailBlobId());
        docShowViewData.setThumbnailUrl(docNode.getThumbnailUrl());
        docShowViewData.setAvailableOutputDefinitions(docNode.getAvailableOutputDefinitions());
        docShowViewData.setRequestedId(docNode.getRequestedId());
        docShowViewData.setConvertedPDFId(docNode.getConvertedPDFId());
        docShowViewData.setSpaceId(docNode.getSpaceId());
        docShowViewData.setUniversalLink(docNode.getUniversalLink());
        docShowViewData.setCustomProperties(docNode.getCustomProperties());
        docShowViewData.setOwnerName(docNode.getOwnerName());
        return docShowViewData;
    }

    /**
     * Copies only the fields a download record holds and leaves the rest at their defaults. The
     * repository id becomes the profile version id.
     */
    public static DocShowViewData fromDownloadInfo(DownloadDocInfo downloadDocModel) {
        DocShowViewData docShowViewData = new DocShowViewData();
        docShowViewData.setName(downloadDocModel.getName());
        docShowViewData.setVersionId(downloadDocModel.getVersionId());
        docShowViewData.setFullPath(downloadDocModel.getFullPath());
        docShowViewData.setDocumentId(downloadDocModel.getDocumentId());
        docShowViewData.setProfileVersionId(downloadDocModel.getRepositoryId());
        docShowViewData.setProductType(downloadDocModel.getProductType());
        docShowViewData.setDocumentType(downloadDocModel.getDocumentType());
        docShowViewData.setDynamic(downloadDocModel.isDynamic());
        // Treats content as library content whenever the product type says so.
        docShowViewData.setFromLibrary(downloadDocModel.getProductType().isFromLibrary());
        docShowViewData.setOfflineOptions(downloadDocModel.getOfflineOptions());
        docShowViewData.setSourceBlobId(downloadDocModel.getSourceBlobId());
        docShowViewData.setSize(downloadDocModel.getSize());
        return docShowViewData;
    }

    /**
     * Reverses the mapping used by fromDownloadInfo: the profile version id goes back as the
     * repository id, and ids, type, size, offline options and path are carried across.
     */
    public static DownloadDocInfo toDownloadInfo(DocShowViewData docShowViewData) {
        DownloadDocInfo downloadDocInfo = new DownloadDocInfo();
        downloadDocInfo.setDocumentId(docShowViewData.getDocumentId());
        downloadDocInfo.setVersionId(docShowViewData.getVersionId());
        downloadDocInfo.setSourceBlobId(docShowViewData.getSourceBlobId());
        downloadDocInfo.setRepositoryId(docShowViewData.getProfileVersionId());
        downloadDocInfo.setSize(docShowViewData.getSize());
        downloadDocInfo.setDocumentType(docShowViewData.getDocumentType());
        downloadDocInfo.setOfflineOptions(docShowViewData.getOfflineOptions());
        downloadDocInfo.setProductType(docShowViewData.getProductType());
        downloadDocInfo.setDynamic(docShowViewData.isDynamic());
        downloadDocInfo.setFullPath(docShowViewData.getFullPath());
        return downloadDocInfo;
    }
}
