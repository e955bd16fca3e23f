package com.zenvovia.common.view;

import com.zenvovia.common.base.BaseFragment;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.subjects.PublishSubject;

/**
 * A fragment whose UI events are a source that bindings connect to a feature: the subclass emits
 * its events with onNext.
 */
public abstract class ObservableSourceFragment<T> extends BaseFragment implements ObservableSource<T> {

    private final PublishSubject<T> source = PublishSubject.create();

    protected void onNext(T event) {
        source.onNext(event);
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
