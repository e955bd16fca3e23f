package com.jalvovel.workspaceV2.binding

import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.using
import com.jalvovel.workspaceV2.FragmentPersonalV2
import com.jalvovel.workspaceV2.feature.InitFeature

/**
 * Joins the workspace tabs screen to its InitFeature: the screen's init events become wishes, and
 * the feature's states come back to the screen.
 */
class FragmentPersonalBindings(
        view: FragmentPersonalV2,
        private val feature: InitFeature
) : AndroidBindings<FragmentPersonalV2>(view) {

    override fun setup(view: FragmentPersonalV2) {
        // Screen init events turn into feature wishes through EventToWish.
        binder.bind(view to feature using InitFeature.EventToWish())
        // Each feature state is mapped back to the screen by StateTransform.
        binder.bind(feature to view using InitFeature.StateTransform())
    }
}
