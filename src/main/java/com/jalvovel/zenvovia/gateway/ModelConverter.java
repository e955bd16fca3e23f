/*
 * Maps document and folder records from the library (the DC and home-content entities) and from
 * the workspace services (EntityWSContent, EntityWSDocBasicInfo and the V2 content and detail
 * entities) into DocNode and FolderNode, and copies delivery option records in both directions.
 * The folder mappers loop or recurse over child records and pass each document to a document
 * mapper, so one call can build a whole tree. Several mappers come in pairs: a short overload
 * creates a fresh node and delegates to an overload that fills a node supplied by the caller.
 * Private helpers turn delivery lists, custom property maps and permission names or actions into
 * the lists the nodes hold. Every method is static and the class keeps no fields, so the only
 * ordering that matters is the order of steps inside each mapper.
 */
package com.jalvovel.zenvovia.gateway;

import android.text.TextUtils;

import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentVersionTypeJsonModel;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CustPropertyJsonModel;
import com.jalvovel.zenvovia.gateway.datamodel.CustomizedSettingsInfo;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCFolder;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityHomeContentNode;
import com.jalvovel.zenvovia.repository.zenvovia.utils.ModelUtils;
import com.jalvovel.zenvovia.repository.model.DeliverOptionType;
import com.jalvovel.zenvovia.repository.model.DocumentFormat;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentPermission;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentVersionType;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityListFolder;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityWSContent;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityWSDocBasicInfo;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityAction;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityGetVersionInfoV2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Detail;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2File;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Url;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2Version;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolder;
import com.jalvovel.zenvovia.repository.workspace2.entity.delivery.EntityDelivery;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static mappers from repository and API entities to the gateway's DocNode and FolderNode, and
 * back for delivery options. Library sources set fromLibrary to true and the ZenvoVia product
 * type; workspace sources set it to false and the WorkSpace product type.
 */
public class ModelConverter {

    /**
     * Converts a library document array into a list in the same order. A null array gives an empty
     * list rather than null, so callers can iterate the result without checking it.
     */
    public static ArrayList<DocNode> DCDocArrayToDocNodeList(EntityDCDocument[] docs) {
        ArrayList<DocNode> docList = new ArrayList<>();

        if (docs != null) {
            for (EntityDCDocument doc : docs) {
                docList.add(ModelConverter.DCDocToDocNode(doc));
            }
        }

        return docList;
    }

    /**
     * Creates an empty DocNode and lets the two-argument overload fill it, so both entry points
     * map a document the same way.
     */
    public static DocNode DCDocToDocNode(EntityDCDocument sourceDoc) {
        DocNode docNode = new DocNode();
        return DCDocToDocNode(sourceDoc, docNode);
    }

    /**
     * Converts a library folder array into a list in the same order. A null array gives an empty
     * list, which also ends the recursion in DCFolderToFolderNode when a folder has no subfolders.
     */
    public static ArrayList<FolderNode> DCFolderArrayToFolderNodeList(EntityDCFolder[] folders) {
        ArrayList<FolderNode> folderList = new ArrayList<>();

        if (folders != null) {
            for (EntityDCFolder folder : folders) {
                folderList.add(ModelConverter.DCFolderToFolderNode(folder));
            }
        }

        return folderList;
    }

    /**
     * Builds a folder node and recurses into its documents and subfolders, so the result mirrors
     * the depth of the source tree. Leaves have null document and subfolder arrays and come back
     * with empty lists.
     */
    public static FolderNode DCFolderToFolderNode(EntityDCFolder sourceFolder) {
        FolderNode folderNode = new FolderNode();

        folderNode.setId(sourceFolder.getId());
        // The ZenvoVia path and the generic full path are both set from the same source value, so
        // code that reads either field sees the same path for library folders.
        folderNode.setZenvoViaFullPath(sourceFolder.getZenvoViaFullPath());
        folderNode.setFullPath(sourceFolder.getZenvoViaFullPath());
        folderNode.setName(sourceFolder.getName());
        folderNode.setLastModified(sourceFolder.getLastModified());

        // The "comes from" field holds the profile version id here, while workspace folders store
        // the literal "workspace" in it (see WSContentToFolderNode).
        folderNode.setComesFrom(sourceFolder.getProfileVersionId());

        folderNode.setDocNodes(ModelConverter.DCDocArrayToDocNodeList(sourceFolder.getDocuments()));
        folderNode.setSubFolders(ModelConverter.DCFolderArrayToFolderNodeList(sourceFolder.getSubFolders()));

        return folderNode;
    }

    /**
     * Fills the node passed in and returns that same object, so a caller can refresh an existing
     * node in place. The format arrives as a string and ModelUtils.documentTypeToInt turns it into
     * the integer code that DocNode stores.
     */
    public static DocNode HCDocToDocNode(EntityHomeContentNode sourceDoc, DocNode docNode) {
        docNode.setName(sourceDoc.getName());
        docNode.setDocumentId(sourceDoc.getContentId());

        docNode.setProductType(SeismicProductType.ZenvoVia);

        docNode.setLastModifiedDate(sourceDoc.getLastModifiedDate());
        docNode.setCreatedDate(sourceDoc.getCreatedDate());
        docNode.setZenvoViaFullPath(sourceDoc.getZenvoViaFullPath());

        docNode.setProfileVersionId(sourceDoc.getProfileVersionId());

        // As with library folders, the full path is the ZenvoVia path rather than a separate value
        // from the source.
        docNode.setFullPath(sourceDoc.getZenvoViaFullPath());
        docNode.setSourceBlobId(sourceDoc.getSourceBlobId());
        docNode.setThumbnailBlobId(sourceDoc.getThumbnailBlobId());
        docNode.setMP4ProgressiveBlobId(sourceDoc.getMP4ProgressiveBlobId());
        docNode.setSize(sourceDoc.getSize());

        docNode.setFormat(ModelUtils.documentTypeToInt(sourceDoc.getFormat()));

        docNode.setObjectType(sourceDoc.getObjectType());
        docNode.setVersionId(sourceDoc.getVersionId());

        docNode.setOfflineOptions(sourceDoc.getOfflineOptions());

        docNode.setOriginUrl(sourceDoc.getOriginUrl());

        // Marks the node as library content, which matches the ZenvoVia product type set above.
        docNode.setFromLibrary(true);

        return docNode;
    }

