/*
 * Runs a subclass-supplied Rx stream of content pages and forwards each result or error to
 * LiveData observers bound to the owner's lifecycle. loadData first rewrites the shared paging
 * params (offset reset on reload, plus the direction and refresh flags), then subscribes to
 * dataSource(), which reads those params. Each delivered page is posted and then advances the
 * offset for the next call.
 */
package com.jalvovel.zenvovia.contentpicker.content;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class ContentSource<T> {

    protected LifecycleOwner owner;

    protected ContentParams<T> params;

    protected MutableLiveData<ContentObservable> liveData;

    public ContentSource(LifecycleOwner owner, ContentParams<T> params) {
        this.owner = owner;
        this.params = params;
        liveData = new MutableLiveData<>();
    }

    private void publishContent(ContentObservable observable) throws Exception {
        liveData.postValue(observable);
        // The offset advances only after a delivered page, so a failed load leaves it unchanged
        // and the next non-reload call asks for the same page again.
        addOffset();
    }

    private void publishError(boolean isReload, Throwable e) throws Exception {
        liveData.postValue(new ContentObservable(isReload, e));

        e.printStackTrace();
    }

    protected void addOffset() {
        params.addOffset();
    }

    public ContentParams<T> getParams() {
        return params;
    }

    public abstract Observable<ContentObservable> dataSource();

    public void loadData(boolean isReload, boolean isRefresh) {
        if(isReload){
            params.setOffset(0);
        }

        params.setDirection(isReload);
        params.setRefresh(isRefresh);

        // AutoDispose ends the subscription when the owner's lifecycle ends, so no result is
        // posted after that.
        dataSource()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(
                        observable -> publishContent(observable),
                        throwable -> publishError(isReload, throwable)
                );
    }

    public void observer(Observer<ContentObservable> observer) {
        liveData.observe(owner, observer);
    }
}
