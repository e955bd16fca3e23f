/*
 * Wraps an RxJava Observable so its subscription is tracked in two static maps shared by every
 * instance. One map is keyed by tag; the other gathers disposables into one CompositeDisposable
 * per group id. apply sets the schedulers and hooks this object in as both the doOnSubscribe
 * consumer and the doFinally action. accept registers the disposable when the stream is
 * subscribed, and run unregisters it when the stream ends. Instances come only from the nested
 * Builder.
 */
package com.jalvovel.zenvovia.network.lifecycle;

import com.jalvovel.zenvovia.network.jobscheduler.JobSchedulers;

import androidx.collection.SimpleArrayMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Date;

public class LifecycleTransformer<Upstream, Downstream> implements ObservableTransformer<Upstream, Downstream>,
        Consumer<Disposable>, Action {
    /**
     * Keyed by tag, so a second live subscription with the same tag replaces the first one's
     * entry.
     */
    private static final androidx.collection.ArrayMap<String, Disposable> DISPOSABLES = new androidx.collection.ArrayMap<>();
    /**
     * A group's composite is created on first subscribe and is never removed here. Subscriptions
     * built without a group share the entry under the null key.
     */
    private static final androidx.collection.ArrayMap<String, CompositeDisposable> GROUPS = new androidx.collection.ArrayMap<>();

    public static final Object LOCK = new Object();
    private String mTag;
    private String mGroupId;
    private boolean mResponseInMain;
    private Scheduler mSubscribeScheduler;
    private Action mSubscribeAction;
    private Action mFinalAction;
    /**
     * Set in accept so that cleanup removes only what this instance added.
     */
    private Disposable mDisposable;

    /**
     * Removes the tag's entry if it still holds this subscription and takes the disposable out of
     * its group. Nothing happens if either is already gone, so a second call does no harm.
     */
    private void doOnFinalAction() {
        synchronized (LOCK) {
            final Disposable disposable = mDisposable;
            if (disposable != null && DISPOSABLES.get(mTag) == disposable) {
                DISPOSABLES.remove(mTag);
            }
            final CompositeDisposable compositeDisposable = GROUPS.get(mGroupId);
            if (compositeDisposable != null && disposable != null) {
                compositeDisposable.remove(disposable);
            }
        }
    }

    public static androidx.collection.ArrayMap<String, Disposable> getDisposables() {
        return DISPOSABLES;
    }

    public static androidx.collection.ArrayMap<String, CompositeDisposable> getGroups() {
        return GROUPS;
    }

    private boolean responseInMain() {
        return mResponseInMain;
    }

    private Scheduler subscribeScheduler() {
        return mSubscribeScheduler;
    }

    /**
     * Items pass through unchanged and the cast only relabels their type. Results arrive on the
     * Android main thread, or on the computation scheduler when responseInMain is false.
     */
    @Override
    public ObservableSource<Downstream> apply(Observable<Upstream> observable) {
        return (ObservableSource<Downstream>) observable
                .subscribeOn(subscribeScheduler())
                .observeOn(responseInMain() ? AndroidSchedulers.mainThread() : io.reactivex.schedulers.Schedulers.computation())
                .doOnSubscribe(this).doFinally(this);
    }

    /**
     * doFinally calls this after completion, error or disposal. The maps are cleaned before the
     * caller's final action runs.
     */
    @Override
    public void run() throws Exception {
        doOnFinalAction();
        if (mFinalAction != null) {
            mFinalAction.run();
        }
    }

    private LifecycleTransformer(Builder<Upstream, Downstream> builder) {
        mTag = builder.tag;
        mGroupId = builder.groupId;
        mResponseInMain = builder.responseInMain;
        // Priority stays -1 unless subscribeSchedulers was called, so the job scheduler is used
        // only when both a priority and a group were given. For example, subscribeSchedulers(5,
        // null) still subscribes on Schedulers.io().
        if (builder.priority == -1 || builder.groupId == null) {
            mSubscribeScheduler = io.reactivex.schedulers.Schedulers.io();
        } else {
            mSubscribeScheduler = JobSchedulers.job(builder.priority, builder.groupId);
        }
        if (builder.subscribeAction != null) {
            mSubscribeAction = builder.subscribeAction;
        }
        if (builder.finalAction != null) {
            mFinalAction = builder.finalAction;
        }
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        synchronized (LOCK) {
            mDisposable = disposable;
            DISPOSABLES.put(mTag, disposable);
            SimpleArrayMap<String, CompositeDisposable> groups = GROUPS;
            CompositeDisposable compositeDisposable = groups.get(mGroupId);
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
                groups.put(mGroupId, compositeDisposable);
            }

            compositeDisposable.add(disposable);
        }
        // The subscribe action runs outside the lock. It is skipped if the subscription is already
        // disposed, for example when the group's composite had been disposed, because adding to a
        // disposed CompositeDisposable disposes the new item.
        if (mSubscribeAction != null && !disposable.isDisposed()) {
            mSubscribeAction.run();
        }
    }

    public static final class Builder<Upstream, Downstream> {
        private boolean responseInMain = true;
        private String tag;
        private String groupId;
        private int priority;
        private Action finalAction;
        private Action subscribeAction;

        public Builder() {
            priority = -1;
            groupId = null;
            // Date.toString has one-second resolution, so builders made within the same second get
            // the same default tag.
            tag = createTimeTag();
        }

        public LifecycleTransformer<Upstream, Downstream> builder() {
            return new LifecycleTransformer<>(this);
        }

        private String createTimeTag() {
            return new Date().toString();
        }

        public Builder<Upstream, Downstream> finalAction(Action action) {
            finalAction = action;
            return this;
        }

        public Builder<Upstream, Downstream> responseInMain(boolean result) {
            responseInMain = result;
            return this;
        }

        public Builder<Upstream, Downstream> subscribeAction(Action action) {
            subscribeAction = action;
            return this;
        }

        public Builder<Upstream, Downstream> subscribeSchedulers(int priority, String group) {
            this.priority = priority;
            groupId = group;
            return this;
        }

        public Builder<Upstream, Downstream> tag(String value) {
            tag = value;
            return this;
        }
    }
}