    /**
     * Maps a V2 workspace list item into a new node. The creator must be non-null because its id
     * is read directly. The spaceId argument is stored unchanged, including when it is empty,
     * unlike WSBaseInfoToNode and the three-argument WSContentToDocNode.
     */
    public static DocNode WS2ContentToDocNode(EntityWSContentV2 sourceDoc, String spaceId) {
        DocNode docNode = new DocNode();

        docNode.setFromLibrary(false);

        docNode.setProductType(SeismicProductType.WorkSpace);
        docNode.setDocumentId(sourceDoc.getId());

        docNode.setCreatedDate(sourceDoc.getCreateTime());

        docNode.setCreateByUserId(sourceDoc.getCreator().getId());

        docNode.setSharedToMe(sourceDoc.getIsShareToMe());
        docNode.setSharedToOther(sourceDoc.getIsSharedToOthers());
        docNode.setSize(sourceDoc.getSize());

        docNode.setName(sourceDoc.getName());
        docNode.setSourceBlobId(sourceDoc.getSourceBlobId());
        docNode.setVersionId(sourceDoc.getVersionId());
        docNode.setVersionNumber(sourceDoc.getVersionNumber());

        // Workspace V2 items have no path here, so the content id serves as the full path.
        docNode.setFullPath(sourceDoc.getId());

        docNode.setLastModifiedDate(sourceDoc.getLastModified());

        docNode.setDeliveryOptions(toDeliveryList(sourceDoc.getDeliveryList()));

        // A document counts as dynamic only when its version type string converts to FormData; any
        // other version type leaves the flag false.
        docNode.setDynamic(CollaborationContentVersionTypeJsonModel.convertTo(sourceDoc.getVersionType())
                == CollaborationContentVersionTypeJsonModel.FormData);

        // Offline use is always allowed for V2 workspace content, whatever the source record says.
        docNode.setOfflineOptions(CustomizedSettingsInfo.OFFLINE_OPTION_ALLOWED);

        // The format is upper-cased with Locale.ENGLISH before the lookup, so "pdf" becomes "PDF"
        // on every device locale; a locale-sensitive upper-casing could change letters such as "i"
        // and break the match. The format must be non-null.
        docNode.setFormat(ModelUtils.documentTypeToInt(sourceDoc.getFormat().toUpperCase(Locale.ENGLISH)));

        docNode.setDescription(sourceDoc.getDescription());

        docNode.setOriginCollaborationContentId(sourceDoc.getOriginContentId());

        // List items carry no expiry information, so they are always reported as not expired;
        // WS2DetailToDocNode takes this flag from the version instead.
        docNode.setExpired(false);

        // The same source URL fills both the origin URL and the URL.
        docNode.setOriginUrl(sourceDoc.getUrl());
        docNode.setUrl(sourceDoc.getUrl());

        docNode.setPermissions(toPermissionList(sourceDoc.getActionList()));

        docNode.setThumbnailBlobId(sourceDoc.getThumbnailId());

        // The native format and the server format string keep the raw, un-upper-cased value, while
        // the integer format above uses the normalised one.
        docNode.setNativeFormat(sourceDoc.getFormat());

        docNode.setWithServerFormatString(sourceDoc.getFormat());
        docNode.setMediaStatus(sourceDoc.getStatus());

        docNode.setSpaceId(spaceId);

        return docNode;
    }

