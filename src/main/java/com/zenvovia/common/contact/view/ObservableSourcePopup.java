package com.zenvovia.common.contact.view;

import android.widget.PopupWindow;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.subjects.PublishSubject;

/**
 * A popup window whose UI events are a source that bindings connect to a feature: the subclass
 * emits its events with onNext.
 */
public abstract class ObservableSourcePopup<T> extends PopupWindow implements ObservableSource<T> {

    /**
     * A PublishSubject gives observers only the events sent after they subscribe; earlier events
     * are dropped.
     */
    private final PublishSubject<T> source = PublishSubject.create();

    protected void onNext(T event) {
        source.onNext(event);
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
