package com.jalvovel.newscenter.channelstories

import f.a.a.a.a
import f.a.a.b.d

class ChannelStoriesBindings constructor(view: ChannelStoriesActivity,
                                        private val channelStoriesFeature: ChannelStoriesFeature): a<ChannelStoriesActivity>(view) {

    /**
     * Two one-way links: view events reach the feature through ChannelStoriesEvent2Wish, and the
     * feature's state returns to the view through StateTransformer.
     */
    override fun setup(view: ChannelStoriesActivity) {
        binder.d(
            (view to channelStoriesFeature).d(ChannelStoriesFeature.ChannelStoriesEvent2Wish())
        )

        binder.d(
            (channelStoriesFeature to view).d(ChannelStoriesFeature.StateTransformer())
        )
    }
}
