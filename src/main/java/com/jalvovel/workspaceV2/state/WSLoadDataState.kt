package com.jalvovel.workspaceV2.state

import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2
import com.jalvovel.workspaceV2.wish.WsWish

/**
 * [wsContentList] Content list for current fragment.
 * [isLoading] Indicate fetching from api is ongoing.
 * [isRefresh] Indicate a pull refresh is ongoing.
 * [error] Indicate error.
 */

class WSLoadDataState(
    val wish: WsWish? = null,
    var hasMore: Boolean = true,
    var isLoading: Boolean = false,
    val wsContentList: List<EntityWSContentV2>? = null,
    val error: Throwable? = null,
    var isRefresh: Boolean = false
) : WSState()