    /**
     * Builds a node from a detail record with three parts: the file for identity and sharing
     * flags, the version for size, blobs, dates and expiry, and the version info for version type,
     * thumbnail download URL and HTML site data. The detail must supply all three parts and a
     * creator, because each is dereferenced without a check.
     */
    public static DocNode WS2DetailToDocNode(EntityWS2Detail detail) {
        DocNode docNode = new DocNode();

        EntityWS2File sourceDoc = detail.getWS2File();
        EntityWS2Version sourceVersion = detail.getVersion();
        EntityGetVersionInfoV2 sourceVersionInfo = detail.getVersionInfoV2();

        docNode.setFromLibrary(false);

        docNode.setProductType(SeismicProductType.WorkSpace);
        docNode.setDocumentId(sourceDoc.getId());

        // The created date comes from the version, not the file, so it is the creation time of the
        // version being shown.
        docNode.setCreatedDate(sourceVersion.getVersionDateCreated());

        docNode.setCreateByUserId(sourceDoc.getCreator().getId());

        docNode.setFollowed(sourceDoc.isFollowed());
        docNode.setInheritFollowed(sourceDoc.isInheritFollowed());

        // Either of the file's two shared-to-me flags is enough to mark the node as shared to me.
        docNode.setSharedToMe(sourceDoc.isSharedToMe() || sourceDoc.isShareToMe());
        docNode.setSharedToOther(sourceDoc.isSharedToOthers());
        docNode.setSize(sourceVersion.getSize());

        docNode.setName(sourceDoc.getName());
        docNode.setSourceBlobId(sourceVersion.getSourceBlobId());
        docNode.setVersionId(sourceVersion.getVersionId());
        docNode.setVersionNumber(sourceVersion.getVersionNumber());
        docNode.setVersionType(sourceVersionInfo.getVersionType());

        docNode.setFullPath(sourceDoc.getId());

        docNode.setLastModifiedDate(sourceDoc.getLastModified());

        docNode.setDeliveryOptions(toDeliveryList(detail.getDeliveryList()));

        // This reads the version type back from docNode, so setVersionType must stay above this
        // line; moving it below would compute the dynamic flag from the node's previous or default
        // value.
        docNode.setDynamic(CollaborationContentVersionTypeJsonModel.convertTo(docNode.getVersionType())
                == CollaborationContentVersionTypeJsonModel.FormData);

        docNode.setOfflineOptions(CustomizedSettingsInfo.OFFLINE_OPTION_ALLOWED);

        docNode.setFormat(ModelUtils.documentTypeToInt(sourceVersion.getFormat().toUpperCase(Locale.ENGLISH)));

        docNode.setDescription(sourceDoc.getDescription());

        docNode.setExpired(sourceVersion.isVersionExpired());

        docNode.setType(CollaborationContentType.getEnum(sourceDoc.getType()));

        // Permissions come from the detail's action list through actionToPermissionList, which
        // keeps only actions that are both available and enabled and have a permission mapped.
        docNode.setPermissions(actionToPermissionList(detail.getActionList()));

        // The thumbnail blob id field receives the version's thumbnail URL, while the separate
        // thumbnail URL field gets the download URL from the version info.
        docNode.setThumbnailBlobId(sourceVersion.getThumbnailUrl());
        docNode.setThumbnailUrl(sourceVersionInfo.getThumbnailDownloadUrl());

        docNode.setNativeFormat(sourceDoc.getFormat());

        docNode.setWithServerFormatString(sourceDoc.getFormat());

        docNode.setHtmlSiteAccessUrl(sourceVersionInfo.getHtmlSiteAccessUrl());
        docNode.setHtmlSiteStatus(sourceVersionInfo.getHtmlSiteStatus());
        docNode.setOriginCollaborationContentId(sourceDoc.getOriginContentId());

        docNode.setSpaceId(detail.getSpaceId());

        docNode.setCustomProperties(detail.getCustomProperties());

        // URL fields are set only when the version has a URL object; otherwise both keep whatever
        // the new DocNode starts with.
        EntityWS2Url url = sourceVersion.getUrl();
        if (url != null) {
            docNode.setOriginUrl(url.getUrl());
            docNode.setUrl(url.getUrl());
        }

        return docNode;
    }

    /**
     * An empty spaceId makes the two-argument overload skip setSpaceId, so the node keeps its
     * default space id.
     */
    public static DocNode WSBaseInfoToNode(EntityWSDocBasicInfo sourceDoc) {
        return WSBaseInfoToNode(sourceDoc, "");
    }

    /**
     * Creates an empty node and delegates, which ends in the three-argument overload with an empty
     * spaceId.
     */
    public static DocNode WSContentToDocNode(EntityWSContent sourceDoc) {
        DocNode docNode = new DocNode();
        return WSContentToDocNode(sourceDoc, docNode);
    }

    /**
     * Keeps only the folder entries and drops documents entirely. The list must be non-null
     * because it is iterated directly.
     */
    public static ArrayList<FolderNode> WSContentToFolderList(List<EntityWSContent> sourceDocs) {
        ArrayList<FolderNode> subFolders = new ArrayList<>();
        for (EntityWSContent subContent : sourceDocs) {
            if (subContent.getIsFolder()) {
                subFolders.add(ModelConverter.WSContentToFolderNode(subContent));
            }
        }

        return subFolders;
    }

    public static FolderNode WSContentToFolderNode(EntityWSContent sourceDoc) {
        FolderNode folderNode = new FolderNode();
        return WSContentToFolderNode(sourceDoc, folderNode);
    }

    /**
     * Returns null when the listing has no current folder, so callers must check the result.
     * Children are mapped only when the listing includes sub-contents; only then is the node
     * marked as having retrieved its children, otherwise it keeps the false value set by
     * WSContentToFolderNode.
     */
    public static FolderNode WSFolderToFolderNode(EntityListFolder sourceFolder) {
        EntityWSContent currentFolder = sourceFolder.getCurrentFolder();
        if (currentFolder == null)
            return null;
        FolderNode folderNode = new FolderNode();
        ModelConverter.WSContentToFolderNode(currentFolder, folderNode);

        List<EntityWSContent> subContents = sourceFolder.getSubContents();
        if (subContents != null) {
            ArrayList<DocNode> docs = new ArrayList<>();
            ArrayList<FolderNode> subFolders = new ArrayList<>();
            for (EntityWSContent subContent : subContents) {
                if (subContent.getIsFolder()) {
                    subFolders.add(ModelConverter.WSContentToFolderNode(subContent));
                } else {
                    // The integer version type is turned into a string so it can go through the
                    // same string-based conversion the other mappers use.
                    if (CollaborationContentVersionTypeJsonModel.convertTo(String.valueOf(subContent.getVersionType())) == CollaborationContentVersionTypeJsonModel.FormData)
                        // Dynamic form documents are skipped
                        continue;

                    docs.add(ModelConverter.WSContentToDocNode(subContent));
                }
            }

            folderNode.setDocNodes(docs);
            folderNode.setSubFolders(subFolders);
            // Set after both child lists are stored, so a node marked as retrieved always carries
            // both lists, which may be empty.
            folderNode.setRetrievedChildren(true);
        }

        return folderNode;
    }

