// Stand-in for MVICore's com.badoo.mvicore.binder.Binder (the library is not served). Only the
// members the app calls.
package com.badoo.mvicore.binder

import com.badoo.mvicore.binder.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Subscribes inputs to outputs. Without a lifecycle a connection is live from bind until dispose;
 * with one, all connections are live between each BEGIN and the next END.
 */
class Binder(private val lifecycle: Lifecycle? = null) : Disposable {

    private val disposables = CompositeDisposable()
    private val connectionDisposables = CompositeDisposable()
    private val connections = mutableListOf<Connection<*, *>>()
    private var isActive = false

    init {
        disposables.add(connectionDisposables)
        lifecycle?.let { lifecycle ->
            disposables.add(
                Observable.wrap(lifecycle)
                    .distinctUntilChanged()
                    .subscribe { event ->
                        when (event!!) {
                            Lifecycle.Event.BEGIN -> {
                                isActive = true
                                connections.forEach { subscribe(it) }
                            }
                            Lifecycle.Event.END -> {
                                isActive = false
                                connectionDisposables.clear()
                            }
                        }
                    }
            )
        }
    }

    fun <T : Any> bind(connection: Pair<ObservableSource<out T>, Consumer<in T>>) {
        bind(Connection(connection.first, connection.second))
    }

    fun <Out : Any, In : Any> bind(connection: Connection<Out, In>) {
        if (lifecycle == null) {
            subscribe(connection)
        } else {
            connections.add(connection)
            if (isActive) {
                subscribe(connection)
            }
        }
    }

    /**
     * Each value goes straight to the consumer. MVICore's Binder first passes connections through
     * any configured middlewares, which this stub never does.
     */
    private fun <Out : Any, In : Any> subscribe(connection: Connection<Out, In>) {
        connectionDisposables.add(
            connection.observable().subscribe { connection.to.accept(it) }
        )
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed
}
