/*
 * Loads a paged list of stories from RepoNewsCenter as an MVI feature. The fragment's events
 * become wishes. ActorImpl turns each wish into a repository request and a stream of effects, and
 * ReducerImpl folds each effect into a new AllStoriesState. The paging cursor (offset, time tick,
 * page number) lives inside the actor and carries over from one wish to the next. A refresh resets
 * that cursor, while a load-more continues from wherever the last successful reply left it.
 */
package com.jalvovel.newscenter.allstories

import com.badoo.mvicore.feature.ActorReducerFeature
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter
import com.jalvovel.zenvovia.repository.newscenter.newapi.EntityStory
import com.jalvovel.newscenter.allstories.AllStoriesFeature.AllStoriesEffect
import com.jalvovel.newscenter.allstories.AllStoriesFeature.AllStoriesWish
import com.jalvovel.newscenter.allstories.flow.AllStoriesEvent
import com.jalvovel.newscenter.allstories.flow.AllStoriesState

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class AllStoriesFeature(
        repoNewsCenter: RepoNewsCenter
) : ActorReducerFeature<AllStoriesWish, AllStoriesEffect, AllStoriesState, Any>(
        /* Initialize state */
        initialState = AllStoriesState(),
        actor = ActorImpl(repoNewsCenter),
        reducer = ReducerImpl()
) {

    /**
     * Hands each state to the view as it is, with no mapping.
     */
    class StateTransformer : ((AllStoriesState) -> AllStoriesState) {
        override fun invoke(state: AllStoriesState): AllStoriesState = state
    }

    sealed class AllStoriesWish {
        object LoadStoryList : AllStoriesWish()
        object LoadMoreStoryList : AllStoriesWish()
    }

    /**
     * A pull-to-refresh becomes a reload from the first page, and a load-more event becomes a
     * fetch of the next page.
     */
    class AllStoriesEvent2Wish : ((AllStoriesEvent) -> AllStoriesWish) {
        override fun invoke(event: AllStoriesEvent): AllStoriesWish =
                when (event) {
                    is AllStoriesEvent.PullRefresh -> {
                        AllStoriesWish.LoadStoryList
                    }
                    is AllStoriesEvent.LoadedMore       -> AllStoriesWish.LoadMoreStoryList
                }
    }

    sealed class AllStoriesEffect {
        object StartedLoading : AllStoriesEffect()
        data class LoadSuccess(val storyList: List<EntityStory>, val page: Int, val hasMore: Boolean) : AllStoriesEffect()

        /**
         * direction is true for a refresh and false for a load-more, read back from the state when
         * the request fails.
         */
        data class ErrorLoading(val throwable: Throwable, val direction: Boolean) : AllStoriesEffect()
    }

    class ReducerImpl : ((AllStoriesState, AllStoriesEffect) -> AllStoriesState) {
        override fun invoke(state: AllStoriesState, effect: AllStoriesEffect): AllStoriesState =
                when (effect) {
                    is AllStoriesEffect.StartedLoading -> AllStoriesState(isLoading = true)
                    is AllStoriesEffect.LoadSuccess -> AllStoriesState(
                            page = effect.page,
                            direction = state.direction,
                            hasMore = effect.hasMore,
                            storyList = effect.storyList,
                            isLoading = false
                    )
                    is AllStoriesEffect.ErrorLoading -> AllStoriesState(
                            direction = effect.direction,
                            error = effect.throwable,
                            isLoading = false
                    )
                }
    }

    class ActorImpl(
            private val repoNewsCenter: RepoNewsCenter
    ) : ((AllStoriesState, AllStoriesWish) -> Observable<out AllStoriesEffect>) {

        /**
         * runs for [Observable.doOnSubscribe]
         */
        private fun logDataLoadStart() {

        }


        /**
         * runs for [Observable.doFinally]
         */
        private fun logDataLoadEnd() {
        }

        private var dataLoadLogId: String? = null
        /**
         * offset, page and pagedTimeTicks together form the paging cursor; only a refresh resets
         * them.
         */
        private var offset = 0
        private var page = 0
        private val pageCount = 40 //每页展示多少数据
        private var pagedTimeTicks = ""
        @Volatile
        private var generation = 0


        private fun requestObservable(state: AllStoriesState): Observable<AllStoriesEffect> {
            val requestGeneration = generation
            // offset and pagedTimeTicks are read at this point, so the request asks for the page
            // after the last reply that moved the cursor.
            return repoNewsCenter
                    .getSubscriptionChannelItems(
                            pagedTimeTicks,
                            offset,
                            pageCount,
                            state.sort,
                            SeismicServiceMonitor.isServiceAvailable()
                    )
                    //增加日志开始结束
                    .doOnSubscribe { logDataLoadStart() }
                    .doFinally { logDataLoadEnd() }
                    .map {
                        var onceCount = 0
                        // The cursor moves only when the response belongs to the latest refresh and
                        // has a minimum time tick and at least one item, so an empty page is
                        // fetched again next time.
                        if (requestGeneration == generation && it.minDateTimeTicks != null && it.contentList?.size ?: 0 > 0) {
                            onceCount = pageCount
                            this.offset += onceCount
                            pagedTimeTicks = it.minDateTimeTicks!!
                        }
                        // With pageCount 40, the first successful reply moves offset from 0 to 40
                        // and emits page 0. The also block runs after the effect is built, so page
                        // becomes 1 only for the next reply.
                        AllStoriesEffect.LoadSuccess(
                                it.contentList as List<EntityStory>,
                                page,
                                it.isHasMore).also {
                            if (onceCount > 0) {
                                page++
                            }
                        }
                    }
        }

        override fun invoke(
                state: AllStoriesState,
                wish: AllStoriesWish
        ): Observable<out AllStoriesEffect> {
            return when (wish) {
                is AllStoriesWish.LoadStoryList -> {
                    // Bumping generation first means any reply still in flight from an earlier
                    // request will not move the cursor.
                    generation++
                    offset = 0
                    pagedTimeTicks = ""
                    page = 0
                    // direction is written onto the current state object, which is where
                    // ErrorLoading reads it back.
                    state.direction = true
                    // StartedLoading is emitted before any reply. Results are then delivered on
                    // the main thread, and an error becomes one ErrorLoading effect that ends the
                    // stream.
                    requestObservable(state)
                            .startWith(AllStoriesEffect.StartedLoading)
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturn {
                                AllStoriesEffect.ErrorLoading(it, state.direction)
                            }
                }
                is AllStoriesWish.LoadMoreStoryList -> {
                    // Because nothing is reset here, the cursor left by the last successful reply
                    // decides which page is requested.
                    state.direction = false
                    // A load-more emits no StartedLoading, so isLoading keeps its last value until
                    // the result arrives.
                    requestObservable(state)
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturn {
                                AllStoriesEffect.ErrorLoading(it, state.direction)
                            }
                }
            }
        }
    }
}
