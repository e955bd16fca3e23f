package com.jalvovel.zenvovia.news.event

import com.jalvovel.zenvovia.news.NewsListFeature

class UiEventToNewsListWish : (UiEvent) -> NewsListFeature.Wish {
    override fun invoke(uiEvent: UiEvent): NewsListFeature.Wish {
        return when (uiEvent) {
            is UiEvent.ItemClicked -> NewsListFeature.Wish.SaveViewedNews(uiEvent.newsInfo)
            is UiEvent.PullRefresh -> NewsListFeature.Wish.LoadNewsList
            is UiEvent.PageLoaded -> NewsListFeature.Wish.LoadNewsList
        }
    }
}
