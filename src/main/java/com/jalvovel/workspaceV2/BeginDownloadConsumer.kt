package com.jalvovel.workspaceV2

import com.jalvovel.workspaceV2.entity.EntityWSUIContent

import io.reactivex.functions.Consumer

/**
 * Marks a content item as waiting once its download begins and refreshes only that item's row in
 * the adapter.
 */
class BeginDownloadConsumer(private val items: List<EntityWSUIContent>,
                            private val fragment: FragmentDataList,
                            private val uiContent: EntityWSUIContent) : Consumer<EntityWSUIContent> {

    override fun accept(t: EntityWSUIContent?) {
        t?.let {
            t.downloadStatus = EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOAD_WAITING
            fragment.mWSAdapter.notifyItemChanged(items.indexOf(t))
        }
    }
}
