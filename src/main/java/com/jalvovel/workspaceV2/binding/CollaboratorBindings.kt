package com.jalvovel.workspaceV2.binding

import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.using
import com.jalvovel.workspaceV2.feature.CollaboratorsFeature
import com.jalvovel.workspaceV2.subfolder.fragment.collaborator.FragmentCollaboratorsV2

/**
 * Joins the collaborators screen to its CollaboratorsFeature: the screen's events become wishes,
 * and the feature's states come back to the screen.
 */
class CollaboratorBindings(
        view: FragmentCollaboratorsV2,
        private val feature: CollaboratorsFeature
) : AndroidBindings<FragmentCollaboratorsV2>(view) {

    override fun setup(view: FragmentCollaboratorsV2) {
        // Screen events turn into feature wishes through AllCollaboratorsEvent2Wish.
        binder.bind(view to feature using CollaboratorsFeature.AllCollaboratorsEvent2Wish())
        // Each feature state is mapped back to the screen by StateTransformer.
        binder.bind(feature to view using CollaboratorsFeature.StateTransformer())
    }
}
