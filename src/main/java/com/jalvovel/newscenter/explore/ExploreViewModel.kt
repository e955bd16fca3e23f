/*
 * Holds one render state for the explore screen, which accept draws; a null field means there is
 * nothing of that kind to show.
 */
package com.jalvovel.newscenter.explore

import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo

data class ExploreViewModel(var isLoading: Boolean,
                            var channelInfoList: ArrayList<EntityChannelInfo>?,
                            var subscribeChannelInfo: EntityChannelInfo?,
                            var subscribing: Boolean,
                            var subscribingPosition: Int,
                            var subscribeError: String?,
                            var loadError: Throwable?)
