/*
 * Turns the two stored content-discovery records, favorites and recent items, into UI models for
 * display. Each static method copies the stored fields one by one, then adds values the records
 * don't hold directly: a DocumentTypeV1 built from format and object type, an icon chosen from the
 * document format, and a download status looked up through CDSUtil by type and content version.
 * Visibility is decided last, from that stored status and the caller's includeRemoved and
 * includeHidden flags, so the status has to be set before it is read. Neither method keeps state;
 * each call builds a new object.
 */
package com.jalvovel.zenvovia.zenvovia.v1.model;

import android.util.Pair;

import com.zenvovia.common.model.DocumentTypeV1;
import com.zenvovia.common.util.DocumentUIUtils;
import com.jalvovel.zenvovia.zenvovia.v1.util.CDSUtil;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityContentDiscoveryFavorite;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityRecentContent;

public class CDSModelConvert {
    /**
     * Builds a fresh EntityUIFavorite from a stored favorite; includeRemoved and includeHidden
     * only feed the final visibility check and change no copied field. The source record must not
     * be null, since its getters are called straight away.
     */
    public static EntityUIFavorite convertToEntityUIFavorite(EntityContentDiscoveryFavorite entityContentDiscoveryFavorite, boolean includeRemoved, boolean includeHidden) {
        EntityUIFavorite entityUIFavorite = new EntityUIFavorite();
        entityUIFavorite.setAddingTime(entityContentDiscoveryFavorite.getAddingTime());
        entityUIFavorite.setAppType(entityContentDiscoveryFavorite.getAppType());
        // A converted favorite always starts unselected, whatever selection the UI held for an
        // earlier object.
        entityUIFavorite.setChecked(false);
        entityUIFavorite.setCId(entityContentDiscoveryFavorite.getCId());
        entityUIFavorite.setContentObjectId(entityContentDiscoveryFavorite.getContentObjectId());
        entityUIFavorite.setContentObjectType(entityContentDiscoveryFavorite.getContentObjectType());
        entityUIFavorite.setContentObjectVersionId(entityContentDiscoveryFavorite.getContentObjectVersionId());
        entityUIFavorite.setContentProfileId(entityContentDiscoveryFavorite.getContentProfileId());
        entityUIFavorite.setDeliveryOptions(entityContentDiscoveryFavorite.getDeliveryOptions());
        entityUIFavorite.setFullPath(entityContentDiscoveryFavorite.getFullPath());
        entityUIFavorite.setFullPathId(entityContentDiscoveryFavorite.getFullPathId());
        entityUIFavorite.setIsFavorite(entityContentDiscoveryFavorite.getIsFavorite());
        entityUIFavorite.setName(entityContentDiscoveryFavorite.getName());
        entityUIFavorite.setOriginUrl(entityContentDiscoveryFavorite.getOriginUrl());
        entityUIFavorite.setProfileName(entityContentDiscoveryFavorite.getProfileName());
        entityUIFavorite.setProfileVersionId(entityContentDiscoveryFavorite.getProfileVersionId());
        entityUIFavorite.setPublishTime(entityContentDiscoveryFavorite.getPublishTime());
        entityUIFavorite.setTeamsiteId(entityContentDiscoveryFavorite.getTeamsiteId());
        entityUIFavorite.setTenantId(entityContentDiscoveryFavorite.getTenantId());
        entityUIFavorite.setThumbnailDownloadUrl(entityContentDiscoveryFavorite.getThumbnailDownloadUrl());

        // The displayed type combines the raw format with the content object type, while the icon
        // on the next line is chosen from the separate document format value.
        entityUIFavorite.setDocumentType(DocumentTypeV1.toDocumentType(entityContentDiscoveryFavorite.getFormat(), entityContentDiscoveryFavorite.getContentObjectType()));
        entityUIFavorite.setIconResource(DocumentUIUtils.getResourceIdByType(entityContentDiscoveryFavorite.getDocumentFormat()));

        // Asks CDSUtil for the download state of this content version; pair.first is kept as the
        // status and pair.second is dropped, because EntityUIFavorite has no progress field. The
        // type passed in is built from format and getObjectType.
        Pair<Integer, Integer> pair = CDSUtil.getDownloadStatus(
                DocumentTypeV1.toDocumentType(entityContentDiscoveryFavorite.getFormat(), entityContentDiscoveryFavorite.getObjectType()),
                entityContentDiscoveryFavorite.getContentObjectVersionId()
        );
        entityUIFavorite.setDownloadStatus(pair.first);
        // Reads the status back from the model just filled, so this must stay after
        // setDownloadStatus; moved earlier, it would test the int default 0 instead of the
        // looked-up status.
        boolean isVisible = CDSUtil.checkVisible(entityUIFavorite.getDownloadStatus(), includeRemoved, includeHidden);
        entityUIFavorite.setVisible(isVisible);
        return entityUIFavorite;
    }

