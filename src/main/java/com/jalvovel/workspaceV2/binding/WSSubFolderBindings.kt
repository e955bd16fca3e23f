package com.jalvovel.workspaceV2.binding

import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.using
import com.jalvovel.workspaceV2.feature.WSSubFolderFeature
import com.jalvovel.workspaceV2.subfolder.WSSubFolderActivity

/**
 * Joins the sub folder screen to its WSSubFolderFeature: the screen's events become wishes, and the
 * feature's states come back to the screen.
 */
class WSSubFolderBindings(
        view: WSSubFolderActivity,
        private val feature: WSSubFolderFeature
) : AndroidBindings<WSSubFolderActivity>(view) {

    override fun setup(view: WSSubFolderActivity) {
        // Screen events turn into feature wishes through WSSubFolderEvent2Wish.
        binder.bind(view to feature using WSSubFolderFeature.WSSubFolderEvent2Wish())
        // Each feature state is mapped back to the screen by StateTransformer.
        binder.bind(feature to view using WSSubFolderFeature.StateTransformer())
    }
}
