/*
 * Removes the given items from the adapter's data in place and redraws the whole list. When no
 * items are left, an empty view is set on the adapter.
 */
package com.jalvovel.workspaceV2

import com.jalvovel.workspaceV2.entity.EntityWSUIContent

import io.reactivex.functions.Function

class RemoveItemsMapper(private val observer: DeleteObserver): Function<List<EntityWSUIContent>, Unit>{

    override fun apply(t: List<EntityWSUIContent>) {

        with(observer.fragment) {
            mWSAdapter.data.removeAll(t)
            if (mWSAdapter.data.size == 0)
                mWSAdapter.emptyView = emptyView

            mWSAdapter.notifyDataSetChanged()


        }
    }
}