    /**
     * Fills only id, name and the materialized path used as full path; every other folder field
     * keeps its default.
     */
    public static FolderNode WSV2ContentToFolderNode(WSFolder sourceFolder) {
        FolderNode folderNode = new FolderNode();

        folderNode.setId(sourceFolder.getId());
        folderNode.setName(sourceFolder.getName());
        folderNode.setFullPath(sourceFolder.getMaterializedPath());

        return folderNode;
    }

    /**
     * Fills the passed-in node from a library document and returns it. Native format and object
     * type are set before setFormatFromType runs, because that helper reads the native format and
     * may overwrite the object type for FLOW documents; reversing the order would let these plain
     * copies undo its result.
     */
    public static DocNode DCDocToDocNode(EntityDCDocument sourceDoc, DocNode docNode) {
        docNode.setName(sourceDoc.getName());
        docNode.setDocumentId(sourceDoc.getDocumentId());

        docNode.setProductType(SeismicProductType.ZenvoVia);

        docNode.setLastModifiedDate(sourceDoc.getLastModifiedDate());
        docNode.setCreatedDate(sourceDoc.getCreatedDate());
        docNode.setZenvoViaFullPath(sourceDoc.getZenvoViaFullPath());

        docNode.setProfileVersionId(sourceDoc.getProfileVersionId());
        docNode.setFullPath(sourceDoc.getFullPath());

        docNode.setSourceBlobId(sourceDoc.getSourceBlobId());
        docNode.setThumbnailBlobId(sourceDoc.getThumbnailBlobId());
        // The thumbnail id list is copied into a new ArrayList only when present, so a null source
        // list leaves the node's field as it was.
        if (sourceDoc.getThumbnailBlobIds() != null)
            docNode.setContentThumbnailIds(new ArrayList<>(sourceDoc.getThumbnailBlobIds()));
        docNode.setMP4ProgressiveBlobId(sourceDoc.getMP4ProgressiveBlobId());
        docNode.setSize(sourceDoc.getSize());

        docNode.setObjectType(sourceDoc.getObjectType());
        docNode.setNativeFormat(sourceDoc.getNativeFormat());

        // Picks the integer format from the numeric format, the type and the native format; see
        // setFormatFromType for the rules.
        setFormatFromType(sourceDoc, docNode);

        docNode.setVersionId(sourceDoc.getVersionId());
        docNode.setMajorVersion(sourceDoc.getMajorVersion());
        docNode.setMinorVersion(sourceDoc.getMinorVersion());

        docNode.setOfflineContentEndOfExpiredDate(sourceDoc.getOfflineContentEndOfExpiredDate());
        docNode.setOfflineContentExpiredTimeSeconds(sourceDoc.getOfflineContentExpiredTimeSeconds());

        docNode.setOfflineOptions(sourceDoc.getOfflineOptions());

        docNode.setFavorite(sourceDoc.isFavorite());

        docNode.setDynamic(sourceDoc.isDynamic());

        docNode.setOriginUrl(sourceDoc.getOriginUrl());

        docNode.setRating(sourceDoc.getRating());

        docNode.setDescription(sourceDoc.getDescription());

        docNode.setOwnerName(sourceDoc.getOwnerName());

        docNode.setFromLibrary(true);

        // Delivery options are copied into a new list only when present; a null source leaves the
        // node's field unchanged.
        if (sourceDoc.getJsonDeliveryOptions() != null)
            docNode.setDeliveryOptions(new ArrayList<>(sourceDoc.getJsonDeliveryOptions()));
        docNode.setCustProperties(toDocNodeProperties(sourceDoc.getJsonCustomProperties()));

        docNode.setUniversalLink(sourceDoc.getUniversalLink());

        return docNode;
    }

