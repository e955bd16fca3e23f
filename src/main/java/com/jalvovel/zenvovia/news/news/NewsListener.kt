package com.jalvovel.zenvovia.news.news

import android.content.Context
import com.zenvovia.common.util.Utility
import com.jalvovel.zenvovia.news.NewsListFeature
import io.reactivex.functions.Consumer

class NewsListener(private val context: Context) : Consumer<NewsListFeature.News> {

    override fun accept(news: NewsListFeature.News) {
        if (news is NewsListFeature.News.ErrorExecutingRequest) {
            errorHappened(news.throwable)
        }
    }

    private fun errorHappened(throwable: Throwable?) {
        Utility.showToastForKnownError(throwable)
    }
}
