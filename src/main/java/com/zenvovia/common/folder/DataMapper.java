/*
 * Converts folder listing responses into a pair of lists, with folders first and documents second.
 * The Object overload routes each response by its runtime type: an EntityFolderItems is mapped
 * field by field here, and anything else is handed to DocNodeV1.convertToDocNodeV1 as a response
 * model. In the field-by-field mapping each item goes to exactly one list according to isFolder,
 * in input order. The richer fields are filled only when the item carries source content.
 */
package com.zenvovia.common.folder;

import android.util.Pair;

import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.model.DocNodeV1;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.DocumentTypeV1;
import com.zenvovia.common.model.FolderDocNodeV1;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFolderItemsResponseModel;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityDeliveryOption;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFolderItems;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityItemInfo;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntitySourceContent;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;

import io.reactivex.Observable;

import java.util.ArrayList;

public final class DataMapper {
    private DataMapper() {
    }

    /**
     * folderId is used only on the response-model path, and the EntityFolderItems path ignores it.
     * Any other runtime type fails the cast with a ClassCastException. Null fails instanceof, so
     * it reaches convertToDocNodeV1 as null.
     */
    public static Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> toItemPair(Object entityFolderItems, String folderId) {
        if (entityFolderItems instanceof EntityFolderItems) {
            return toItemPair((EntityFolderItems) entityFolderItems);
        }
        return DocNodeV1.convertToDocNodeV1((EntityFolderItemsResponseModel) entityFolderItems, folderId);
    }

    /**
     * Both lists start empty, so an item list with no values yields a pair of two empty lists
     * rather than null.
     */
    public static Pair<ArrayList<FolderDocNodeV1>,ArrayList<DocumentDocNodeV1>> toItemPair(EntityFolderItems entityFolderItems) {
        Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> result = new Pair<>(
                new ArrayList<>(),
                new ArrayList<>());
        for (EntityItemInfo item : entityFolderItems.getValues()) {
            EntitySourceContent sourceContent = item.getSourceContent();
            if (item.isFolder()) {
                FolderDocNodeV1 folderDocNodeV1 = new FolderDocNodeV1();
                folderDocNodeV1.setProfileVersionId(item.getProfileVersionId());
                folderDocNodeV1.setZenvoViaFullPath(item.getFullPath());
                folderDocNodeV1.setName(item.getName());
                folderDocNodeV1.setId(item.getId());
                folderDocNodeV1.setLastModifiedDate(item.getLastModifiedTime());
                // Publish time first falls back to the last modified time and is replaced below
                // when source content exists; documents get no such fallback.
                folderDocNodeV1.setPublishTime(item.getLastModifiedTime());
                if (sourceContent != null) {
                    folderDocNodeV1.setCreatedDate(sourceContent.getCreatedTime());
                    folderDocNodeV1.setPublishTime(sourceContent.getPublishTime());
                }
                result.first.add(folderDocNodeV1);
            } else {
                DocumentDocNodeV1 documentDocNodeV1 = new DocumentDocNodeV1();
                documentDocNodeV1.setProfileVersionId(item.getProfileVersionId());
                documentDocNodeV1.setZenvoViaFullPath(item.getFullPath());
                documentDocNodeV1.setName(item.getName());
                documentDocNodeV1.setId(item.getId());
                documentDocNodeV1.setOfflineOptions(item.getOfflineOption());
                documentDocNodeV1.setLastModifiedDate(item.getLastModifiedTime());
                // Without source content a document keeps only its profile version, paths, name,
                // id, offline options and modified date. Its type, versions, thumbnail, size and
                // delivery options stay unset.
                if (sourceContent != null) {
                    documentDocNodeV1.setVersionId(sourceContent.getContentVersionId());
                    documentDocNodeV1.setDocumentType(DocumentTypeV1.toDocumentType(sourceContent.getFormat(), sourceContent.getType()));
                    documentDocNodeV1.setCreatedDate(sourceContent.getCreatedTime());
                    documentDocNodeV1.setPublishTime(sourceContent.getPublishTime());
                    // The thumbnail field receives the medium-size image address that ImageService
                    // builds from the signed relative path, not a raw blob id.
                    documentDocNodeV1.setThumbnailBlobId(ImageService.call().imageUrl(sourceContent.getThumbnailRelativePathWithSignature(), ImageSize.Medium));
                    documentDocNodeV1.setMajorVersion(sourceContent.getMajorVersion());
                    documentDocNodeV1.setMinorVersion(sourceContent.getMinorVersion());
                    documentDocNodeV1.setSize(sourceContent.getSize());
                    documentDocNodeV1.setDynamic(DocNodeV1.isDynamicType(sourceContent.getType()));
                    documentDocNodeV1.setOriginUrl(sourceContent.getOriginUrl());
                    documentDocNodeV1.setSourceBlobId(sourceContent.getSourceBlobId());
                    documentDocNodeV1.setDocId(sourceContent.getContentId());
                    // FullPath comes from getFullPathName, while ZenvoViaFullPath above comes
                    // from getFullPath.
                    documentDocNodeV1.setFullPath(item.getFullPathName());
                    documentDocNodeV1.setExpire(false);
                    // Delivery options are reduced to their ids and collected synchronously with
                    // blockingGet, so the list is complete before the document is added to the
                    // result.
                    if (item.getDeliveryOptions() != null) {
                        documentDocNodeV1.setDeliveryOptions(
                                (ArrayList) Observable
                                        .fromIterable(item.getDeliveryOptions())
                                        .map(EntityDeliveryOption::getId)
                                        .collectInto(new ArrayList<>(), ArrayList::add)
                                        .blockingGet());
                    }
                }
                result.second.add(documentDocNodeV1);
            }
        }

        return result;
    }
}
