/*
 * Used as an RxJava Consumer, so it acts on each item the stream emits and skips a null emission.
 */
package com.jalvovel.workspaceV2

import com.jalvovel.workspaceV2.entity.EntityWSUIContent

import io.reactivex.functions.Consumer

/**
 * Marks a content item as DOWNLOAD_STATUS_ALLOW and refreshes only its row.
 */
class TakeOfflineConsumer(private val items: List<EntityWSUIContent>,
                          private val fragment: FragmentDataList,
                          private val wsUiContent: EntityWSUIContent): Consumer<EntityWSUIContent> {

    override fun accept(t: EntityWSUIContent?) {

        t?.let {

            it.downloadStatus = EntityWSUIContent.DOWNLOAD_STATUS_ALLOW
            // The row position is the item's index in items; if the item is not in that list,
            // indexOf gives -1.
            fragment.mWSAdapter.notifyItemChanged(items.indexOf(it))

        }
    }

}
