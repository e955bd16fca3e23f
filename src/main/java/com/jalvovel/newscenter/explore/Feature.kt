/*
 * Holds an MVICore feature for an explore screen that loads a list of channels and subscribes to
 * one channel at a time. Wishes go to ActorImpl, which calls RepoNewsCenter and turns each request
 * into a stream of Effects delivered on the Android main thread. ReducerImpl folds each Effect
 * into a new State. NewsPublishImpl emits a one-off News event only when a subscribe request
 * fails.
 */
package com.jalvovel.newscenter.explore

import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter
import com.jalvovel.zenvovia.repository.newscenter.newapi.ConvertUtils

import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class Feature(var repoNewsCenter: RepoNewsCenter) :
    ActorReducerFeature<Feature.Wish, Feature.Effect, Feature.State, Feature.News>(
        initialState = State(),
        actor = ActorImpl(repoNewsCenter),
        reducer = ReducerImpl(),
        newsPublisher = NewsPublishImpl()
    ) {

    /**
     * Each reducer branch sets all seven fields, so a State carries only the data of the most
     * recent Effect. A position of -1 means no list row is involved.
     */
    data class State(
        var isLoading: Boolean = false,
        var subscribing: Boolean = false,
        var position: Int = -1,
        var channelInfoList: ArrayList<EntityChannelInfo>? = null,
        var channelInfo: EntityChannelInfo? = null,
        var subscribeError: String? = null,
        var loadError: Throwable? = null
    )


    sealed class Wish {
        object LoadData : Wish()
        data class Subscribe(var channelInfo: EntityChannelInfo, var position: Int) : Wish();
    }

    sealed class Effect {
        object Loading : Effect()
        data class Subscribing(var position: Int) : Effect()
        data class LoadDataSuccess(var channelInfoList: ArrayList<EntityChannelInfo>) : Effect()
        data class SubscribeError(var name: String, var position: Int) : Effect()
        data class LoadDataError(var throws: Throwable) : Effect()
        data class Subscribe(var channelInfo: EntityChannelInfo, var position: Int) : Effect()
    }

    sealed class News {
        data class ErrorExecutingRequest(var name: String) : News()
    }

    /**
     * Every branch copies all fields explicitly. For example, after Subscribing(3) the list is
     * null, subscribing is true and position is 3.
     */
    class ReducerImpl : (State, Effect) -> State {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.Loading -> state.copy(
                isLoading = true, subscribing = false, position = -1, channelInfoList = null,
                channelInfo = null, subscribeError = null, loadError = null
            )
            is Effect.Subscribing -> state.copy(
                isLoading = false, subscribing = true, position = effect.position, channelInfoList = null,
                channelInfo = null, subscribeError = null, loadError = null
            )
            is Effect.LoadDataSuccess -> state.copy(
                isLoading = false, subscribing = false, position = -1, channelInfoList = effect.channelInfoList,
                channelInfo = null, subscribeError = null, loadError = null
            )
            is Effect.Subscribe -> state.copy(
                isLoading = false, subscribing = false, position = effect.position, channelInfoList = null,
                channelInfo = effect.channelInfo, subscribeError = null, loadError = null
            )
            is Effect.SubscribeError -> state.copy(
                isLoading = false, subscribing = false, position = effect.position, channelInfoList = null,
                channelInfo = null, subscribeError = effect.name, loadError = null
            )
            is Effect.LoadDataError -> state.copy(
                isLoading = false, subscribing = false, position = -1, channelInfoList = null,
                channelInfo = null, subscribeError = null, loadError = effect.throws
            )
        }
    }

    class ActorImpl(var repoNewsCenter: RepoNewsCenter) :
        (Feature.State, Feature.Wish) -> Observable<out Feature.Effect> {

        /**
         * The Boolean from the repository is passed on, but invoke maps any emitted value to
         * Effect.Subscribe without reading it.
         */
        private fun subscribe(entity: EntityChannelInfo): Observable<Boolean> {
            return repoNewsCenter.subscribeChannel(entity.channelProfileId)
                    .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Flattens the fetched list, converts each item with ConvertUtils, and collects the
         * results into one ArrayList emitted once. An empty source yields an empty ArrayList
         * rather than no emission. The service-availability flag is read each time this runs.
         */
        private fun loadData(): Observable<ArrayList<EntityChannelInfo>> =
                repoNewsCenter.getExploreChannelList(SeismicServiceMonitor.isServiceAvailable())
                        .flatMapIterable { it }
                        .map { ConvertUtils.toEntityChannelInfo(it) }.toList()
                        .map { ArrayList(it) }
                        .toObservable()
                        .observeOn(AndroidSchedulers.mainThread())

        /**
         * startWith makes the progress Effect arrive before any result. onErrorReturn replaces an
         * upstream error with an error Effect, so the stream ends normally and the feature keeps
         * working.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.LoadData -> loadData()
                .map {
                    // The cast widens the type to Effect so startWith and onErrorReturn can emit
                    // other Effect subtypes on the same stream.
                    Effect.LoadDataSuccess(it) as Effect
                }.startWith(Effect.Loading)
                .onErrorReturn {
                    Effect.LoadDataError(it)
                }
            is Wish.Subscribe -> subscribe(wish.channelInfo)
                .map { Effect.Subscribe(wish.channelInfo, wish.position) as Effect }
                .startWith(Effect.Subscribing(wish.position))
                .onErrorReturn {
                    // Carries the channel name and row position so the reducer and the News
                    // publisher can point at the row that failed.
                    Effect.SubscribeError(wish.channelInfo.name, wish.position)
                }
        }
    }

    /**
     * Returns null for every Effect except SubscribeError, so load failures show up only in
     * State.loadError and never as News.
     */
    class NewsPublishImpl : (Feature.Wish, Feature.Effect, Feature.State) -> Feature.News? {
        override fun invoke(action: Feature.Wish, effect: Feature.Effect, state: Feature.State): Feature.News? =
            when (effect) {
                is Feature.Effect.SubscribeError -> Feature.News.ErrorExecutingRequest(effect.name)
                else -> null
            }

    }
}
