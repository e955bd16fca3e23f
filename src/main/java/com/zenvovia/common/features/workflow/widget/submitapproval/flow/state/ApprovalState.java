/*
 * Snapshot of the workflow picker in one of three forms: loading, holding the template list, or
 * holding a failure. The list constructor always clears the loading flag. A null list together
 * with a null throwable means no templates came back.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval.flow.state;

import java.util.List;

public final class ApprovalState {
    private final List<WfTemplateState> templateStates;
    private final Throwable throwable;
    private boolean isLoading;

    public ApprovalState(boolean isLoading) {
        this.templateStates = null;
        this.throwable = null;
        this.isLoading = isLoading;
    }

    public ApprovalState(List<WfTemplateState> workflowTemplates, Throwable throwable) {
        this.templateStates = workflowTemplates;
        this.throwable = throwable;
        this.isLoading = false;
    }

    public List<WfTemplateState> getTemplateStates() {
        return templateStates;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
