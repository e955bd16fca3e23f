/*
 * Connects the fragment and the feature in both directions: feature output reaches the view
 * through ViewModelTransform, and view events reach the feature through UIEventTransform.
 */
package com.jalvovel.newscenter.explore

import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.plus

class ExploreChannelBinding(
    view: ExploreChannelFragment,
    feature: Feature
) : AndroidBindings<ExploreChannelFragment>(view) {

    var feature: Feature = feature

    override fun setup(view: ExploreChannelFragment) {

        binder.bind((feature to view) + ViewModelTransform())

        binder.bind((view to feature) + UIEventTransform())
    }
}
