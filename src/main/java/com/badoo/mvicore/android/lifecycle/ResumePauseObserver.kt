/*
 * Turns an Android lifecycle's resume and pause callbacks into binder BEGIN and END events.
 */
package com.badoo.mvicore.android.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.binder.lifecycle.Lifecycle.Event

class ResumePauseObserver: DefaultLifecycleObserver {
    /**
     * Must be set before the owner resumes or pauses, or reading the unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sendEvent: (Event) -> Unit

    override fun onPause(owner: LifecycleOwner) {
        sendEvent(Event.END)
    }

    override fun onResume(owner: LifecycleOwner) {
        sendEvent(Event.BEGIN)
    }
}
