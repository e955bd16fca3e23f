/*
 * Exposes a multi-select entity's delivery option as an RxJava Function, so it can serve as a map
 * step in streams.
 */
package com.jalvovel.workspaceV2

import com.zenvovia.common.delivery.RequestDeliveryOption
import com.jalvovel.workspaceV2.multiselect.EntityMultiSelect
import io.reactivex.functions.Function

internal object FooterBarDeliveryOptionMapper : Function<EntityMultiSelect, RequestDeliveryOption> {
    override fun apply(it: EntityMultiSelect): RequestDeliveryOption {
        return it.deliveryOption
    }
}
