/*
 * Outcome of a workflow submission: a success flag, the failure if there is one, and a loading
 * flag. loadingState builds the in-progress form, with result false, no throwable and loading set
 * to true.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval.flow.state;

public class SubmitState {
    private final boolean result;
    private final Throwable throwable;
    private boolean isLoading = false;

    public SubmitState(boolean result, Throwable throwable) {
        this.result = result;
        this.throwable = throwable;
    }

    public static SubmitState loadingState() {
        SubmitState s =  new SubmitState(false, null);
        s.setLoading(true);
        return s;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isResult() {
        return result;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
