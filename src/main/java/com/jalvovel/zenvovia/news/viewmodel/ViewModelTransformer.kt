/*
 * Converts a NewsListFeature.State into a NewsListViewModel, field by field; since it is a
 * function type, it can be passed anywhere a state-to-view-model mapper is expected.
 */
package com.jalvovel.zenvovia.news.viewmodel

import com.jalvovel.zenvovia.news.NewsListFeature

class ViewModelTransformer : (NewsListFeature.State) -> NewsListViewModel {
    override fun invoke(state: NewsListFeature.State): NewsListViewModel {
        // A null isEmpty is treated as false, so the empty view stays hidden until the state says
        // otherwise.
        val showEmpty = state.isEmpty ?: false
        val err = state.error
        val newsList = state.newsList
        val loading = state.isLoading

        return NewsListViewModel(loading, newsList, err, showEmpty)
    }
}
