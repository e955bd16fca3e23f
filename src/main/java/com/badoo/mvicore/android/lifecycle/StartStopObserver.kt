/*
 * Turns an Android lifecycle's start and stop callbacks into binder BEGIN and END events.
 */
package com.badoo.mvicore.android.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.binder.lifecycle.Lifecycle.Event

class StartStopObserver: DefaultLifecycleObserver {
    /**
     * Must be set before the owner starts or stops, or reading the unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sendEvent: (Event) -> Unit

    override fun onStart(owner: LifecycleOwner) {
        sendEvent(Event.BEGIN)
    }

    override fun onStop(owner: LifecycleOwner) {
        sendEvent(Event.END)
    }
}
