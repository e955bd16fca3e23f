/*
 * Converts backend folder-listing and document-detail entities into DocNodeV1 models, accepting
 * either the newer profile entities or the legacy response models as a plain Object. Each Function
 * factory and Object overload checks the runtime type, then either maps a new entity here or hands
 * a legacy one to DocNodeV1.convertToDocNodeV1. A folder listing becomes a Pair whose first list
 * holds folders and whose second list holds documents, each kept in the order the backend returned
 * them. All members are static and keep no state.
 */
package com.jalvovel.zenvovia.data;

import android.text.TextUtils;
import android.util.Pair;

import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.model.DocNodeV1;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.DocumentTypeV1;
import com.zenvovia.common.model.FolderDocNodeV1;
import com.jalvovel.zenvovia.repository.content.dc.entity.DCFolder;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFolderItemsResponseModel;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityDeliveryOption;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFilesInfo;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFolderItems;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityItemInfo;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntitySourceContent;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class DataMapper extends com.zenvovia.common.model.DataMapper {

    private DataMapper() {

    }

    /**
     * Builds a predicate that is true when the new EntityFolderItems has a non-empty universal
     * link or the legacy model has a non-empty ZenvoVia full path. Null or empty values give
     * false. The input must be one of these two types, because anything else is cast to the legacy
     * model.
     */
    public static Function<Object, Boolean> folderItemsExist() {
        return o ->
                !TextUtils.isEmpty(isNewFolderItems(o) ?
                        ((EntityFolderItems) o).getUniversalLink() :
                        ((EntityFolderItemsResponseModel) o).getZenvoViaFullPath());
    }

    private static boolean isNewFolderItems(Object o) {
        return o instanceof EntityFolderItems;
    }

    /**
     * headerValue is used only on the legacy path, where it is passed to
     * DocNodeV1.convertToDocNodeV1. It is ignored for EntityFolderItems.
     */
    public static Function<Object, Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>>> toDocNode(final String headerValue) {
        return o ->
                isNewFolderItems(o) ?
                        toDocNode(((EntityFolderItems) o)) :
                        DocNodeV1.convertToDocNodeV1(((EntityFolderItemsResponseModel) o), headerValue);
    }

    /**
     * EntityFilesInfo goes through the local overload below. Any other object is cast to
     * EntityDocDetailInfo and converted by DocNodeV1.
     */
    public static DocumentDocNodeV1 toDocNodeV1(Object o) {
        return isNewFilesInfo(o) ?
                toDocNodeV1(((EntityFilesInfo) o)) :
                DocNodeV1.convertToDocNodeV1(((EntityDocDetailInfo) o));
    }

    /**
     * Reads the universal link of an EntityItemInfo, and otherwise the share link of a DCFolder.
     */
    public static String toUniversalLink(Object o) {
        String universalLink = o instanceof EntityItemInfo ?
                ((EntityItemInfo) o).getUniversalLink() :
                ((DCFolder) o).getShareLink();
        // Turns null into an empty string, so callers never get null back.
        return TextUtils.isEmpty(universalLink) ? "" : universalLink;
    }

    /**
     * Splits the items by isFolder. For example, values [folder A, doc B, folder C] give first =
     * [A, C] and second = [B]. A null argument or a null values list returns the pair with both
     * lists empty rather than null.
     */
    public static Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> toDocNode(EntityFolderItems entityFolderItems) {
        Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> pair = new Pair</*folders*/>(new ArrayList</*folders*/>(),
                /*docs*/new ArrayList<>());
        if (entityFolderItems != null && entityFolderItems.getValues() != null) {
            for (EntityItemInfo entityItemInfo : entityFolderItems.getValues()) {
                if (entityItemInfo.isFolder()) {
                    DocNodeV1 node = new FolderDocNodeV1();
                    node.setId(entityItemInfo.getId());
                    node.setName(entityItemInfo.getName());
                    node.setProfileVersionId(entityItemInfo.getProfileVersionId());
                    node.setZenvoViaFullPath(entityItemInfo.getFullPath());
                    // Dates are copied only when source content is present; otherwise they are
                    // left as the new node has them.
                    EntitySourceContent entitySourceContent = entityItemInfo.getSourceContent();
                    if (entitySourceContent != null) {
                        node.setCreatedDate(entitySourceContent.getCreatedTime());
                        node.setLastModifiedDate(entitySourceContent.getLastModifiedTime());
                        node.setPublishTime(entitySourceContent.getPublishTime());
                    }
                    pair.first.add(((FolderDocNodeV1) node));
                } else {
                    DocumentDocNodeV1 node = new DocumentDocNodeV1();
                    node.setId(entityItemInfo.getId());
                    node.setName(entityItemInfo.getName());
                    node.setProfileVersionId(entityItemInfo.getProfileVersionId());
                    node.setZenvoViaFullPath(entityItemInfo.getFullPath());
                    node.setFullPath(entityItemInfo.getFullPathName());
                    node.setOfflineOptions(entityItemInfo.getOfflineOption());
                    // Nodes built from a listing are marked not expired; only the detail mapping
                    // below reads an expiry flag.
                    node.setExpire(false);
                    // Collects each delivery option's id into a new list in iteration order. The
                    // stream is synchronous, so blockingGet finishes on this thread. fromIterable
                    // rejects null, so the item must supply a delivery option list.
                    node.setDeliveryOptions((ArrayList) Observable.fromIterable(entityItemInfo.getDeliveryOptions()).map(EntityDeliveryOption::getId).collectInto(new ArrayList<>(), ArrayList::add).blockingGet());
                    node.setVersionDateCreated(entityItemInfo.getVersionDateCreated());
                    EntitySourceContent entitySourceContent = entityItemInfo.getSourceContent();
                    if (entitySourceContent != null) {
                        node.setVersionId(entitySourceContent.getContentVersionId());
                        node.setDocumentType(DocumentTypeV1.toDocumentType(entitySourceContent.getFormat(), entitySourceContent.getType()));
                        node.setCreatedDate(entitySourceContent.getCreatedTime());
                        node.setLastModifiedDate(entitySourceContent.getLastModifiedTime());
                        node.setPublishTime(entitySourceContent.getPublishTime());
                        // Turns the signed relative thumbnail path into a medium-size image URL
                        // through ImageService; the detail mapping copies a blob id unchanged
                        // instead.
                        node.setThumbnailBlobId(ImageService.call().imageUrl(entitySourceContent.getThumbnailRelativePathWithSignature(), ImageSize.Medium));
                        node.setMajorVersion(entitySourceContent.getMajorVersion());
                        node.setMinorVersion(entitySourceContent.getMinorVersion());
                        node.setSize(entitySourceContent.getSize());
                        node.setDynamic(DocNodeV1.isDynamicType(entitySourceContent.getType()));
                        // Must come after setDocumentType above, because the PDF conversion id is
                        // derived from the document type already stored on the node.
                        node.setConvertPdfId(DocNodeV1.getConvertPdfId(node.getDocumentType()));
                        node.setOriginUrl(entitySourceContent.getOriginUrl());
                        node.setSourceBlobId(entitySourceContent.getSourceBlobId());
                        node.setDocId(entitySourceContent.getContentId());
                    }
                    pair.second.add((node));
                }
            }
        }
        return pair;
    }

    /**
     * Unlike the listing mapping, this reads the expiry flag, the MP4 progressive blob id and a
     * ready thumbnail blob id, and it fills both path fields from getFullPath. The argument must
     * not be null.
     */
    public static DocumentDocNodeV1 toDocNodeV1(EntityFilesInfo entityDocDetailInfo) {
        DocumentDocNodeV1 docNodeV1 = new DocumentDocNodeV1();
        docNodeV1.setId(entityDocDetailInfo.getId());
        docNodeV1.setDocId(entityDocDetailInfo.getContentId());
        docNodeV1.setVersionId(entityDocDetailInfo.getVersionId());
        docNodeV1.setName(entityDocDetailInfo.getName());
        docNodeV1.setZenvoViaFullPath(entityDocDetailInfo.getFullPath());
        docNodeV1.setFullPath(entityDocDetailInfo.getFullPath());
        docNodeV1.setOfflineOptions(entityDocDetailInfo.getOfflineOption());
        docNodeV1.setMajorVersion(entityDocDetailInfo.getMajorVersion());
        docNodeV1.setMinorVersion(entityDocDetailInfo.getMinorVersion());
        docNodeV1.setMP4ProgressiveBlobId(entityDocDetailInfo.getMP4ProgressiveBlobId());
        docNodeV1.setDocumentType(DocumentTypeV1.toDocumentType(entityDocDetailInfo.getFormat(), entityDocDetailInfo.getType()));
        docNodeV1.setCreatedDate(entityDocDetailInfo.getCreateTime());
        docNodeV1.setPublishTime(entityDocDetailInfo.getPublishTime());
        docNodeV1.setLastModifiedDate(entityDocDetailInfo.getLastModifiedTime());
        docNodeV1.setThumbnailBlobId(entityDocDetailInfo.getThumbnailBlobId());
        docNodeV1.setSize(entityDocDetailInfo.getSize());
        docNodeV1.setSourceBlobId(entityDocDetailInfo.getSourceBlobId());
        docNodeV1.setOriginUrl(entityDocDetailInfo.getOriginUrl());
        docNodeV1.setExpire(entityDocDetailInfo.isExpired());
        docNodeV1.setDynamic(DocNodeV1.isDynamicType(entityDocDetailInfo.getType()));
        docNodeV1.setSourceBlobId(entityDocDetailInfo.getSourceBlobId());
        docNodeV1.setDeliveryOptions((ArrayList) Observable.fromIterable(entityDocDetailInfo.getDeliveryOptions()).map(EntityDeliveryOption::getId).collectInto(new ArrayList<>(), ArrayList::add).blockingGet());
        return docNodeV1;
    }

}
