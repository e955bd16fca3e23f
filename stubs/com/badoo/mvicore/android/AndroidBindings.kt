// Stand-in for MVICore's com.badoo.mvicore.android.AndroidBindings (the library is not served).
// Only the members the app calls.
package com.badoo.mvicore.android

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.lifecycle.CreateDestroyBinderLifecycle
import com.badoo.mvicore.binder.Binder

/**
 * Base for a view's bindings: its binder's connections live from the owner's onCreate until its
 * onDestroy; subclasses make them in setup.
 */
abstract class AndroidBindings<T : LifecycleOwner>(
    lifecycleOwner: T
) {
    protected val binder = Binder(
        lifecycle = CreateDestroyBinderLifecycle(lifecycleOwner.lifecycle)
    )

    abstract fun setup(view: T)
}
