/*
 * Callback base that keeps its FetchDataTask so the receiver can cancel it; cancelHandle does
 * nothing until setTask has been called.
 */
package com.jalvovel.zenvovia.data.fetch;

import com.jalvovel.zenvovia.gateway.contract.IFetchDataCallback;

public abstract class BaseFetchDataCallback<T> implements IFetchDataCallback<T> {

    private FetchDataTask<T> mFetchDataTask;

    public void cancelHandle() {
        if (mFetchDataTask != null) {
            mFetchDataTask.cancel();
        }
    }

    public void setTask(FetchDataTask<T> task) {
        mFetchDataTask = task;
    }

}