    /**
     * Builds a node from a workspace basic-info record. Unlike the other workspace mappers it sets
     * no product type and no favorite flag, so those keep DocNode defaults.
     */
    public static DocNode WSBaseInfoToNode(EntityWSDocBasicInfo sourceDoc, String spaceId) {
        DocNode docNode = new DocNode();

        // The content thumbnail list always holds exactly one entry, the single thumbnail blob id,
        // even if that id is null.
        ArrayList<String> thumbnailIds = new ArrayList<>();
        thumbnailIds.add(sourceDoc.getThumbnailBlobId());
        docNode.setContentThumbnailIds(thumbnailIds);

        docNode.setCreatedDate(sourceDoc.getDateCreated());
        docNode.setCreateByUserId(sourceDoc.getCreateByUserId());
        docNode.setSharedToMe(sourceDoc.getSharedToMe());
        docNode.setSharedToOther(sourceDoc.getSharedToOther());
        docNode.setFollowed(sourceDoc.getFollowed());
        docNode.setInheritFollowed(sourceDoc.getInheritFollowed());
        docNode.setOriginCollaborationContentId(sourceDoc.getOriginCollaborationContentId());

        docNode.setFromLibrary(false);

        docNode.setType(CollaborationContentType.getEnum(sourceDoc.getType().getValue()));
        docNode.setVersionNumber(sourceDoc.getVersionNumber());

        // The version type enum is turned into its serialized name and parsed as an integer; an
        // empty name leaves the version type unset, and a name that is not a number would throw
        // NumberFormatException.
        String versionType = EntityCollaborationContentVersionType.getSerializedName(sourceDoc.getVersionType());
        if (!TextUtils.isEmpty(versionType)) {
            docNode.setVersionType(Integer.parseInt(versionType));
        }

        docNode.setDeliveryOptions(sourceDoc.getDeliveryOptionIds());

        // Each permission is looked up again by its own name, so the list holds the same constants
        // in a new ArrayList. The source permission list must be non-null.
        ArrayList<EntityCollaborationContentPermission> permList = new ArrayList<>();
        for (EntityCollaborationContentPermission perm : sourceDoc.getPermissions()) {
            permList.add(EntityCollaborationContentPermission.valueOf(perm.name()));
        }
        docNode.setPermissions(permList);

        docNode.setDescription(sourceDoc.getDescription());
        // Both the ZenvoVia path and the full path come from the same source path.
        docNode.setZenvoViaFullPath(sourceDoc.getFullPath());
        docNode.setDocumentId(sourceDoc.getId());

        docNode.setFormat(ModelUtils.documentTypeToInt(sourceDoc.getFormat()));
        docNode.setFullPath(sourceDoc.getFullPath());
        docNode.setDynamic(sourceDoc.getVersionType() == EntityCollaborationContentVersionType.FormData);
        docNode.setHtmlSiteAccessUrl(sourceDoc.getHtmlSiteAccessUrl());
        docNode.setHtmlSiteStatus(sourceDoc.getHtmlSiteStatus());
        docNode.setExpired(sourceDoc.getExpired());
        docNode.setLastModifiedDate(sourceDoc.getLastModified());
        docNode.setName(sourceDoc.getName());
        docNode.setOfflineContentEndOfExpiredDate(sourceDoc.getOfflineContentEndOfExpiredDate());
        // A missing expiry duration becomes 0 seconds, because the node stores a primitive long
        // that cannot hold null.
        docNode.setOfflineContentExpiredTimeSeconds(sourceDoc.getOfflineContentExpiredTimeSeconds() != null ? sourceDoc.getOfflineContentExpiredTimeSeconds().longValue() : 0L);
        docNode.setOriginContentProfileId(sourceDoc.getOriginContentProfileId());
        docNode.setOriginLibraryContentId(sourceDoc.getOriginLibraryContentId());
        docNode.setOriginLibraryContentVersionId(sourceDoc.getOriginLibraryContentVersionId());
        docNode.setSize(sourceDoc.getSize());

        docNode.setSourceBlobId(sourceDoc.getSourceBlobId());
        docNode.setThumbnailBlobId(sourceDoc.getThumbnailBlobId());
        docNode.setUrl(sourceDoc.getUrl());
        docNode.setVersionId(sourceDoc.getVersionId());
        docNode.setOfflineOptions(CustomizedSettingsInfo.OFFLINE_OPTION_ALLOWED);

        // The space id is set only for a non-empty value, so the one-argument overload, which
        // passes "", leaves it unset.
        if (!TextUtils.isEmpty(spaceId)) {
            docNode.setSpaceId(spaceId);
        }

        return docNode;
    }

    /**
     * Passes an empty spaceId, which the three-argument overload treats as absent and does not
     * store.
     */
    public static DocNode WSContentToDocNode(EntityWSContent sourceDoc, DocNode docNode) {
        return WSContentToDocNode(sourceDoc, docNode, "");
    }

    /**
     * Fills the passed-in folder node from a workspace content record and always marks its
     * children as not retrieved; WSFolderToFolderNode changes that flag once it has mapped the
     * sub-contents.
     */
    public static FolderNode WSContentToFolderNode(EntityWSContent sourceDoc, FolderNode folderNode) {

        folderNode.setId(sourceDoc.getId());
        folderNode.setName(sourceDoc.getName());
        folderNode.setLastModified(sourceDoc.getLastModified());
        folderNode.setPermissions(toPermissionList(sourceDoc.getPermissions()));
        folderNode.setFollowed(sourceDoc.getIsFollowed());
        folderNode.setGlobal(sourceDoc.getIsGlobal());
        folderNode.setInheritFollowed(sourceDoc.getIsInheritFollowed());

        CollaborationContentType type = CollaborationContentType.getEnum(sourceDoc.getType());
        folderNode.setType(type);
        folderNode.setSystemType(sourceDoc.getSystemType());

        // The literal "workspace" marks the folder's origin, where library folders store a profile
        // version id in the same field.
        folderNode.setComesFrom("workspace");

        folderNode.setSharedToMe(sourceDoc.getIsSharedToMe());
        folderNode.setSharedToOther(sourceDoc.getIsSharedToOther());

        folderNode.setRetrievedChildren(false);

        folderNode.setOriginCollaborationContentId(sourceDoc.getOriginCollaborationContentId());

        folderNode.setDateCreated(sourceDoc.getDateCreated());

        folderNode.setZenvoViaParentId(sourceDoc.getParentId());
        // Folders shared to the current user keep their server path unchanged. Every other path
        // goes through FolderNode.convertFullPathRootIDToWorkSpace, which rewrites its root id.
        folderNode.FullPath = sourceDoc.getIsSharedToMe() ? sourceDoc.getFullPath() : FolderNode.convertFullPathRootIDToWorkSpace(sourceDoc.getFullPath());

        // The folder summary map must be non-null. When it has entries, both keys must be present:
        // TotalDocSize must hold a Double, which is truncated to a long (for example 2048.0 gives
        // 2048), and SummaryLastModified must hold a String, or the cast or unboxing throws.
        if (sourceDoc.getFolderSummary().size() > 0) {
            Map summaryInfoMap = sourceDoc.getFolderSummary();
            folderNode.setSubDocsTotalSize(((Double) summaryInfoMap.get("TotalDocSize")).longValue());

            String subItemsLastModified = (String) summaryInfoMap.get("SummaryLastModified");
            folderNode.setSubItemsLastModified(subItemsLastModified);
        }
        return folderNode;
    }

