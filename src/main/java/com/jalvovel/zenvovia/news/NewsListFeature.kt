/*
 * An MVICore feature for the announcements page. The actor turns a load wish into a stream of
 * effects: loading started, then either the list or the error, fetched on the io scheduler and
 * delivered on the main thread. A viewed wish returns an immediate effect while the save runs in
 * the background. The reducer folds the effects into State, and only load errors are also
 * published as news for one-time handling.
 */
package com.jalvovel.zenvovia.news

import com.badoo.mvicore.feature.ActorReducerFeature
import com.jalvovel.zenvovia.business.user.UserContext
import com.jalvovel.zenvovia.repository.news.EntityNewsInfo
import com.jalvovel.zenvovia.repository.news.RepoNews
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

/**
 * Announcements of the current content profile: loads the list (the server's, marked with what was
 * viewed on this device) and records an announcement as viewed when it is opened.
 */
class NewsListFeature(repoNews: RepoNews, userContext: UserContext) :
    ActorReducerFeature<NewsListFeature.Wish, NewsListFeature.Effect, NewsListFeature.State, NewsListFeature.News>(
        initialState = State(),
        actor = { _, wish ->
            when (wish) {
                is Wish.LoadNewsList -> repoNews.getAnnouncements(userContext.zenvoVia?.currentProfileVersionId)
                    .map<Effect> { Effect.NewsLoaded(it) }
                    .startWith(Effect.StartedLoading)
                    .onErrorReturn { Effect.ErrorLoading(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                is Wish.SaveViewedNews -> {
                    // The flag is set on the object passed in, before saving, so any list holding
                    // that same object sees it as viewed.
                    wish.newsInfo.isViewed = true
                    // The save is not part of the returned stream, so a failure is only printed
                    // and never reaches state or news.
                    repoNews.saveViewedNews(wish.newsInfo).subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() })
                    // Gives the actor a stream to return; the reducer passes NewsViewed through
                    // without changing state.
                    Observable.just<Effect>(Effect.NewsViewed)
                }
            }
        },
        reducer = { state, effect ->
            when (effect) {
                is Effect.StartedLoading -> state.copy(isLoading = true, error = null)
                is Effect.NewsLoaded -> state.copy(isLoading = false, newsList = effect.newsList, error = null,
                    isEmpty = effect.newsList.isEmpty())
                is Effect.ErrorLoading -> state.copy(isLoading = false, error = effect.throwable,
                    isEmpty = state.newsList.isNullOrEmpty())
                is Effect.NewsViewed -> state
            }
        },
        newsPublisher = { _, effect, _ ->
            if (effect is Effect.ErrorLoading) News.ErrorExecutingRequest(effect.throwable) else null
        }
    ) {

    // isEmpty is null until the first load ends. After a success it is true when the list is
    // empty; after an error it is true when no earlier list is held. The earlier list is kept
    // through an error, and error is cleared by the next start or success.
    data class State(
        val isLoading: Boolean = false,
        val newsList: ArrayList<EntityNewsInfo>? = null,
        val error: Throwable? = null,
        val isEmpty: Boolean? = null
    )

    sealed class Wish {
        object LoadNewsList : Wish()
        data class SaveViewedNews(val newsInfo: EntityNewsInfo) : Wish()
    }

    sealed class Effect {
        /**
         * startWith puts this effect ahead of the result, so the page sees loading before either
         * NewsLoaded or ErrorLoading.
         */
        object StartedLoading : Effect()
        data class NewsLoaded(val newsList: ArrayList<EntityNewsInfo>) : Effect()
        data class ErrorLoading(val throwable: Throwable) : Effect()
        object NewsViewed : Effect()
    }

    sealed class News {
        /**
         * Emitted once for each ErrorLoading effect.
         */
        data class ErrorExecutingRequest(val throwable: Throwable?) : News()
    }
}
