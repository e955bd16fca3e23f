// Stand-in for MVICore's com.badoo.mvicore.binder.Connection and its `using` extension (the
// library is not served). Only the members the app calls.
package com.badoo.mvicore.binder

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer

/** A link from an output to an input, optionally through a connector that maps the stream. */
data class Connection<Out : Any, In : Any>(
    val from: ObservableSource<out Out>,
    val to: Consumer<in In>,
    val connector: ((ObservableSource<out Out>) -> ObservableSource<In>)? = null
) {
    @Suppress("UNCHECKED_CAST")
    internal fun observable(): Observable<In> =
        if (connector != null) Observable.wrap(connector.invoke(from))
        else Observable.wrap(from as ObservableSource<In>)
}

/** Links first to second through transformer; an element it maps to null is dropped. */
infix fun <Out : Any, In : Any> Pair<ObservableSource<out Out>, Consumer<in In>>.using(
    transformer: (Out) -> In?
): Connection<Out, In> =
    Connection(first, second) { source ->
        Observable.wrap(source).flatMap { element: Out ->
            transformer(element)?.let { Observable.just(it) } ?: Observable.empty<In>()
        }
    }

/** The same link as [using], written `(a to b) + transformer`. */
operator fun <Out : Any, In : Any> Pair<ObservableSource<out Out>, Consumer<in In>>.plus(
    transformer: (Out) -> In?
): Connection<Out, In> = using(transformer)