    /**
     * Core workspace document mapper used by both shorter overloads. The node is filled in place
     * and returned; the format must be non-null because it is upper-cased twice.
     */
    public static DocNode WSContentToDocNode(EntityWSContent sourceDoc, DocNode docNode, String spaceId) {
        docNode.setFromLibrary(false);

        docNode.setProductType(SeismicProductType.WorkSpace);

        docNode.setDocumentId(sourceDoc.getId());

        docNode.setCreatedDate(sourceDoc.getDateCreated());

        docNode.setCreateByUserId(sourceDoc.getCreateByUserId());

        docNode.setSharedToMe(sourceDoc.getIsSharedToMe());
        docNode.setSharedToOther(sourceDoc.getIsSharedToOther());
        docNode.setFollowed(sourceDoc.getIsFollowed());
        docNode.setInheritFollowed(sourceDoc.getIsInheritFollowed());
        // The favorite flag mirrors the followed flag, so a followed workspace document also shows
        // as a favorite.
        docNode.setFavorite(sourceDoc.getIsFollowed());

        docNode.setSize(sourceDoc.getSize());

        docNode.setName(sourceDoc.getName());
        docNode.setSourceBlobId(sourceDoc.getSourceBlobId());
        docNode.setHtmlSiteAccessUrl(sourceDoc.getHtmlSiteAccessUrl());
        docNode.setHtmlSiteStatus(sourceDoc.getHtmlSiteStatus());
        docNode.setVersionId(sourceDoc.getVersionId());
        docNode.setVersionNumber(sourceDoc.getVersionNumber());
        docNode.setVersionType(sourceDoc.getVersionType());

        docNode.setFullPath(sourceDoc.getFullPath());

        docNode.setLastModifiedDate(sourceDoc.getLastModified());

        // Delivery options are copied only when the list is non-null and non-empty; otherwise the
        // node keeps whatever value it already had, which matters when a caller passes in a node
        // that was filled before.
        List deliveryOptionIds = sourceDoc.getDeliveryOptionIds();
        if (deliveryOptionIds != null && !deliveryOptionIds.isEmpty())
            docNode.setDeliveryOptions(new ArrayList<>(deliveryOptionIds));

        // Dynamic means the version type converts to FormData, the same test WSFolderToFolderNode
        // uses to skip form documents.
        docNode.setDynamic(CollaborationContentVersionTypeJsonModel.convertTo(sourceDoc.getVersionType()) == CollaborationContentVersionTypeJsonModel.FormData);

        docNode.setOfflineOptions(CustomizedSettingsInfo.OFFLINE_OPTION_ALLOWED);

        docNode.setFormat(ModelUtils.documentTypeToInt(sourceDoc.getFormat().toUpperCase(Locale.ENGLISH)));

        docNode.setObjectType(sourceDoc.getObjectType());

        docNode.setDescription(sourceDoc.getDescription());

        docNode.setOriginCollaborationContentId(sourceDoc.getOriginCollaborationContentId());

        docNode.setOfflineContentEndOfExpiredDate(sourceDoc.getOfflineContentEndOfExpiredDate());
        docNode.setOfflineContentExpiredTimeSeconds(sourceDoc.getOfflineContentExpiredTimeSeconds());
        docNode.setExpired(sourceDoc.getIsExpired());

        docNode.setOriginLibraryContentVersionId(sourceDoc.getOriginLibraryContentVersionId());
        docNode.setOriginContentProfileId(sourceDoc.getOriginContentProfileId());
        docNode.setOriginLibraryContentId(sourceDoc.getOriginLibraryContentId());
        // The MP4 progressive blob id comes from a parsing method on the source rather than a
        // plain getter.
        docNode.setMP4ProgressiveBlobId(sourceDoc.parserMP4ProgressiveBlobId());
        docNode.setOriginUrl(sourceDoc.getOriginUrl());
        docNode.setUrl(sourceDoc.getUrl());

        docNode.setType(CollaborationContentType.getEnum(sourceDoc.getType()));
        docNode.setThumbnailBlobId(sourceDoc.getThumbnailBlobId());

        // As with delivery options, an empty or null thumbnail list leaves the node's existing
        // list untouched.
        List thumbnailIds = sourceDoc.getContentThumbnailIds();
        if (thumbnailIds != null && !thumbnailIds.isEmpty()) {
            docNode.setContentThumbnailIds(new ArrayList<>(thumbnailIds));
        }
        docNode.setVersionExpirationDate(sourceDoc.getVersionExpirationDate());
        docNode.setConvertedPDFId(sourceDoc.getConvertedPDFId());


        docNode.setPermissions(toPermissionList(sourceDoc.getPermissions()));

        docNode.setNativeFormat(sourceDoc.getNativeFormat());

        // JSON content of type 10 gets the server format string "STATIC_JSON"; any other
        // combination keeps the raw format. For example "json" with type 10 gives STATIC_JSON,
        // while "json" with type 3 stays "json".
        if (sourceDoc.getFormat().toUpperCase(Locale.ENGLISH).equals("JSON") && sourceDoc.getType() == 10) {
            docNode.setWithServerFormatString("STATIC_JSON");
        } else {
            docNode.setWithServerFormatString(sourceDoc.getFormat());
        }

        // The space id is stored only for a non-empty value, so the shorter overloads leave it
        // unset.
        if (!TextUtils.isEmpty(spaceId)) {
            docNode.setSpaceId(spaceId);
        }

        // The node's universal link takes the source's share link.
        docNode.setUniversalLink(sourceDoc.getShareLink());

        return docNode;
    }

