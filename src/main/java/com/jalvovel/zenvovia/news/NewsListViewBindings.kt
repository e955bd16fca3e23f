package com.jalvovel.zenvovia.news

import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.using
import com.jalvovel.zenvovia.news.event.UiEventToNewsListWish
import com.jalvovel.zenvovia.news.news.NewsListener
import com.jalvovel.zenvovia.news.viewmodel.ViewModelTransformer

/** Binds the announcements page to its feature: states to the page, page events to wishes, news to the listener. */
class NewsListViewBindings(
        pageContext: NewsListActivity,
        private val feature: NewsListFeature,
        private val listener: NewsListener)
    : AndroidBindings<NewsListActivity>(pageContext) {

    /**
     * States reach the page through ViewModelTransformer, page events become wishes through
     * UiEventToNewsListWish, and news goes to the listener unchanged.
     */
    override fun setup(view: NewsListActivity) {
        binder.bind(feature to view using ViewModelTransformer())
        binder.bind(view to feature using UiEventToNewsListWish())
        binder.bind(feature.news to listener)
    }
}
