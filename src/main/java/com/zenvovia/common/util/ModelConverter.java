package com.zenvovia.common.util;

import android.text.TextUtils;

import com.zenvovia.common.model.DocumentTypeV1;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CustPropertyJsonModel;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.contentdiscovery.contract.ContentObjectType;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityContentThumbnail;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityDeliveryOption;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFilesInfo;
import com.jalvovel.zenvovia.repository.newscenter.EntityNCDocumentDetail;
import com.jalvovel.zenvovia.repository.newscenter.NCModelConvertor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;

public class ModelConverter extends com.jalvovel.zenvovia.gateway.ModelConverter {


    /**
     * Maps a news-center detail field by field. Format and object type come from the deprecated
     * fields, and the pair format 54 with object type 25 is stored as format -19.
     */
    public static DocNode NCDocToDocNode(EntityNCDocumentDetail docDetail){
        DocNode doc = new DocNode();
        doc.setProductType(SeismicProductType.NewsCenter);
        doc.setDocumentId(docDetail.getContentId());
        doc.setName(docDetail.getName());
        // special format remapping for this format / object type combination
        if(docDetail.getDeprecated_Format() == 54 &&
                docDetail.getDeprecated_ObjectType() == 25){
            doc.setFormat(-19);
        }else {
            doc.setFormat(docDetail.getDeprecated_Format());
        }
        doc.setObjectType(docDetail.getDeprecated_ObjectType());
        // Must run after setFormat and setObjectType above. When it matches, it overwrites both
        // values, so moving it earlier would let those lines undo it.
        setFormatFromType(docDetail, doc);
        doc.setNativeFormat(docDetail.getFormat());
        // The type is chosen from the detail's dynamic flag, which setDynamic also copies onto
        // the DocNode below.
        doc.setDocumentType(getType(NCModelConvertor.getDocumentFormatForNC(docDetail.getType(),docDetail.getFormat()),
                docDetail.getIsDynamic()));
        doc.setSourceBlobId(docDetail.getSourceBlobId());
        doc.setZenvoViaFullPath(docDetail.getDeprecated_ZenvoViaFullPath());
        doc.setVersionId(docDetail.getVersionId());
        doc.setSize(docDetail.getSize());
        doc.setDescription(docDetail.getDescription());
        doc.setOfflineContentEndOfExpiredDate(docDetail.getOfflineExpireOn());
        doc.setOfflineContentExpiredTimeSeconds(docDetail.getOfflineExpireAfterSeconds());
        doc.setExpired(docDetail.getIsExpired());
        doc.setThumbnailBlobId(docDetail.getThumbnailBlobId());
        doc.setOriginUrl(docDetail.getOriginUrl());
        doc.setRating(docDetail.getRating());
        doc.setFavorite(docDetail.getIsFavorite());
        doc.setCreatedDate(docDetail.getPublishTime());
        doc.setMajorVersion(docDetail.getMajorVersion());
        doc.setMinorVersion(docDetail.getMinorVersion());
        doc.setDynamic(docDetail.getIsDynamic());
        // The thumbnail list gets a single element, the main thumbnail id. With no thumbnail id it
        // keeps whatever default DocNode has.
        if(docDetail.getThumbnailBlobId() != null) {
            doc.setContentThumbnailIds(new ArrayList<String>(Arrays.asList(docDetail.getThumbnailBlobId())));
        }
        doc.setSourceBlobId(docDetail.getSourceBlobId());
        // News-center documents always get an empty delivery list, unlike the library mapper,
        // which leaves the field unset when the source has none.
        doc.setDeliveryOptions(new ArrayList<>());
        doc.setBelongChannels(docDetail.getBelongChannelProfileList());
        doc.setUniversalLink(docDetail.getUniversalLink());
        doc.setVersionDateCreated(docDetail.getVersionDateCreated());
        return doc;
    }

    /**
     * Turns each custom property into a key/value model: name becomes the key and a copy of its
     * values list becomes the value. blockingGet runs the chain on the calling thread. A null
     * source list leaves the node untouched. Each entity's values must be non-null, because the
     * ArrayList copy constructor throws on null.
     */
    private static void setCustomProperties(EntityFilesInfo source, DocNode doc){
        if(source.getCustomProperties() != null) {
            doc.setCustProperties(Observable.fromIterable(source.getCustomProperties())
                    .map(entity -> {
                        CustPropertyJsonModel property = new CustPropertyJsonModel();
                        property.setKey(entity.getName());
                        property.setValue(new ArrayList<>(entity.getValues()));
                        return property;
                    })
                    .collectInto(new ArrayList<CustPropertyJsonModel>(), ArrayList::add)
                    .blockingGet());
        }
    }

