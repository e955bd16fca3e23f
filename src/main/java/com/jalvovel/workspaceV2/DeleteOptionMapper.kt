/*
 * Builds a DeleteOption from a multi-select entry. Its id, delivery type and origin content id are
 * passed positionally, in that order.
 */
package com.jalvovel.workspaceV2

import com.jalvovel.workspaceV2.delivery.DeleteOption
import com.jalvovel.workspaceV2.multiselect.EntityMultiSelect

import io.reactivex.functions.Function

object DeleteOptionMapper: Function<EntityMultiSelect, DeleteOption> {

    override fun apply(t: EntityMultiSelect): DeleteOption {
        return DeleteOption(
                t.id,
                t.deliveryType,
                t.originContentId
        )
    }
}
