/*
 * Lets a caller own a loading spinner that can come back after another one closes. show() opens a
 * spinner through LoadingProgress, which puts this agent on top of its stack, then keeps a weak
 * reference to it and runs the configurator on it.
 */
package com.zenvovia.common.view.loading;

import android.content.Context;

import com.jalvovel.zenvovia.foundation.Runnable1;

import java.lang.ref.WeakReference;

public class LoadingProgressAgent {

    private final Context context;
    private WeakReference<IProgressSpinner> spinnerRef;
    private boolean visible = false;
    private Runnable1<IProgressSpinner> configurator;

    public LoadingProgressAgent(Context context) {
        this.context = context;
    }

    private boolean isSpinnerVisible() {
        return spinnerRef != null && spinnerRef.get() != null && !spinnerRef.get().isDismissed();
    }

    public void dismiss() {

        // Closes the global spinner only while this agent's own spinner is still open; visible is
        // cleared either way.
        if (isSpinnerVisible()) {
            LoadingProgress.dismissLoadingProgress();
        }

        visible = false;
    }

    Context getContext() {
        return context;
    }

    IProgressSpinner getSpinner() {
        if (spinnerRef != null) {
            return spinnerRef.get();
        }

        return null;
    }

    public void setConfigurator(Runnable1<IProgressSpinner> configurator) {

        this.configurator = configurator;

        // A new configurator is applied by closing and reopening a spinner that is open.
        if (isSpinnerVisible()) { // 自动刷新
            dismiss();
            show();
        }
    }

    public void show() {

        // Opens a new spinner when none is held, when it was collected or dismissed, or when the
        // agent was marked not visible.
        if (spinnerRef == null || spinnerRef.get() == null || spinnerRef.get().isDismissed() || !visible) {
            IProgressSpinner progressSpinner = LoadingProgress.showLoadingProgress(this);

            spinnerRef = new WeakReference<IProgressSpinner>(progressSpinner);

            if (configurator != null) {
                configurator.run(progressSpinner);
            }

            visible = true;
        }


    }
}
