/*
 * An RxJava mapping step that casts each emitted item to a SearchContentObservable, hands it to
 * the search content layout to remember, and passes that same object downstream unchanged.
 */
package com.jalvovel.zenvovia.contentpicker.content.search;

import io.reactivex.functions.Function;

public final class SearchContentUpdater implements Function<Object, Object> {
    public final SearchContentLayout contentLayout;


    public SearchContentUpdater(SearchContentLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    @Override
    public final Object apply(Object o) {
        // The cast throws ClassCastException if the stream emits any other type.
        SearchContentObservable observable = (SearchContentObservable) o;
        contentLayout.rememberObservable(observable);
        return observable;
    }
}
