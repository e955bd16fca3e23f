/*
 * Lets an activity act as an RxJava source: subclasses push values through onNext into one
 * PublishSubject, and every subscribed observer receives them.
 */
package com.jalvovel.docshow

import android.annotation.SuppressLint

import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

abstract class ObservableSourceOpenDocActivity<T : Any> : BaseActivity(), ObservableSource<T> {

    private val source: PublishSubject<T> = PublishSubject.create()

    protected fun onNext(t: T) {
        source.onNext(t)
    }

    @SuppressLint("AutoDispose")
    override fun subscribe(observer: Observer<in T>) {
        source.subscribe(observer)
        // Runs after the observer is attached, so values emitted here reach the new observer.
        onSubscribed()
    }

    protected open fun onSubscribed() {
    }
}
