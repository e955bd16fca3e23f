package com.jalvovel.zenvovia.news.notification.fragments

import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.using
import com.jalvovel.zenvovia.news.NewsListFeature
import com.jalvovel.zenvovia.news.event.UiEventToNewsListWish
import com.jalvovel.zenvovia.news.news.NewsListener
import com.jalvovel.zenvovia.news.viewmodel.ViewModelTransformer

class AnnouncementsBindings(
        view: AnnouncementsFragments,
        private val newsListFeature: NewsListFeature,
        private val newsListener: NewsListener)
    : AndroidBindings<AnnouncementsFragments>(view) {

    override fun setup(view: AnnouncementsFragments) {
        binder.bind(
                newsListFeature to view using ViewModelTransformer()
        )

        binder.bind(
                view to newsListFeature using UiEventToNewsListWish()
        )

        binder.bind(
                newsListFeature.news to newsListener
        )
    }

}
