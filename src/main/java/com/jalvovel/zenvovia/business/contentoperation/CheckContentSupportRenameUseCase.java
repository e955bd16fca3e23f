/*
 * Decides whether content may be renamed. It returns true only for the WorkSpace product when the
 * permission list contains ModifySelf.
 */
package com.jalvovel.zenvovia.business.contentoperation;

import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentPermission;

import java.util.List;

public class CheckContentSupportRenameUseCase {

    public boolean invoke(SeismicProductType productType,List<EntityCollaborationContentPermission> permissions){
        // A null or empty list, or any product other than WorkSpace, returns false.
        if (permissions != null && !permissions.isEmpty()) {
            if (productType==SeismicProductType.WorkSpace) {
                return permissions.contains(EntityCollaborationContentPermission.ModifySelf);
            }
        }
        return false;
    }

}
