/*
 * User actions on a channel's stories: refresh, load more, subscribe, unsubscribe.
 */
package com.jalvovel.newscenter.channelstories.flow

sealed class ChannelStoriesEvent {
    object PullRefresh : ChannelStoriesEvent()
    object LoadedMore : ChannelStoriesEvent()
    object SubscribeChannel : ChannelStoriesEvent()
    object UnsubscribeChannel : ChannelStoriesEvent()
}
