/*
 * An MVICore feature that loads a channel's story list page by page and subscribes to or
 * unsubscribes from the channel. UI events become wishes, and the actor turns each wish into a
 * stream of effects from RepoNewsCenter. Between calls the actor keeps a paging cursor made of
 * offset, page, time ticks and a generation counter. The reducer then builds a whole new state
 * from each effect. A refresh resets the cursor and bumps the generation, so responses to older
 * requests no longer move paging, while load-more reuses the cursor where the last page left it.
 */
package com.jalvovel.newscenter.channelstories

import android.text.TextUtils

import com.badoo.mvicore.feature.ActorReducerFeature
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter
import com.jalvovel.zenvovia.repository.newscenter.newapi.EntityStory
import com.jalvovel.zenvovia.repository.newscenter.newapi.NewChannelInfo
import com.jalvovel.newscenter.channelstories.flow.ChannelStoriesEvent
import com.jalvovel.newscenter.channelstories.flow.ChannelStoriesState

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Starts from an empty ListState, and a single ActorImpl instance holds the cursor for the
 * feature's whole life.
 */
class ChannelStoriesFeature @JvmOverloads constructor(id: String, channelId: String, repoNewsCenter: RepoNewsCenter) :
    ActorReducerFeature<ChannelStoriesFeature.ChannelStoriesWish,
            ChannelStoriesFeature.ChannelStoriesEffect,
            ChannelStoriesState,
            Any>(
        initialState = ChannelStoriesState.ListState(),
        actor = ActorImpl(id, channelId, repoNewsCenter),
        reducer = ReducerImpl()
    ) {

    /**
     * Maps each UI event one to one onto a wish; the `when` is exhaustive over the sealed event
     * type, so adding an event forces a new branch here.
     */
    class ChannelStoriesEvent2Wish : Function1<ChannelStoriesEvent, ChannelStoriesWish> {
        override fun invoke(event: ChannelStoriesEvent): ChannelStoriesWish = when (event) {
            is ChannelStoriesEvent.PullRefresh -> ChannelStoriesWish.LoadStoryList
            is ChannelStoriesEvent.LoadedMore -> ChannelStoriesWish.LoadMoreStoryList
            is ChannelStoriesEvent.SubscribeChannel -> ChannelStoriesWish.SubscribeChannel
            is ChannelStoriesEvent.UnsubscribeChannel -> ChannelStoriesWish.UnsubscribeChannel
        }
    }

    sealed class ChannelStoriesWish {
        object LoadStoryList : ChannelStoriesWish()
        object LoadMoreStoryList : ChannelStoriesWish()
        object SubscribeChannel : ChannelStoriesWish()
        object UnsubscribeChannel : ChannelStoriesWish()
    }

    sealed class ChannelStoriesEffect {
        object StartedLoading : ChannelStoriesEffect()
        /**
         * channelInfo stays null unless channel info was fetched for this load; direction is true
         * for a refresh and false for load-more, and the reducer copies it into state.
         */
        data class LoadSuccess(
            val channelInfo: EntityChannelInfo? = null,
            val storyList: List<EntityStory>? = null,
            val page: Int = 0,
            val hasMore: Boolean = false,
            val direction: Boolean = false,
        ) : ChannelStoriesEffect()

        data class ErrorLoading(val throwable: Throwable, val direction: Boolean) : ChannelStoriesEffect()
        /**
         * isSubscribed is the state that was asked for (true for subscribe, false for
         * unsubscribe), and stateChangeResult is the Boolean the repository emitted.
         */
        data class SubscribedState(val isSubscribed: Boolean, val stateChangeResult: Boolean) : ChannelStoriesEffect()
        data class ErrorSubscribed(val throwable: Throwable) : ChannelStoriesEffect()
    }

    /**
     * Identity transform: the state passes through unchanged.
     */
    class StateTransformer : Function1<ChannelStoriesState, ChannelStoriesState> {
        override fun invoke(state: ChannelStoriesState): ChannelStoriesState {
            return state
        }
    }

    class ActorImpl(id: String, channelId: String, private val repoNewsCenter: RepoNewsCenter)
        : Function2<ChannelStoriesState, ChannelStoriesWish, Observable<out ChannelStoriesEffect>> {
        /**
         * Both ids can be overwritten by the fetched channel info, so later loads run against the
         * stored values and skip the info request.
         */
        private var id = ""
        private var channelId = ""
        private val sort = "asc"
        private var offset = 0
        private var page = 0
        private val pageCount = 40
        /**
         * Empty means no page has been loaded yet; after each non-empty page it holds that page's
         * minDateTimeTicks.
         */
        private var pagedTimeTicks = ""
        /**
         * Volatile because the map callbacks of requests read it, and they may run on another
         * thread.
         */
        @Volatile
        private var generation = 0

        private var dataLoadLogId: String? = null

        init {
            this.id = id
            this.channelId = channelId
        }

        override fun invoke(state: ChannelStoriesState, wish: ChannelStoriesWish): Observable<out ChannelStoriesEffect> {
            return when (wish) {
                is ChannelStoriesWish.LoadStoryList -> {
                    // Each request captures the generation when it is built, so any request
                    // started before this refresh now fails the generation check and cannot
                    // advance offset or page.
                    generation++
                    offset = 0
                    page = 0
                    pagedTimeTicks = ""
                    // StartedLoading is emitted first so the reducer shows loading. onErrorReturn
                    // sits after observeOn and turns a failure into one ErrorLoading with
                    // direction true, after which the stream ends.
                    requestObservable(requestChannelInfo(true))
                        .startWith(ChannelStoriesEffect.StartedLoading)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { th -> ChannelStoriesEffect.ErrorLoading(th, true) }
                }
                is ChannelStoriesWish.LoadMoreStoryList -> {
                    // Unlike refresh, this sends no StartedLoading and resets nothing, so the
                    // request continues from the current offset and time ticks.
                    requestObservable(requestChannelInfo(false))
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { th -> ChannelStoriesEffect.ErrorLoading(th, false) }
                }
                is ChannelStoriesWish.SubscribeChannel -> {
                    // Whatever Boolean the repository emits becomes SubscribedState(true, it), and
                    // an error becomes ErrorSubscribed instead of breaking the wish stream.
                    repoNewsCenter.subscribeChannel(channelId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map<ChannelStoriesEffect> {
                            ChannelStoriesEffect.SubscribedState(true, it)
                        }
                        .onErrorReturn {
                            ChannelStoriesEffect.ErrorSubscribed(it)
                        }
                }
                is ChannelStoriesWish.UnsubscribeChannel -> {
                    repoNewsCenter.unSubscribeChannel(channelId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map<ChannelStoriesEffect> { ChannelStoriesEffect.SubscribedState(false, it) }
                        .onErrorReturn { th -> ChannelStoriesEffect.ErrorSubscribed(th) }
                }
            }
        }

        private fun requestChannelInfo(direction: Boolean): Observable<ChannelStoriesEffect.LoadSuccess> {
            // The channel info is only fetched when one of the ids is missing
            return if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(channelId)) {
                // When both ids are already known, no network call is made and a LoadSuccess with
                // only the direction is returned.
                Observable.just((ChannelStoriesEffect.LoadSuccess(direction = direction)))
            } else {
                // Saves the ids from the response on the actor, so the next load with both ids
                // present takes the branch above.
                repoNewsCenter.getChannelInfo(id).map { channelInfo: NewChannelInfo ->
                    id = channelInfo.id
                    channelId = channelInfo.channelId
                    ChannelStoriesEffect.LoadSuccess(toEntityChannelInfo(channelInfo), direction = direction)
                }
            }
        }

        private fun requestObservable(observable: Observable<ChannelStoriesEffect.LoadSuccess>): Observable<ChannelStoriesEffect> {
            val requestGeneration = generation
            return observable
                .flatMap { result ->
                    if (result.channelInfo != null) {
                        // toEntityChannelInfo filled channelProfilePublishedVersionId from
                        // channelInfo.id, so this sets id to the same value stored just before.
                        id = result.channelInfo.channelProfilePublishedVersionId
                    }
                    // The cursor fields are read when flatMap runs, after any channel info has
                    // arrived, not when the wish was received.
                    repoNewsCenter.getChannelItems(
                        id,
                        pagedTimeTicks,
                        offset,
                        pageCount,
                        sort,
                        SeismicServiceMonitor.isServiceAvailable()
                    )
                        .doOnSubscribe {
                            logDataLoadStart()
                        }
                        .doFinally {
                            logDataLoadEnd()
                        }
                        .map {
                            // Paging only advances when the response belongs to the latest refresh
                            // and carried stories
                            val hasData = requestGeneration == generation &&
                                it.minDateTimeTicks != null && it.contentList != null && it.contentList.size > 0
                            // Example: on the first page offset goes from 0 to 40 and
                            // pagedTimeTicks becomes that page's minDateTimeTicks. An empty page,
                            // or a stale response from an older generation, leaves the cursor as
                            // it was.
                            if (hasData) {
                                offset += pageCount
                                pagedTimeTicks = it.minDateTimeTicks
                            }
                            // The packet takes page before it is incremented, so the first page is
                            // reported as 0 and the second as 1.
                            val newPagePacket =
                                ChannelStoriesEffect.LoadSuccess(
                                    result.channelInfo,
                                    it.contentList as List<EntityStory>,
                                    page,
                                    it.isHasMore,
                                    result.direction
                                )
                            // Page only advances together with offset, so a repeated empty
                            // response keeps reporting the same page number.
                            page = if (hasData) page + 1 else page
                            newPagePacket
                        }
                }
        }

        /**
         * Copies fields across: the info's id becomes channelProfilePublishedVersionId and its
         * channelId becomes channelProfileId.
         */
        private fun toEntityChannelInfo(channelInfo: NewChannelInfo): EntityChannelInfo {
            val entityChannelInfo = EntityChannelInfo()
            entityChannelInfo.name = channelInfo.name
            entityChannelInfo.isAutoSubscribed = channelInfo.isIsAutoSubscribed
            entityChannelInfo.isSubscribed = channelInfo.isIsSubscribed
            entityChannelInfo.channelProfilePublishedVersionId = channelInfo.id
            entityChannelInfo.channelProfileId = channelInfo.channelId
            entityChannelInfo.coverImageRelativePathWithSignature = channelInfo.coverImageRelativePathWithSignature
            entityChannelInfo.coverImageOriginRelativePathWithSignature =
                channelInfo.coverImageOriginRelativePathWithSignature
            return entityChannelInfo
        }

        private fun logDataLoadStart() {
        }

        private fun logDataLoadEnd() {
        }
    }

    /**
     * The previous state is ignored; every effect builds a fresh state, so fields such as the
     * story list are not carried from one effect to the next.
     */
    class ReducerImpl : Function2<ChannelStoriesState, ChannelStoriesEffect, ChannelStoriesState> {
        override fun invoke(state: ChannelStoriesState, effect: ChannelStoriesEffect): ChannelStoriesState {
            return when (effect) {
                is ChannelStoriesEffect.StartedLoading -> {
                    // Only isLoading is set, so the list, channel info and error fall back to the
                    // ListState defaults while loading.
                    ChannelStoriesState.ListState(isLoading = true)
                }

                is ChannelStoriesEffect.LoadSuccess -> ChannelStoriesState.ListState(
                    channelInfo = effect.channelInfo,
                    storyList = effect.storyList,
                    page = effect.page,
                    hasMore = effect.hasMore,
                    isLoading = false,
                    direction = effect.direction
                )

                is ChannelStoriesEffect.ErrorLoading -> ChannelStoriesState.ListState(
                    isLoading = false,
                    error = effect.throwable,
                    direction = effect.direction
                )

                is ChannelStoriesEffect.SubscribedState -> ChannelStoriesState.SubscribeState(
                    isSubscribed = effect.isSubscribed,
                    stateChangeResult = effect.stateChangeResult
                )

                is ChannelStoriesEffect.ErrorSubscribed -> ChannelStoriesState.SubscribeState(
                    error = effect.throwable,
                )
            }
        }
    }
}
