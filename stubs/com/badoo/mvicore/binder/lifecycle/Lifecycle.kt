// Stand-in for MVICore's com.badoo.mvicore.binder.lifecycle.Lifecycle (the library is not served).
// Only the members the app calls.
package com.badoo.mvicore.binder.lifecycle

import io.reactivex.ObservableSource

/**
 * A stream of BEGIN and END events: a Binder keeps its connections open from BEGIN until END.
 */
interface Lifecycle : ObservableSource<Lifecycle.Event> {

    enum class Event {
        BEGIN,
        END
    }

    companion object {
        fun wrap(source: ObservableSource<Event>): Lifecycle =
            object : Lifecycle, ObservableSource<Event> by source {}
    }
}
