/*
 * Connects the channel-stories activity and its feature in both directions through MVICore binder
 * connections.
 */
package com.jalvovel.newscenter.channelstories

import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.using

class ChannelStoriesBindings constructor(view: ChannelStoriesActivity,
                                        private val channelStoriesFeature: ChannelStoriesFeature): AndroidBindings<ChannelStoriesActivity>(view) {

    override fun setup(view: ChannelStoriesActivity) {
        // View events reach the feature as wishes via ChannelStoriesEvent2Wish.
        binder.bind(
            (view to channelStoriesFeature).using(ChannelStoriesFeature.ChannelStoriesEvent2Wish())
        )

        // Feature states pass through StateTransformer before reaching the view.
        binder.bind(
            (channelStoriesFeature to view).using(ChannelStoriesFeature.StateTransformer())
        )
    }
}
