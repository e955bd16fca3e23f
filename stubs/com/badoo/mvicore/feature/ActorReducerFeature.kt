// Stand-in for MVICore's com.badoo.mvicore.feature.ActorReducerFeature (the library is not served).
// Only the members the app calls.
package com.badoo.mvicore.feature

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * A store: each wish goes with the current state to the actor, each effect the actor emits goes
 * through the reducer to the next state, and the news publisher may turn it into a one-off news.
 * Wishes from the bootstrapper are handled like the others. Subscribers get the latest state.
 */
open class ActorReducerFeature<Wish : Any, Effect : Any, State : Any, News : Any>(
    initialState: State,
    bootstrapper: (() -> Observable<Wish>)? = null,
    private val actor: (State, Wish) -> Observable<out Effect>,
    private val reducer: (State, Effect) -> State,
    private val newsPublisher: ((Wish, Effect, State) -> News?)? = null
) : Consumer<Wish>, ObservableSource<State>, Disposable {

    private val stateSubject = BehaviorSubject.createDefault(initialState)
    private val newsSubject = PublishSubject.create<News>()
    private val disposables = CompositeDisposable()

    val state: State
        get() = stateSubject.value!!

    val news: ObservableSource<News>
        get() = newsSubject

    init {
        bootstrapper?.let { disposables.add(it.invoke().subscribe { wish -> accept(wish) }) }
    }

    override fun accept(wish: Wish) {
        if (disposables.isDisposed) return
        disposables.add(actor.invoke(state, wish).subscribe { effect -> reduce(wish, effect) })
    }

    @Synchronized
    private fun reduce(wish: Wish, effect: Effect) {
        val newState = reducer.invoke(state, effect)
        stateSubject.onNext(newState)
        newsPublisher?.invoke(wish, effect, newState)?.let { newsSubject.onNext(it) }
    }

    override fun subscribe(observer: Observer<in State>) {
        stateSubject.subscribe(observer)
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed
}
