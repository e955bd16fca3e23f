/*
 * Maps a folder-info result to UniversalLinkInfo. An EntityItemInfo supplies its full path, and
 * any other object is cast to EntityDCFolder and supplies its ZenvoVia full path.
 */
package com.zenvovia.common.link;

import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCFolder;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityItemInfo;

public final class UniversalLinkMapper {

    private UniversalLinkMapper() {
    }

    public static UniversalLinkInfo toLinkInfo(Object item) {
        if (item instanceof EntityItemInfo)  {
            EntityItemInfo info = (EntityItemInfo) item;
            return new UniversalLinkInfo(info.getProfileVersionId(), info.getName(), info.getFullPath());
        } else {
            // An object of another type throws ClassCastException here, which requestFolderNode's
            // chain passes to handleError.
            EntityDCFolder folder = (EntityDCFolder) item;
            return new UniversalLinkInfo(folder.getProfileVersionId(), folder.getName(), folder.getZenvoViaFullPath());
        }

    }
}
