/*
 * Flattens an EntityCollaborationContentDetailInfo into a new EntityWSContent. Most fields are
 * copied one-to-one from the basic-info part. Permissions, role and version type are changed from
 * enum values into serialized names or numbers. Page thumbnails come from the detail object
 * itself, and media and origin-link fields come from the optional origin-document part. The basic
 * info is read for every field without a null check, so it must be present.
 */
package com.jalvovel.zenvovia.repository.workspace.entity.convert;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentDetailInfo;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentPermission;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentVersionType;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationRole;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityWSContent;

import java.util.ArrayList;

public class ModelConverter {
    /**
     * Calls info.getBasicInfo() again for each field, so info and its basic info must both be
     * non-null. The method builds a fresh object on each call and does not write to the input.
     */
    public static EntityWSContent toWSContent(EntityCollaborationContentDetailInfo info) {
        EntityWSContent wsContent = new EntityWSContent();
        wsContent.setCanEdit(info.getBasicInfo().getCanEdit());
        wsContent.setCreateByUserId(info.getBasicInfo().getCreateByUserId());
        wsContent.setCreateFor(info.getBasicInfo().getCreatedFor());
        wsContent.setDateCreated(info.getBasicInfo().getDateCreated());
        wsContent.setDateLocked(info.getBasicInfo().getDateLocked());
        wsContent.setDeliveryOptionIds(info.getBasicInfo().getDeliveryOptionIds());
        wsContent.setDescription(info.getBasicInfo().getDescription());
        wsContent.setExternalContextInfoId(info.getBasicInfo().getExternalContextInfoId());
        wsContent.setExtraMetaData(info.getBasicInfo().getExtraMetaData());
        wsContent.setFormat(info.getBasicInfo().getFormat());
        wsContent.setFullPath(info.getBasicInfo().getFullPath());
        wsContent.setHasNewExternalVersion(info.getBasicInfo().getHasNewExternalVersion());
        wsContent.setHtmlSiteStatus(info.getBasicInfo().getHtmlSiteStatus());
        wsContent.setHtmlSiteAccessUrl(info.getBasicInfo().getHtmlSiteAccessUrl());
        wsContent.setId(info.getBasicInfo().getId());
        wsContent.setIsContainSharedShortcut(info.getBasicInfo().getContainSharedShortcut());
        wsContent.setIsExpired(info.getBasicInfo().getExpired());
        wsContent.setIsFolder(info.getBasicInfo().getFolder());
        wsContent.setIsFollowed(info.getBasicInfo().getFollowed());
        wsContent.setIsGlobal(info.getBasicInfo().getGlobal());
        wsContent.setIsInheritFollowed(info.getBasicInfo().getInheritFollowed());
        wsContent.setIsLatest(info.getBasicInfo().getLatest());
        wsContent.setIsLocked(info.getBasicInfo().getLocked());
        wsContent.setIsSharedToMe(info.getBasicInfo().getSharedToMe());
        wsContent.setIsSharedToOther(info.getBasicInfo().getSharedToOther());
        wsContent.setIsUniquePermission(info.getBasicInfo().getUniquePermission());
        wsContent.setLastModified(info.getBasicInfo().getLastModified());
        wsContent.setLockedByUserId(info.getBasicInfo().getLockedByUserId());
        wsContent.setName(info.getBasicInfo().getName());
        wsContent.setNeedApprove(info.getBasicInfo().getNeedApprove());
        wsContent.setOfflineContentEndOfExpiredDate(info.getBasicInfo().getOfflineContentEndOfExpiredDate());
        wsContent.setOfflineContentExpiredTimeSeconds(info.getBasicInfo().getOfflineContentExpiredTimeSeconds());
        wsContent.setOriginCollaborationContentId(info.getBasicInfo().getOriginCollaborationContentId());
        wsContent.setOriginContentProfileId(info.getBasicInfo().getOriginContentProfileId());
        wsContent.setOriginLibraryContentId(info.getBasicInfo().getOriginLibraryContentId());
        wsContent.setOriginLibraryContentVersionId(info.getBasicInfo().getOriginLibraryContentVersionId());
        wsContent.setOriginShortcutId(info.getBasicInfo().getOriginShortcutId());
        wsContent.setOwnerId(info.getBasicInfo().getOwnerId());
        wsContent.setParentId(info.getBasicInfo().getParentId());
        // A null or empty permission list gives an empty list rather than null, so the result's
        // permissions are never null. Each entry is stored as its serialized name.
        ArrayList<EntityCollaborationContentPermission> permissionList = info.getBasicInfo().getPermissions();
        ArrayList<String> permissions = new ArrayList<>();
        if (permissionList != null && !permissionList.isEmpty()) {
            for (EntityCollaborationContentPermission item : permissionList) {
                permissions.add(EntityCollaborationContentPermission.getSerializedName(item));
            }
        }
        wsContent.setPermissions(permissions);
        wsContent.setPreviewBlobId(info.getBasicInfo().getPreviewBlobId());
        // The role is stored as an integer parsed from its serialized name, so a role serialized
        // as "2" becomes 2. An empty or null name skips setRole and leaves the field at its
        // default. A name that is not numeric makes Integer.parseInt throw NumberFormatException.
        String role = EntityCollaborationRole.getSerializedName(info.getBasicInfo().getRole());
        if (!TextUtils.isEmpty(role)) {
            wsContent.setRole(Integer.parseInt(role));
        }
        wsContent.setShareLink(info.getBasicInfo().getShareLink());
        wsContent.setSize(info.getBasicInfo().getSize());
        wsContent.setSourceBlobId(info.getBasicInfo().getSourceBlobId());
        wsContent.setStatus(info.getBasicInfo().getStatus());
        wsContent.setSubTitle(info.getBasicInfo().getSubTitle());
        wsContent.setSystemType(info.getBasicInfo().getSystemType());
        wsContent.setThumbnailBlobId(info.getBasicInfo().getThumbnailBlobId());
        wsContent.setThumbnailDownloadUrl(info.getBasicInfo().getThumbnailDownloadUrl());
        // Unlike its neighbours, the type is dereferenced here, so a null type throws
        // NullPointerException.
        wsContent.setType(info.getBasicInfo().getType().getValue());
        wsContent.setUpdateByUserId(info.getBasicInfo().getUpdateByUserId());
        wsContent.setUrl(info.getBasicInfo().getUrl());
        wsContent.setUrlMode(info.getBasicInfo().getUrlMode());
        wsContent.setVersionCreateBy(info.getBasicInfo().getVersionCreateBy());
        wsContent.setVersionDateCreated(info.getBasicInfo().getVersionDateCreated());
        wsContent.setVersionExtraMetaData(info.getBasicInfo().getVersionExtraMetaData());
        wsContent.setVersionId(info.getBasicInfo().getVersionId());
        wsContent.setVersionLastModified(info.getBasicInfo().getVersionLastModified());
        wsContent.setVersionNumber(info.getBasicInfo().getVersionNumber());
        // Follows the same rule as the role: the serialized name is parsed as an integer, and an
        // empty or null name leaves the version type unset.
        String versionType = EntityCollaborationContentVersionType.getSerializedName(info.getBasicInfo().getVersionType());
        if (!TextUtils.isEmpty(versionType)) {
            wsContent.setVersionType(Integer.parseInt(versionType));
        }
        // Copies the same last-modified value into a second field, so both hold the same value
        // after conversion.
        wsContent.setLastModifiedDate(info.getBasicInfo().getLastModified());
        wsContent.setContentThumbnailIds(info.getPageThumbnails());
        // Media and origin-link fields are filled only when the origin-document part exists.
        // Otherwise they keep their defaults and originUrl gets no fallback.
        if (info.getOriginDocumentBasicInfo() != null) {
            wsContent.setMP4ProgressiveBlobId(info.getOriginDocumentBasicInfo().getMP4ProgressiveBlobId());
            wsContent.setOriginUrl(info.getOriginDocumentBasicInfo().getOriginUrl());
            // Falls back to the content's own URL when the origin document has no origin URL. This
            // check reads url, so it must stay after setUrl.
            if (wsContent.getUrl() != null && wsContent.getOriginUrl() == null) {
                wsContent.setOriginUrl(wsContent.getUrl());
            }
            wsContent.setOriginLink(info.getOriginDocumentBasicInfo().getOriginLink());
            wsContent.setUrlFromOriginLink(info.getOriginDocumentBasicInfo().getUrlFromOriginLink());
            wsContent.setNativeFormat(info.getOriginDocumentBasicInfo().getNativeFormat());
        }

        return wsContent;
    }
}
