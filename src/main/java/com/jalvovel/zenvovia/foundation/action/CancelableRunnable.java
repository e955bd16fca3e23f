/*
 * Abstract Runnable with a cancel flag guarded by its own lock. Subclasses implement run and poll
 * isCanceled themselves; once set, the flag is never cleared.
 */
package com.jalvovel.zenvovia.foundation.action;

public abstract class CancelableRunnable implements Runnable {
    private boolean mCanceled;

    public synchronized void cancel() {
        mCanceled = true;
    }

    public synchronized boolean isCanceled() {
        return mCanceled;
    }
}
