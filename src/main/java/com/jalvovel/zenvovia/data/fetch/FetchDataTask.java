/*
 * Base for a background fetch: execute runs fetch, then process, then passes the result to the
 * callback. It rechecks the cancel flag before each of these steps, so a cancel skips whatever is
 * left. Any exception from them goes to onError instead. Whether the task succeeds, fails or is
 * cancelled, execute clears the callback and notifies the finish listener, which FetchDataManager
 * uses to drop the task.
 */
package com.jalvovel.zenvovia.data.fetch;

import com.jalvovel.zenvovia.domain.listener.ActionListener;
import com.jalvovel.zenvovia.gateway.contract.IFetchDataCallback;

public abstract class FetchDataTask <T> implements IFetchDataAction<T> {

    private ActionListener<FetchDataTask<T>> mOnFinishListener;
    private String mTag;
    private boolean mCanceled;

    private IFetchDataCallback<T> mCallback;

    private void onFinish() {
        if (mOnFinishListener != null) {
            ActionListener<FetchDataTask<T>> listener = mOnFinishListener;
            // Cleared before the call, so the listener is notified at most once even if execute
            // runs again.
            mOnFinishListener = null;
            listener.run(this);
        }
    }

    @Override
    public synchronized void cancel() {
        mCanceled = true;
        // Dropping the callback also silences onError, so a cancelled task reports neither success
        // nor failure.
        mCallback = null;
    }

    public final void execute() {
        try {
            if (!isCanceled()) {
                T r = fetch();
                if (!isCanceled()) {
                    process(r);
                    if (!isCanceled()) {
                        // local copy: cancel() may clear the field concurrently
                        IFetchDataCallback<T> callback = mCallback;
                        if (callback != null) {
                            callback.onSuccess(r);
                        }
                    }
                }
            }
        } catch (Exception e) {
            onError(e);
        } finally {
            mCallback = null;
            onFinish();
        }
    }

    public String getTag() {
        String tag = mTag;
        // An untagged task falls back to its runtime class name, so cancelling by that name
        // reaches every untagged task of that class.
        return tag == null ? getClass().getName() : tag;
    }

    public synchronized boolean isCanceled() {
        return mCanceled;
    }

    protected void onError(Exception e) {
        IFetchDataCallback<T> callback = mCallback;
        if (callback != null) {
            callback.onError(e);
        }
    }

    public FetchDataTask<T> setFetchCallback(IFetchDataCallback<T> callback) {
        mCallback = callback;
        return this;
    }

    void setOnFinishListener(ActionListener<FetchDataTask<T>> onFinishListener) {
        mOnFinishListener = onFinishListener;
    }

    public FetchDataTask<T> setTag(String tag) {
        mTag = tag;
        return this;
    }
}