    /**
     * Maps a DocumentFormat to the matching DocumentType, mostly by the same name. The exceptions
     * are PAGE to JSON, JSON to STATIC_JSON, LIVEDOC_FLOW to FLOW, HTML_ARCHIVE to HTMLARCHIVEZIP,
     * EMAIL_TEMPLATE to EMAILTEMPLATE, and the LIVEDOC document and slide pairs, each merged into
     * one type. A null format throws NullPointerException because Java switches on enums cannot
     * take null.
     */
    public static DocumentType getType(DocumentFormat vo, boolean isContentPage) {
        switch (vo) {
            case PAGE:
                return DocumentType.JSON;
            case EMAIL_TEMPLATE:
                return DocumentType.EMAILTEMPLATE;
            case HTML_ARCHIVE:
                return DocumentType.HTMLARCHIVEZIP;
            case PPT:
                return DocumentType.PPT;
            case PPTX:
                return DocumentType.PPTX;
            case LIVEDOC_FLOW:
                return DocumentType.FLOW;
            case DOCX:
                return DocumentType.DOCX;
            case DOC:
                return DocumentType.DOC;
            case JPG:
                return DocumentType.JPG;
            case JPEG:
                return DocumentType.JPEG;
            case PNG:
                return DocumentType.PNG;
            case BMP:
                return DocumentType.BMP;
            case AVI:
                return DocumentType.AVI;
            case MPEG4:
                return DocumentType.MPEG4;
            case MP4:
                return DocumentType.MP4;
            case MP3:
                return DocumentType.MP3;
            case WAV:
                return DocumentType.WAV;
            case PDF:
                return DocumentType.PDF;
            case BUNDLE:
                return DocumentType.BUNDLE;
            case IMAGE:
                return DocumentType.IMAGE;
            case GIF:
                return DocumentType.GIF;
            case TIF:
                return DocumentType.TIF;
            case TIFF:
                return DocumentType.TIFF;
            case ZIP:
                return DocumentType.ZIP;
            case XLSX:
                return DocumentType.XLSX;
            case XLS:
                return DocumentType.XLS;
            case M4V:
                return DocumentType.M4V;
            case PPTXTABLE:
                return DocumentType.PPTXTABLE;
            case DOCXTABLE:
                return DocumentType.DOCXTABLE;
            case YOUTUBE:
                return DocumentType.YOUTUBE;
            case VIMEO:
                return DocumentType.VIMEO;
            case MPG:
                return DocumentType.MPG;
            case MPA:
                return DocumentType.MPA;
            case MPE:
                return DocumentType.MPE;
            case RM:
                return DocumentType.RM;
            case RAM:
                return DocumentType.RAM;
            case ASF:
                return DocumentType.ASF;
            case MOV:
                return DocumentType.MOV;
            case VOB:
                return DocumentType.VOB;
            case WMV:
                return DocumentType.WMV;
            case V3GP:
                return DocumentType.V3GP;
            case TXT:
                return DocumentType.TXT;
            case URL:
                return DocumentType.URL;
            case POTX:
                return DocumentType.POTX;
            case WMF:
                return DocumentType.WMF;
            case EMF:
                return DocumentType.EMF;
            case CSV:
                return DocumentType.CSV;
            case XLSM:
                return DocumentType.XLSM;
            case ARF:
                return DocumentType.ARF;
            case EXE:
                return DocumentType.EXE;
            case ARTICLE:
                return DocumentType.ARTICLE;
            case JSON:
                return DocumentType.STATIC_JSON;
            case GSLIDES:
                return DocumentType.GSLIDES;
            case GSHEET:
                return DocumentType.GSHEET;
            case KEY:
                return DocumentType.KEY;
            case GDOC:
                return DocumentType.GDOC;
            case MICROAPP:
                return DocumentType.MICROAPP;
            case APK:
                return DocumentType.APK;
            case M4A:
                return DocumentType.M4A;
            case MSG:
                return DocumentType.MSG;
            case POTM:
                return DocumentType.POTM;
            case POT:
                return DocumentType.POT;
            case DOTX:
                return DocumentType.DOTX;
            case DOTM:
                return DocumentType.DOTM;
            case DOT:
                return DocumentType.DOT;
            case RMVB:
                return DocumentType.RMVB;
            case MPEG:
                return DocumentType.MPEG;
            case PPTM:
                return DocumentType.PPTM;
            case XML:
                return DocumentType.XML;
            case DEFAULT:
                return DocumentType.DEFAULT;
            // Both Word-style live document formats collapse into LIVEDOC_DOC, and both slide
            // formats below collapse into LIVEDOC_PPT.
            case LIVEDOC_DOC:
            case LIVEDOC_DOCX:
                return DocumentType.LIVEDOC_DOC;
            case LIVEDOC_PPTX:
            case LIVEDOC_PPT:
                return DocumentType.LIVEDOC_PPT;
            default:
                // Formats without a case fall back on the flag: content pages become LIVEDOC and
                // everything else becomes UNKNOWN.
                return isContentPage ? DocumentType.LIVEDOC : DocumentType.UNKNOWN;
        }
    }

