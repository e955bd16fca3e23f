/*
 * Turns an Android lifecycle's create and destroy callbacks into binder BEGIN and END events, by
 * handing the base class a factory that wraps a send-event function in an observer.
 */
package com.badoo.mvicore.android.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.binder.lifecycle.Lifecycle.Event

class CreateDestroyBinderLifecycle(
    androidLifecycle: Lifecycle
) : BaseAndroidBinderLifecycle(androidLifecycle, ObserverFactory) {

    /**
     * A stateless singleton, so each call returns a new observer tied only to the function it was
     * given.
     */
    private object ObserverFactory : Function1<(Event) -> Unit, EventObserver> {
        override fun invoke(sendEvent: (Event) -> Unit): EventObserver =
            EventObserver(sendEvent)
    }

    private class EventObserver(private val sendEvent: (Event) -> Unit) : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            // BEGIN and END span create to destroy, so start, stop, resume or pause in between
            // send nothing here.
            sendEvent(Event.BEGIN)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            sendEvent(Event.END)
        }
    }
}
