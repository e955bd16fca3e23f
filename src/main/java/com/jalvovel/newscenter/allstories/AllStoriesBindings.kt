/*
 * Wires the fragment to the feature: UI events are turned into wishes and fed to the feature, and
 * each state the feature emits goes back to the fragment unchanged.
 */
package com.jalvovel.newscenter.allstories

import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.using

class AllStoriesBindings(
        view: AllStoriesFragment,
        private val allStoriesFeature: AllStoriesFeature
) : AndroidBindings<AllStoriesFragment>(view) {

    override fun setup(view: AllStoriesFragment) {
        binder.bind(view to allStoriesFeature using AllStoriesFeature.AllStoriesEvent2Wish())
        binder.bind(allStoriesFeature to view using AllStoriesFeature.StateTransformer())
    }
}