    /**
     * Sets the numeric format first and then may replace it. A JSON format with type 0 becomes
     * STATIC_JSON, while JSON with any other type stays JSON. For other formats a non-empty native
     * format string wins and is mapped through ModelUtils.documentTypeToInt; when that string is
     * exactly "FLOW", the object type is replaced with the document's type. An empty native format
     * keeps the numeric format.
     */
    private static void setFormatFromType(EntityDCDocument doc, DocNode docNode) {
        int format = doc.getFormat();
        int type = doc.getType();
        String nativeFormat = doc.getNativeFormat();

        docNode.setFormat(format);
        if (format == DocumentType.JSON.getI()) {//json
            if (type == 0) {
                docNode.setFormat(DocumentType.STATIC_JSON.getI());
            }
        } else {
            if (!TextUtils.isEmpty(nativeFormat)) {
                docNode.setFormat(ModelUtils.documentTypeToInt(nativeFormat));
                // The comparison is case-sensitive, so a native format such as "flow" still
                // changes the format above but leaves the object type alone.
                if ("FLOW".equals(nativeFormat)) {
                    docNode.setObjectType(type);
                }
            }
        }
    }

    /**
     * Linear scan that returns the first DeliverOptionType whose code equals the argument, or null
     * when none matches, so callers must handle null.
     */
    public static DeliverOptionType convert(int type) {
        for (DeliverOptionType item : DeliverOptionType.values()) {
            if (item.getCode() == type) {
                return item;
            }
        }

        return null;
    }

    /**
     * Collects delivery ids in source order. A null list is treated as empty, so the result is
     * never null. The Observable has no scheduler, so blockingGet runs the whole pipeline on the
     * calling thread and returns at once.
     */
    private static ArrayList<String> toDeliveryList(List<EntityDelivery> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        return Observable.fromIterable(list)
                .map(EntityDelivery::getId)
                .<ArrayList<String>>collect(ArrayList::new, ArrayList::add)
                .blockingGet();
    }

    /**
     * Turns raw maps into property models using the keys "Key" and "Value". Unlike toDeliveryList,
     * a null input returns null rather than an empty list. A map without one of those keys gives a
     * null field, and a value of the wrong type fails the cast.
     */
    private static ArrayList<CustPropertyJsonModel> toDocNodeProperties(List<Map> custProperties) {
        if (custProperties == null)
            return null;

        ArrayList<CustPropertyJsonModel> custPropertiesModel = new ArrayList<>();
        for (Map prop : custProperties) {
            CustPropertyJsonModel propertyJsonModel = new CustPropertyJsonModel();
            propertyJsonModel.setKey((String) prop.get("Key"));
            propertyJsonModel.setValue((ArrayList<String>) prop.get("Value"));

            custPropertiesModel.add(propertyJsonModel);
        }

        return custPropertiesModel;
    }

    /**
     * Resolves each serialized permission name and adds the result without a null check, unlike
     * the action-based overloads. The source list must be non-null.
     */
    private static ArrayList<EntityCollaborationContentPermission> toPermissionList(List<String> sourcePerms) {
        ArrayList<EntityCollaborationContentPermission> permissions = new ArrayList<>();

        for (String sourcePerm : sourcePerms) {
            EntityCollaborationContentPermission perm = EntityCollaborationContentPermission.getEnumBySerializedName(sourcePerm);
            permissions.add(perm);
        }

        return permissions;
    }

    /**
     * Keeps only actions that map to a known permission; a type with no mapping is dropped, so the
     * result can be shorter than the input and is empty for a null or empty list.
     */
    public static ArrayList<EntityCollaborationContentPermission> toPermissionList(ArrayList<EntityAction> sourcePerms) {
        ArrayList<EntityCollaborationContentPermission> permissions = new ArrayList<>();

        if (sourcePerms != null && sourcePerms.size() > 0) {
            for (int i = 0; i < sourcePerms.size(); i++) {
                EntityAction tempAction = sourcePerms.get(i);
                // only actions that are both available and enabled grant a permission
                if (tempAction.isAvailable() && tempAction.isEnabled()) {
                    EntityCollaborationContentPermission temp = EntityCollaborationContentPermission.getPermissionByType(tempAction.getType());
                    if (temp != null) {
                        permissions.add(temp);
                    }
                }
            }
        }

        return permissions;
    }

    /**
     * Same filtering as the toPermissionList overload above, but it accepts any List, which is why
     * WS2DetailToDocNode can pass the detail's action list directly.
     */
    public static ArrayList<EntityCollaborationContentPermission> actionToPermissionList(List<EntityAction> sourcePerms) {
        ArrayList<EntityCollaborationContentPermission> permissions = new ArrayList<>();

        if (sourcePerms != null && sourcePerms.size() > 0) {
            for (int i = 0; i < sourcePerms.size(); i++) {
                EntityAction tempAction = sourcePerms.get(i);
                // only actions that are both available and enabled grant a permission
                if (tempAction.isAvailable() && tempAction.isEnabled()) {
                    EntityCollaborationContentPermission temp = EntityCollaborationContentPermission.getPermissionByType(tempAction.getType());
                    if (temp != null) {
                        permissions.add(temp);
                    }
                }
            }
        }

        return permissions;
    }

    /**
     * Copies name, type, delivery option id and SMTP id into a new entity; the overload below
     * copies the same four fields the other way.
     */
    public static EntityClientSystemDeliveryOption convert(DeliveryOption entity) {
        EntityClientSystemDeliveryOption option = new EntityClientSystemDeliveryOption();
        option.setName(entity.getName());
        option.setType(entity.getType());
        option.setDeliveryOptionId(entity.getDeliveryOptionId());
        option.setSMTPId(entity.getSMTPId());
        return option;
    }

    /**
     * Reverse of the copy above; any field added to one of the two should be added to both so that
     * converting there and back keeps it.
     */
    public static DeliveryOption convert(EntityClientSystemDeliveryOption entity) {
        DeliveryOption option = new DeliveryOption();
        option.setName(entity.getName());
        option.setType(entity.getType());
        option.setDeliveryOptionId(entity.getDeliveryOptionId());
        option.setSMTPId(entity.getSMTPId());
        return option;
    }
}
