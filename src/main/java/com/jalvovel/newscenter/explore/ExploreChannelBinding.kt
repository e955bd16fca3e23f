package com.jalvovel.newscenter.explore

import f.a.a.a.a

class ExploreChannelBinding(
    view: ExploreChannelFragment,
    feature: Feature
) : a<ExploreChannelFragment>(view) {

    var feature: Feature = feature

    override fun setup(view: ExploreChannelFragment) {

        // Feature output reaches the fragment through ViewModelTransform.
        binder.d((feature to view) + ViewModelTransform())

        // Fragment events reach the feature through UIEventTransform.
        binder.d((view to feature) + UIEventTransform())
    }
}
