/*
 * Holds the common fields of a library listing node, plus static converters between server
 * entities, nodes and delivery requests. The listing converter takes a folder response and splits
 * its items into folder nodes and document nodes, returned as a Pair of lists. Document items take
 * most of their fields from the item's additional info, including metadata JSON that is parsed
 * into key-to-string-list properties. A path argument decides whether document ids are swapped for
 * full-path ids. Other converters build a RequestDeliveryOption from a document node and a
 * document node from an EntityDocDetailInfo.
 */
package com.zenvovia.common.model;

import android.util.Pair;

import com.zenvovia.common.delivery.AppData;
import com.zenvovia.common.delivery.FormatData;
import com.zenvovia.common.delivery.LiveDocFormatData;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.util.DocumentUtil;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityZenvoViaItemResponseModel;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFolderItemsResponseModel;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable, so every field type, including the map of lists, must be serializable
 * for a node to be written out.
 */
public class DocNodeV1 implements Serializable {
    private String id;
    private String name;
    private String createdDate;
    private String lastModifiedDate;
    private String publishTime;
    private String zenvoViaFullPath;
    private String profileVersionId;
    private SelectStatus selectType;
    private String VersionDateCreated;
    /**
     * Maps each custom property key to its string values. It stays null until set;
     * getCustomProperties hides that null and getMetaData does not.
     */
    private HashMap<String, ArrayList<String>> metaData;

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Never returns null. When nothing is set, a fresh empty map is returned without being stored,
     * so entries put into it are lost.
     */
    public HashMap<String, ArrayList<String>> getCustomProperties() {
        if (metaData == null) {
            return new HashMap<>();
        }
        return metaData;
    }

    public String getZenvoViaFullPath() {
        return zenvoViaFullPath;
    }

