/*
 * Channel screen states: either a paged story list with channel details, or a subscription status.
 */
package com.jalvovel.newscenter.channelstories.flow

import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo
import com.jalvovel.zenvovia.repository.newscenter.newapi.EntityStory

sealed class ChannelStoriesState {
    /**
     * Paging and loading flags, stories and channel info, with any failure.
     */
    data class ListState(
        var page: Int = 0,
        var hasMore: Boolean = false,
        var isLoading: Boolean = false,
        var direction: Boolean = true,
        val storyList: List<EntityStory>? = null,
        val channelInfo: EntityChannelInfo? = null,
        val error: Throwable? = null
    ) : ChannelStoriesState()

    /**
     * Subscription status and outcome of a change, with any error.
     */
    data class SubscribeState(
        val isSubscribed : Boolean = false,
        val stateChangeResult : Boolean = false,
        val error: Throwable? = null
    ): ChannelStoriesState()
}
