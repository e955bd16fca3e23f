/*
 * Runs the channel-list screen logic on MviCore's ActorReducerFeature. Each wish goes to the
 * actor, which turns it into a stream of effects observed on the Android main thread. The reducer
 * turns each effect into a new State. The news publisher turns only load failures into one-off
 * news. Because every reduce clears the fields that belong to other effects, the state carries
 * only the outcome of the latest effect.
 */
package com.jalvovel.newscenter.mychannel

import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter
import com.jalvovel.zenvovia.repository.newscenter.newapi.ConvertUtils
import com.badoo.mvicore.feature.ActorReducerFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Joins the actor, reducer and news publisher into one feature; the first state is not loading,
 * has no data and has position -1.
 */
internal class Feature(repoNewsCenter: RepoNewsCenter) :
    ActorReducerFeature<Feature.Wish, Feature.Effect, Feature.State, Feature.News>(
        initialState = Feature.State(),
        actor = Feature.ActorImpl(repoNewsCenter = repoNewsCenter),
        reducer = Feature.ReducerImpl(),
        newsPublisher = Feature.NewsPublisherImpl()
    ) {

    sealed class Wish {
        object LoadData : Wish()
        data class Unsubscribe(val channelInfo: EntityChannelInfo, val position: Int) : Wish()
    }

    sealed class Effect {
        object StartedLoading : Effect()
        data class LoadSuccess(val channelInfo: ArrayList<EntityChannelInfo>) : Effect()
        data class Error(val throwable: Throwable) : Effect()
        data class Unsubscribe(val unsubscribeChannel: EntityChannelInfo, var position: Int) : Effect()
        data class UnsubscribeError(val name: String) : Effect()
    }

    /**
     * After any reduce, at most one of channelInfo, unsubscribeChannel, unsubscribeError and
     * loadError is non-null. Position stays -1 unless the last effect was a successful
     * unsubscribe.
     */
    data class State(
        var isLoading: Boolean = false,
        var channelInfo: ArrayList<EntityChannelInfo>? = null,
        var unsubscribeChannel: EntityChannelInfo? = null,
        var unsubscribeError: String? = null,
        var loadError: Throwable? = null,
        var position: Int? = -1
    )

    sealed class News {
        data class ErrorExecutingRequest(val throwable: Throwable) : News()
    }

    /**
     * Only a load Error produces news; an unsubscribe failure reaches consumers through
     * State.unsubscribeError instead.
     */
    class NewsPublisherImpl : Function3<Wish, Effect, State, News?> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when (effect) {
                is Effect.Error -> News.ErrorExecutingRequest(effect.throwable)
                else -> null
            }
        }
    }

    class ActorImpl(private val repoNewsCenter: RepoNewsCenter) :
        Function2<State, Wish, Observable<out Effect>> {

        /**
         * Asks the repository for the list, passing the service-availability flag read at call
         * time. It flattens each emitted list, converts the elements one by one and gathers
         * everything emitted before completion into one ArrayList. For example, two emissions of 2
         * and 3 items give one list of 5.
         */
        private fun getChannelInfo() = repoNewsCenter
            .getMyChannelList(SeismicServiceMonitor.isServiceAvailable())
            .flatMapIterable { it }
            .map {
                ConvertUtils.toEntityChannelInfo(it)
            }
            .toList()
            .map {
                ArrayList(it)
            }
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())

        /**
         * Unsubscribes by the channel's channelProfileId; the result is observed on the main
         * thread.
         */
        private fun unsubscribe(info: EntityChannelInfo) =
            repoNewsCenter.unSubscribeChannel(info.channelProfileId)
                .observeOn(AndroidSchedulers.mainThread())

        /**
         * LoadData emits StartedLoading first, then LoadSuccess; any failure becomes an Error
         * effect and ends the stream. For Unsubscribe, each repository emission becomes an
         * Unsubscribe effect carrying the wish's channel and position, and a failure becomes
         * UnsubscribeError with the channel name.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {
            return when (wish) {
                is Wish.LoadData -> getChannelInfo()
                    .map<Effect> { Effect.LoadSuccess(it) }
                    .startWith(Effect.StartedLoading)
                    .onErrorReturn(Effect::Error)
                is Wish.Unsubscribe -> unsubscribe(wish.channelInfo)
                    .map<Effect> {
                        Effect.Unsubscribe(wish.channelInfo, wish.position)
                    }
                    .onErrorReturn {
                        Effect.UnsubscribeError(wish.channelInfo.name)
                    }
            }
        }
    }

    /**
     * A successful unsubscribe sets channelInfo to null. The loaded list therefore stays in State
     * only until the next effect arrives.
     */
    class ReducerImpl : Function2<State, Effect, State> {
        override fun invoke(state: State, effect: Effect): State {
            // -1 marks "no position" for every effect except Unsubscribe.
            val index: Int? = -1
            return when (effect) {
                is Effect.StartedLoading -> state.copy(
                    isLoading = true,
                    channelInfo = null,
                    unsubscribeChannel = null,
                    unsubscribeError = null,
                    loadError = null,
                    position = index
                )
                is Effect.LoadSuccess -> state.copy(
                    isLoading = false,
                    channelInfo = effect.channelInfo,
                    unsubscribeChannel = null,
                    unsubscribeError = null,
                    loadError = null,
                    position = index
                )
                is Effect.Error -> state.copy(
                    isLoading = false,
                    channelInfo = null,
                    unsubscribeChannel = null,
                    unsubscribeError = null,
                    loadError = effect.throwable,
                    position = index
                )
                is Effect.Unsubscribe -> state.copy(
                    isLoading = false,
                    channelInfo = null,
                    unsubscribeChannel = effect.unsubscribeChannel,
                    unsubscribeError = null,
                    loadError = null,
                    position = effect.position
                )
                is Effect.UnsubscribeError -> state.copy(
                    isLoading = false,
                    channelInfo = null,
                    unsubscribeChannel = null,
                    unsubscribeError = effect.name,
                    loadError = null,
                    position = index
                )
            }
        }
    }
}
