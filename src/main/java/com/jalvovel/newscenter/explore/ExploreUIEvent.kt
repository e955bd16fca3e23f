/*
 * Lists the two user actions the explore screen emits: a data load and a subscription request.
 */
package com.jalvovel.newscenter.explore

import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo

sealed class ExploreUIEvent {
    object LoadData : ExploreUIEvent()
    data class Subscribe(var channelInfo: EntityChannelInfo, var position: Int) : ExploreUIEvent()
}
