/*
 * Base class for asynchronous result handlers: once cancel() is called, later notifyError and
 * notifySuccess calls return without reaching onError or onSuccess.
 */
package com.jalvovel.zenvovia.business;

public abstract class FetchDataCallback<T> {
    private boolean mIsCanceled;

    public final synchronized void cancel() {
        mIsCanceled = true;
    }

    public final synchronized boolean isCanceled() {
        return mIsCanceled;
    }

    public final void notifyError(Exception e) {
        if (isCanceled()) {
            return;
        }
        onError(e);
    }

    public final void notifySuccess(T data) {
        if (isCanceled()) {
            return;
        }
        onSuccess(data);
    }

    protected abstract void onError(Exception e);

    protected abstract void onSuccess(T data);
}
