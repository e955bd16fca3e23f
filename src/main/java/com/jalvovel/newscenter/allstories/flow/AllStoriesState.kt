/*
 * Holds paging position, sort order, loading flags, the loaded stories and any error for the
 * all-stories screen.
 */
package com.jalvovel.newscenter.allstories.flow

import com.jalvovel.zenvovia.repository.newscenter.newapi.EntityStory

data class AllStoriesState (
    var page: Int = 0,
    var sort: String = "asc",
    var hasMore: Boolean = false,
    var isLoading: Boolean = false,
    var direction: Boolean = true,
    val storyList: List<EntityStory>? = null,
    val error: Throwable? = null
)