    /**
     * Resolves a DocumentTypeV1 from the source's format and type and stores its converted integer
     * as the format. The object type then follows the enum, for example ARTICLE gives 35 and
     * MICROAPP gives 41. Every kind not listed falls back to 25.
     */
    private static void setFormatAndType(EntityFilesInfo source, DocNode doc){
        DocumentTypeV1 formatEnum = DocumentTypeV1.toDocumentType(source.getFormat(), source.getType());
        doc.setFormat(formatEnum.convertToDocumentType().getI());
        switch (formatEnum) {
            case FLOW:
                doc.setObjectType(30);
                break;
            case ARTICLE:
                doc.setObjectType(35);
                break;
            case PAGE:
                doc.setObjectType(36);
                break;
            case HTML_ARCHIVE:
                doc.setObjectType(37);
                break;
            case EMAIL_TEMPLATE:
                doc.setObjectType(39);
                break;
            case MICROAPP:
                doc.setObjectType(41);
                break;
            default:
                doc.setObjectType(25);
        }
    }

    /**
     * Acts only when the deprecated format equals DocumentType.JSON's value and the deprecated
     * type is 30. It then copies both as format and object type. Any other pair leaves the node as
     * it was.
     */
    private static void setFormatFromType(EntityNCDocumentDetail source, DocNode doc){
        int docFormat = source.getDeprecated_Format();
        int docType = source.getDeprecated_Type();
        if(docFormat == DocumentType.JSON.getI() && docType == 30){
            doc.setFormat(docFormat);
            doc.setObjectType(docType);
        }
    }

    /**
     * Any object that is not an EntityFilesInfo is cast, so a different type throws
     * ClassCastException. Null fails the instanceof test and reaches the parent as a null
     * EntityDCDocument.
     */
    public static DocNode toDocNode(Object source){
        if(source instanceof EntityFilesInfo){
            return ModelConverter.toDocNode((EntityFilesInfo)source);
        }else{
            return com.jalvovel.zenvovia.gateway.ModelConverter.DCDocToDocNode((EntityDCDocument)source);
        }
    }

    /**
     * Maps a library file info and marks the node as coming from the library. The same full path
     * fills both the ZenvoVia path and the plain path.
     */
    public static DocNode toDocNode(EntityFilesInfo docDetail){
        DocNode doc = new DocNode();
        doc.setName(docDetail.getName());
        doc.setDocumentId(docDetail.getContentId());
        doc.setProductType(SeismicProductType.ZenvoVia);
        doc.setLastModifiedDate(docDetail.getLastModifiedTime());
        doc.setCreatedDate(docDetail.getCreateTime());
        doc.setZenvoViaFullPath(docDetail.getFullPath());
        doc.setProfileVersionId(docDetail.getProfileVersionId());
        doc.setFullPath(docDetail.getFullPath());
        doc.setSourceBlobId(docDetail.getSourceBlobId());
        doc.setThumbnailBlobId(docDetail.getThumbnailBlobId());
        // Collects thumbnail blob ids in list order. A null list leaves the field unset.
        if(docDetail.getContentThumbnailList() != null) {
            doc.setContentThumbnailIds(Observable.fromIterable(docDetail.getContentThumbnailList())
                    .map(EntityContentThumbnail::getThumbnailBlobId)
                    .collectInto(new ArrayList<String>(), ArrayList::add)
                    .blockingGet());
        }
        doc.setMP4ProgressiveBlobId(docDetail.getMP4ProgressiveBlobId());
        doc.setSize(docDetail.getSize());
        // Sets format and object type from the V1 enum mapping. Nothing later in this method
        // overwrites them.
        setFormatAndType(docDetail, doc);
        doc.setVersionId(docDetail.getVersionId());
        doc.setMajorVersion(docDetail.getMajorVersion());
        doc.setMinorVersion(docDetail.getMinorVersion());
        doc.setExpired(docDetail.isExpired());
        doc.setOfflineContentEndOfExpiredDate(docDetail.getExpiredTime());
        doc.setOfflineOptions(docDetail.getOfflineOption());
        doc.setFavorite(docDetail.isFavorite());
        // The dynamic flag is derived from the numeric type id converted to its decimal string.
        doc.setDynamic(ContentObjectType.IsDynamic(String.valueOf(docDetail.getTypeId())));
        // A missing URL object gives an empty string rather than null.
        doc.setUrl(docDetail.getUrl() != null ? docDetail.getUrl().getUrl() : "" );
        //origin url's priority is higher than onlineUrl
        doc.setOriginUrl(TextUtils.isEmpty(docDetail.getOriginUrl()) ? docDetail.getOnlineUrl() : docDetail.getOriginUrl());
        doc.setRating(docDetail.getContentRatingValue());
        doc.setDescription(docDetail.getDescription());
        doc.setFromLibrary(true);
        // Keeps only the id of each delivery option, in order. A null list leaves delivery options
        // unset.
        if(docDetail.getDeliveryOptions() != null) {
            doc.setDeliveryOptions(Observable.fromIterable(docDetail.getDeliveryOptions())
                    .map(EntityDeliveryOption::getId)
                    .collectInto(new ArrayList<String>(), ArrayList::add)
                    .blockingGet());
        }
        setCustomProperties(docDetail, doc);
        doc.setUniversalLink(docDetail.getUniversalLink());
        return doc;
    }
}