    /**
     * Same mapping for recent items, plus the two origin library ids; unlike the favorite path,
     * both values of the download pair are kept and no checked flag is set.
     */
    public static EntityUIRecent convertToEntityUIRecent(EntityRecentContent entityRecentContent, boolean includeRemoved, boolean includeHidden) {
        EntityUIRecent entityUIRecent = new EntityUIRecent();
        entityUIRecent.setAddingTime(entityRecentContent.getAddingTime());
        entityUIRecent.setAppType(entityRecentContent.getAppType());
        entityUIRecent.setCId(entityRecentContent.getCId());
        entityUIRecent.setContentObjectId(entityRecentContent.getContentObjectId());
        entityUIRecent.setContentObjectType(entityRecentContent.getContentObjectType());
        entityUIRecent.setContentObjectVersionId(entityRecentContent.getContentObjectVersionId());
        entityUIRecent.setContentProfileId(entityRecentContent.getContentProfileId());
        entityUIRecent.setDocumentType(DocumentTypeV1.toDocumentType(entityRecentContent.getFormat(), entityRecentContent.getContentObjectType()));
        entityUIRecent.setFullPath(entityRecentContent.getFullPath());
        entityUIRecent.setFullPathId(entityRecentContent.getFullPathId());
        entityUIRecent.setName(entityRecentContent.getName());
        entityUIRecent.setOriginLibraryContentId(entityRecentContent.getOriginLibraryContentId());
        entityUIRecent.setOriginLibraryContentVersionId(entityRecentContent.getOriginLibraryContentVersionId());
        entityUIRecent.setOriginUrl(entityRecentContent.getOriginUrl());
        entityUIRecent.setProfileName(entityRecentContent.getProfileName());
        entityUIRecent.setProfileVersionId(entityRecentContent.getProfileVersionId());
        // The recent model spells its setter setTeamSiteId, while the source getter is
        // getTeamsiteId.
        entityUIRecent.setTeamSiteId(entityRecentContent.getTeamsiteId());
        entityUIRecent.setTenantId(entityRecentContent.getTenantId());
        entityUIRecent.setThumbnailDownloadUrl(entityRecentContent.getThumbnailDownloadUrl());
        entityUIRecent.setIconResource(DocumentUIUtils.getResourceIdByType(entityRecentContent.getDocumentFormat()));

        // pair.first becomes the status and pair.second the progress, so both values come from one
        // lookup and stay consistent with each other.
        Pair<Integer, Integer> pair = CDSUtil.getDownloadStatus(
                DocumentTypeV1.toDocumentType(entityRecentContent.getFormat(), entityRecentContent.getObjectType()),
                entityRecentContent.getContentObjectVersionId()
        );
        entityUIRecent.setDownloadStatus(pair.first);
        entityUIRecent.setDownloadProgress(pair.second);

        // Must come after setDownloadStatus for the same reason as in the favorite path:
        // checkVisible is given the status read back from the model.
        boolean isVisible = CDSUtil.checkVisible(entityUIRecent.getDownloadStatus(), includeRemoved, includeHidden);
        entityUIRecent.setVisible(isVisible);
        return entityUIRecent;
    }
}
