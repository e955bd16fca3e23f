/*
 * Converts a selected shortcut into a Shortcut for deletion. It fills the same fields as the
 * single-item path in ActionMoreDeleteListener, with deliveryType as the type.
 */
package com.jalvovel.workspaceV2

import com.jalvovel.workspaceV2.delivery.Shortcut
import com.jalvovel.workspaceV2.multiselect.EntityMultiSelect

import io.reactivex.functions.Function

object ShortCutMapper: Function<EntityMultiSelect, Shortcut>{

    override fun apply(t: EntityMultiSelect): Shortcut {
        return Shortcut(
                id = t.id,
                name = t.name,
                originCollaborationContentId = t.originContentId,
                type = t.deliveryType
        )
    }

}
