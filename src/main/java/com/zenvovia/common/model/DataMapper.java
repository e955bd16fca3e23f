/*
 * Turns file records that arrive either as EntityFilesInfo or as EntityDocDetailInfo into the
 * single EntityDocDetailInfo shape. toDetailInfo and fileToUniversalLink branch on isNewFilesInfo,
 * and any object that is not an EntityFilesInfo is cast to EntityDocDetailInfo, so other types
 * throw ClassCastException. filesInfoToDetailInfo copies fields one by one, takes the dynamic flag
 * from DocNodeV1.isDynamicType, and builds its array fields with RxJava pipelines. Those pipelines
 * are collected with blockingGet, so each conversion finishes before the method returns.
 */
package com.zenvovia.common.model;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityArticleMetadata;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFormApp;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityContentForm;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityDeliveryOption;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFilesInfo;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityIIdentityCommon;

import io.reactivex.Observable;

import java.util.List;

public class DataMapper {
    /**
     * The constructor does nothing because every method is static; being protected, it still lets
     * subclasses use isNewFilesInfo.
     */
    protected DataMapper() {
        //Do nothing
    }

    /**
     * Reads the link from whichever of the two types the object is, and turns a null or empty link
     * into "" so callers never get null.
     */
    public static String fileToUniversalLink(Object file) {
        String link = isNewFilesInfo(file) ? ((EntityFilesInfo) file).getUniversalLink()
                : ((EntityDocDetailInfo) file).getUniversalLink();
        if (TextUtils.isEmpty(link)) {
            return "";
        }
        return link;
    }

    public static EntityDocDetailInfo filesInfoToDetailInfo(EntityFilesInfo filesInfo) {
        EntityDocDetailInfo detailInfo = new EntityDocDetailInfo();
        detailInfo.setId(filesInfo.getId());

        detailInfo.setName(filesInfo.getName());
        detailInfo.setContentId(filesInfo.getContentId());
        detailInfo.setVersionId(filesInfo.getVersionId());
        detailInfo.setCID(filesInfo.getCid());
        detailInfo.setVersionExpireOn(filesInfo.getExpiredTime());
        detailInfo.setIsExpired(filesInfo.isExpired());
        detailInfo.setDescription(filesInfo.getDescription());
        // The owner is read without a null check, so the input must carry an owner or a
        // NullPointerException is thrown here.
        EntityIIdentityCommon owner = filesInfo.getOwner();
        detailInfo.setOwnerId(owner.getId());
        detailInfo.setOwnerName(owner.getName());
        detailInfo.setPublishTime(filesInfo.getPublishTime());
        detailInfo.setFormat(filesInfo.getFormat());
        detailInfo.setType(filesInfo.getType());
        detailInfo.setVersionDateCreated(filesInfo.getVersionDateCreated());
        detailInfo.setDeprecated_ZenvoViaFullPath(filesInfo.getFullPath());
        detailInfo.setOriginUrl(filesInfo.getOnlineUrl());
        detailInfo.setMajorVersion(filesInfo.getMajorVersion());
        detailInfo.setMinorVersion(filesInfo.getMinorVersion());
        detailInfo.setSize(filesInfo.getSize());
        detailInfo.setSourceBlobId(filesInfo.getSourceBlobId());
        detailInfo.setSourceUrl(filesInfo.getSourceUrl());
        detailInfo.setThumbnailBlobId(filesInfo.getThumbnailBlobId());
        detailInfo.setThumbnailRelativePathWithSignature(filesInfo.getThumbnailRelativePathWithSignature());
        detailInfo.setIsFavorite(filesInfo.isFavorite());
        detailInfo.setRating(filesInfo.getContentRatingValue());

        // True only for the types "Presentation" or "Document" after trimming, so the flag follows
        // the files type and is not copied from the source.
        boolean isDynamic = DocNodeV1.isDynamicType(filesInfo.getType());
        detailInfo.setIsDynamic(isDynamic);
        detailInfo.setUniversalLink(filesInfo.getUniversalLink());
        detailInfo.setDeliveryOptions(toDeliveryOptionsArray(filesInfo.getDeliveryOptions()));
        // A null form list leaves formApps unset rather than empty. Otherwise each form is mapped
        // through toFormApp in list order and collected into an array.
        if (filesInfo.getContentForms() != null) {
            detailInfo.setFormApps(Observable.fromIterable(filesInfo.getContentForms()).map(DataMapper::toFormApp).toList()
                    .map(list -> list.toArray(new EntityFormApp[0]))
                    .blockingGet());
        }
        if (filesInfo.getArticleMetadata() != null) {
            detailInfo.setArticleMetadata(new EntityArticleMetadata(filesInfo.getArticleMetadata().getArticleId()));
        }
        return detailInfo;
    }

    protected static boolean isNewFilesInfo(Object file) {
        return file instanceof EntityFilesInfo;
    }

    /**
     * A null list gives null, not an empty array, so absence is kept. Each option is reduced to
     * its id and order is kept, e.g. options with ids a and b give {"a", "b"}.
     */
    private static String[] toDeliveryOptionsArray(List<EntityDeliveryOption> deliveryOptions) {
        if (deliveryOptions == null) {
            return null;
        }
        return Observable.fromIterable(deliveryOptions).map(EntityDeliveryOption::getId).toList()
                .map(list -> list.toArray(new String[0])).blockingGet();
    }

    /**
     * An EntityFilesInfo is converted into a new detail object; any other input is returned as the
     * same reference, cast and not copied.
     */
    public static EntityDocDetailInfo toDetailInfo(Object file) {
        if (isNewFilesInfo(file)) {
            return filesInfoToDetailInfo((EntityFilesInfo) file);
        }
        return (EntityDocDetailInfo) file;
    }

    /**
     * Builds one form entry; a null delivery option list on the form stays null on the result.
     */
    private static EntityFormApp toFormApp(EntityContentForm entityContentForm) {
        EntityFormApp formApp = new EntityFormApp();
        formApp.setName(entityContentForm.getName());
        formApp.setDocumentId(entityContentForm.getFormId());
        formApp.setVersionId(entityContentForm.getFormId());
        formApp.setDeliveryOptions(toDeliveryOptionsArray(entityContentForm.getDeliveryOptions()));
        return formApp;
    }
}
