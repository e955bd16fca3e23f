/*
 * Holds the news list screen state: a loading flag, an optional news list, an optional error and a
 * flag for showing the empty view.
 */
package com.jalvovel.zenvovia.news.viewmodel

import com.jalvovel.zenvovia.repository.news.EntityNewsInfo

import java.util.ArrayList

data class NewsListViewModel (
        var loading: Boolean,
        var newsList: ArrayList<EntityNewsInfo>?,
        var error: Throwable?,
        var showEmpty: Boolean
)
