/*
 * Builds a UIDCViewInfo from either a server document entity or an offline node, so the detail
 * fragment binds both through one type.
 */
package com.jalvovel.zenvovia.feature.detail;

import com.zenvovia.common.model.DocShowViewData;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;

public class ViewInfoConvert {
    /**
     * Copies each server field one to one; the id is kept so the server callback can drop results
     * that lack one.
     */
    public static UIDCViewInfo convertToUIDCViewInfo(EntityDocDetailInfo serverDoc) {
        UIDCViewInfo viewInfo = new UIDCViewInfo();

        viewInfo.setId(serverDoc.getId());
        viewInfo.setName(serverDoc.getName());
        viewInfo.setContentId(serverDoc.getContentId());
        viewInfo.setVersionExpireOn(serverDoc.getVersionExpireOn());
        viewInfo.setDescription(serverDoc.getDescription());
        viewInfo.setOwnerName(serverDoc.getOwnerName());
        viewInfo.setOwnerId(serverDoc.getOwnerId());
        viewInfo.setPublishTime(serverDoc.getPublishTime());
        viewInfo.setFormat(serverDoc.getFormat());
        viewInfo.setOriginUrl(serverDoc.getOriginUrl());
        viewInfo.setDeprecated_ZenvoViaFullPath(serverDoc.getDeprecated_ZenvoViaFullPath());
        viewInfo.setMajorVersion(serverDoc.getMajorVersion());
        viewInfo.setMinorVersion(serverDoc.getMinorVersion());
        viewInfo.setSize(serverDoc.getSize());
        viewInfo.setVersionDateCreated(serverDoc.getVersionDateCreated());
        // Left null on this path, so the fragment relies on Format for the type text.
        viewInfo.setDocumentType(null);
        viewInfo.setFavorite(serverDoc.getIsFavorite());
        return viewInfo;
    }

    /**
     * Copies what the offline node carries and sets the rest to fixed values: null id, content id,
     * expiry, owner id, format and full path, and favorite false.
     */
    public static UIDCViewInfo convertToUIDCViewInfo(DocShowViewData offlineDoc) {
        UIDCViewInfo viewInfo = new UIDCViewInfo();

        // A null id here does not stop binding, because the offline path calls syncBasic directly.
        viewInfo.setId(null);
        viewInfo.setName(offlineDoc.getName());
        viewInfo.setContentId(null);
        viewInfo.setVersionExpireOn(null);
        viewInfo.setDescription(offlineDoc.getDescription());
        viewInfo.setOwnerName(offlineDoc.getOwnerName());
        viewInfo.setOwnerId(null);
        viewInfo.setPublishTime(offlineDoc.getPublishTime());
        // With format null, the fragment takes the type text from the documentType copied below,
        // mapping HTMLARCHIVEZIP to ZIP.
        viewInfo.setFormat(null);
        viewInfo.setOriginUrl(offlineDoc.getOriginUrl());
        viewInfo.setDeprecated_ZenvoViaFullPath(null);
        viewInfo.setMajorVersion(offlineDoc.getMajorVersion());
        viewInfo.setMinorVersion(offlineDoc.getMinorVersion());
        viewInfo.setSize(offlineDoc.getSize());
        viewInfo.setVersionDateCreated(offlineDoc.getVersionDateCreated());
        viewInfo.setDocumentType(offlineDoc.getDocumentType());
        viewInfo.setFavorite(false);
        return viewInfo;
    }


}
