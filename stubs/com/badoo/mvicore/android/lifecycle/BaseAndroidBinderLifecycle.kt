// Stand-in for MVICore's com.badoo.mvicore.android.lifecycle.BaseAndroidBinderLifecycle (the
// library is not served); the tree's CreateDestroyBinderLifecycle extends it.
package com.badoo.mvicore.android.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.badoo.mvicore.binder.lifecycle.Lifecycle.Event
import io.reactivex.subjects.BehaviorSubject
import com.badoo.mvicore.binder.lifecycle.Lifecycle as BinderLifecycle

/**
 * Turns an Android lifecycle into binder BEGIN/END events through the observer the factory makes.
 * The last event is replayed, so a Binder made after onCreate still sees BEGIN.
 */
abstract class BaseAndroidBinderLifecycle private constructor(
    androidLifecycle: Lifecycle,
    observerFactory: ((Event) -> Unit) -> LifecycleObserver,
    subject: BehaviorSubject<Event>
) : BinderLifecycle by BinderLifecycle.wrap(subject) {

    constructor(
        androidLifecycle: Lifecycle,
        observerFactory: ((Event) -> Unit) -> LifecycleObserver
    ) : this(androidLifecycle, observerFactory, BehaviorSubject.create())

    init {
        androidLifecycle.addObserver(observerFactory { subject.onNext(it) })
    }
}
