/*
 * Callback that receives the chosen workflow information as JSON.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval.view;

import com.google.gson.JsonObject;

public interface SubmitAction {
    public void run(JsonObject workflowInfo);
}