    public String getId() {
        return id;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public HashMap<String, ArrayList<String>> getMetaData() {
        return metaData;
    }

    public String getName() {
        return name;
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public SelectStatus getSelectType() {
        return selectType;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        this.zenvoViaFullPath = zenvoViaFullPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setMetaData(HashMap<String, ArrayList<String>> metaData) {
        this.metaData = metaData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSelectType(SelectStatus selectType) {
        this.selectType = selectType;
    }

    /**
     * Dynamic nodes get LiveDocFormatData with a null requested id and the node's convert-PDF id.
     * All other nodes get plain FormatData, whose dynamic argument is always false on that branch.
     */
    public static RequestDeliveryOption convertToDeliveryOption(DocumentDocNodeV1 documentDocNode) {
        FormatData formatData;
        if (documentDocNode.isDynamic()) {
            formatData = new LiveDocFormatData(documentDocNode.getDocumentType().convertToDocumentType(), null,
                    documentDocNode.getConvertPdfId());

        } else {
            formatData = new FormatData(documentDocNode.isDynamic(), documentDocNode.getDocumentType().convertToDocumentType());
        }
        // Always built as a library request with ZenvoVia app data. The resource id is looked up
        // with the second flag false.
        RequestDeliveryOption requestDeliveryOption = new RequestDeliveryOption(true, new AppData(SeismicProductType.ZenvoVia),
                documentDocNode.getName(), documentDocNode.getVersionId(), documentDocNode.getDocId(),
                documentDocNode.getSize(), documentDocNode.getSourceBlobId(),
                DocumentUtil.getResourceIdByType(documentDocNode.getDocumentType().convertToDocumentType(), false),
                formatData);
        requestDeliveryOption.setMajorVersion(documentDocNode.getMajorVersion());
        requestDeliveryOption.setMinorVersion(documentDocNode.getMinorVersion());
        requestDeliveryOption.setZenvoViaFullPath(documentDocNode.getZenvoViaFullPath());
        requestDeliveryOption.setThumbnailBlobId(documentDocNode.getThumbnailBlobId());
        requestDeliveryOption.setDeliveryOptionIds(documentDocNode.getDeliveryOptions());
        requestDeliveryOption.setOriginUrl(documentDocNode.getOriginUrl());
        requestDeliveryOption.setProfileVersionId(documentDocNode.getProfileVersionId());
        requestDeliveryOption.setFullPath(documentDocNode.getFullPath());
        return requestDeliveryOption;
    }

    public static String getConvertPdfId(DocumentTypeV1 type) {
        return type.needConvertToPDF() ? null : null;
    }

    /**
     * Null gives false. The value is trimmed and then matched case-sensitively, e.g. " Document "
     * gives true and "document" gives false.
     */
    public static boolean isDynamicType(String type) {
        if (type == null) {
            return false;
        }
        return type.trim().equals("Presentation") || type.trim().equals("Document");
    }

    /**
     * Returns two empty lists, never null, when the response or its item list is null. Items keep
     * their response order within each list.
     */
    public static Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> convertToDocNodeV1(
            EntityFolderItemsResponseModel entityFolderItemsResponseModel, String path) {

        Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> entity = new Pair(new ArrayList<FolderDocNodeV1>(),
                new ArrayList<DocumentDocNodeV1>());

        if (entityFolderItemsResponseModel == null) {
            return entity;
        }
        if (entityFolderItemsResponseModel.getItems() == null) {
            return entity;
        }
        for (EntityZenvoViaItemResponseModel entityZenvoViaItemResponseModel :
                entityFolderItemsResponseModel.getItems()) {

            if (entityZenvoViaItemResponseModel.isFolder()) {
                FolderDocNodeV1 folderDocNodeV1 = new FolderDocNodeV1();
                folderDocNodeV1.setProfileVersionId(entityFolderItemsResponseModel.getProfileVersionId());
                folderDocNodeV1.setZenvoViaFullPath(entityFolderItemsResponseModel.getZenvoViaFullPath());
                folderDocNodeV1.setName(entityZenvoViaItemResponseModel.getName());
                folderDocNodeV1.setId(entityZenvoViaItemResponseModel.getId());
                // Replaces the response-level path set a few lines above, so the item id is the
                // value that remains.
                folderDocNodeV1.setZenvoViaFullPath(entityZenvoViaItemResponseModel.getId());

                // Without additional info the folder keeps only its name, id and paths; every date
                // stays null.
                if (entityZenvoViaItemResponseModel.getDocumentAdditionalInfo() != null) {
                    // The created date is filled from the publish time, so both fields hold the
                    // same value.
                    folderDocNodeV1.setCreatedDate(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getPublishTime());
                    folderDocNodeV1.setLastModifiedDate(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getLastModified());
                    folderDocNodeV1.setPublishTime(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getPublishTime());
                    folderDocNodeV1.setVersionDateCreated(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getVersionDateCreated());
                }
                entity.first.add(folderDocNodeV1);

            } else {

                DocumentDocNodeV1 documentDocNodeV1 = new DocumentDocNodeV1();
                documentDocNodeV1.setProfileVersionId(entityFolderItemsResponseModel.getProfileVersionId());
                documentDocNodeV1.setZenvoViaFullPath(entityFolderItemsResponseModel.getZenvoViaFullPath());
                documentDocNodeV1.setName(entityZenvoViaItemResponseModel.getName());
                documentDocNodeV1.setId(entityZenvoViaItemResponseModel.getId());
                documentDocNodeV1.setZenvoViaFullPath(entityZenvoViaItemResponseModel.getId());
                // Offline options are copied even when the item has no additional info, unlike
                // every field in the block below.
                documentDocNodeV1.setOfflineOptions(entityZenvoViaItemResponseModel.getOfflineOptions());
                if (entityZenvoViaItemResponseModel.getDocumentAdditionalInfo() != null) {
                    documentDocNodeV1.setVersionId(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getVersionId());
                    // The type is worked out from both the source format and the source object
                    // type.
                    documentDocNodeV1.setDocumentType(DocumentTypeV1.toDocumentType(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getSourceFormat(),
                            entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getSourceObjectType()));

                    documentDocNodeV1.setCreatedDate(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getPublishTime());
                    documentDocNodeV1.setLastModifiedDate(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getLastModified());
                    documentDocNodeV1.setPublishTime(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getPublishTime());
                    documentDocNodeV1.setVersionDateCreated(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getVersionDateCreated());
                    // The stored value is the medium-size image address that ImageService builds
                    // from the signed relative path, not a raw blob id.
                    documentDocNodeV1.setThumbnailBlobId(ImageService.call().imageUrl(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo()
                            .getThumbnailRelativePathWithSignature(), ImageSize.Medium));
                    documentDocNodeV1.setMajorVersion(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getMajorVersion());
                    documentDocNodeV1.setMinorVersion(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getMinorVersion());
                    documentDocNodeV1.setSize(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getSize());
                    // The dynamic flag comes from the source object type, the same string passed
                    // to isDynamicType elsewhere.
                    documentDocNodeV1.setDynamic(isDynamicType(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getSourceObjectType()));
                    documentDocNodeV1.setConvertPdfId(getConvertPdfId(documentDocNodeV1.getDocumentType()));

                    documentDocNodeV1.setOriginUrl(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getOriginUrl());
                    documentDocNodeV1.setOfflineContentEndOfExpiredDate(entityZenvoViaItemResponseModel
                            .getDocumentAdditionalInfo().getExpirationDate());
                    documentDocNodeV1.setSourceBlobId(entityZenvoViaItemResponseModel
                            .getDocumentAdditionalInfo().getSourceBlobId());
                    documentDocNodeV1.setDocId(entityZenvoViaItemResponseModel
                            .getDocumentAdditionalInfo().getContentObjectId());
                    documentDocNodeV1.setFullPath(entityZenvoViaItemResponseModel.getFullPathName());

                    // Only a null expiration date sets expire to false; a non-null date leaves the
                    // flag as it was.
                    if (entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getExpirationDate() == null) {
                        documentDocNodeV1.setExpire(false);
                    }

                    // The delivery options array is copied into a mutable ArrayList. A null array
                    // leaves the node's list unset.
                    if (entityZenvoViaItemResponseModel.getDeliveryOptions() != null) {
                        documentDocNodeV1.setDeliveryOptions(new ArrayList<>(Arrays.asList(entityZenvoViaItemResponseModel.getDeliveryOptions())));
                    }
                    // For the Recent, Favorites and Popular paths, an item with a full-path id
                    // takes it as both id and path, e.g. path "/Recent" with fullPathId "X" gives
                    // id "X". Any other path, including "root", keeps the item id.
                    if (entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getFullPathId() != null
                            && path != null && (path.equals(DocPath.RECENT.getPath()) || path.equals(DocPath.FAVORITES.getPath()) ||
                            path.equals(DocPath.POPULAR.getPath()))) {
                        documentDocNodeV1.setId(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getFullPathId());
                        documentDocNodeV1.setZenvoViaFullPath(entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getFullPathId());
                    }

                    // A null metadata leaves jsonStr null, so the parsing below is skipped.
                    String jsonStr = entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getMetaData() == null ? null
                            : entityZenvoViaItemResponseModel.getDocumentAdditionalInfo().getMetaData().toString();

                    if (null != jsonStr) {
                        HashMap<String, ArrayList<String>> properties = new HashMap<>();
                        try {
                            JSONObject configJson = new JSONObject(jsonStr.toString());

                            Iterator<String> iter = configJson.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                // Only array values are kept; keys whose values are plain strings,
                                // numbers or objects are dropped, e.g. {"a":["x",1],"b":"y"} gives
                                // a=[x].
                                if (configJson.opt(key) != null && configJson.opt(key) instanceof JSONArray) {
                                    properties.put(key, getValueList((JSONArray) configJson.opt(key)));
                                }
                            }
                            // The map is set only after the whole object parses. A JSONException
                            // leaves metaData unset, and the node is still added to the list.
                            documentDocNodeV1.setMetaData(properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                entity.second.add(documentDocNodeV1);
            }
        }
        return entity;
    }

    /**
     * Keeps only String entries in order, so ["x", 2, null, "y"] gives [x, y]. A null array gives
     * an empty list.
     */
    private static ArrayList<String> getValueList(JSONArray jsonArray) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        for (int index = 0; index < jsonArray.length(); index++) {
            if (jsonArray.get(index) instanceof String) {
                list.add((String) jsonArray.get(index));
            }
        }
        return list;
    }

    public String getVersionDateCreated() {
        return VersionDateCreated;
    }

    public void setVersionDateCreated(String versionDateCreated) {
        VersionDateCreated = versionDateCreated;
    }

    /**
     * The entity's delivery options must be non-null, because Arrays.asList on a null array throws
     * NullPointerException here.
     */
    public static DocumentDocNodeV1 convertToDocNodeV1(EntityDocDetailInfo entityDocDetailInfo) {
        DocumentDocNodeV1 dov = new DocumentDocNodeV1();
        dov.setId(entityDocDetailInfo.getId());
        dov.setName(entityDocDetailInfo.getName());
        dov.setDeliveryOptions(new ArrayList<String>(Arrays.asList(entityDocDetailInfo.getDeliveryOptions())));
        dov.setZenvoViaFullPath(entityDocDetailInfo.getDeprecated_ZenvoViaFullPath());
        // Only the exact string "Allowed" maps to 1; any other value, including null, maps to 0.
        dov.setOfflineOptions("Allowed".equals(entityDocDetailInfo.getOfflineOption()) ? 1 : 0);
        dov.setVersionId(entityDocDetailInfo.getVersionId());
        // The source object type is passed as "", so the document type rests on the format alone.
        dov.setDocumentType(DocumentTypeV1.toDocumentType(entityDocDetailInfo.getFormat(), ""));
        dov.setCreatedDate(entityDocDetailInfo.getPublishTime());
        dov.setThumbnailBlobId(entityDocDetailInfo.getThumbnailBlobId());
        dov.setSize(entityDocDetailInfo.getSize());
        dov.setExpire(entityDocDetailInfo.getIsExpired());
        dov.setDynamic(entityDocDetailInfo.getIsDynamic());
        dov.setSourceBlobId(entityDocDetailInfo.getSourceBlobId());
        return dov;
    }
}
