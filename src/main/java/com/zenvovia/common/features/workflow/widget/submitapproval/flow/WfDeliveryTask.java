/*
 * Contract for a delivery that may need approval: it supplies its engagement type and delivery
 * data, receives the interaction id and workflow info, and sends.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval.flow;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;

public interface WfDeliveryTask {
    void send();

    void updateInteraction(String interactionId);

    EngagementType getEngagementType();

    void updateWorkflowInfo(JsonObject workflowInfo);

    HashMap<String, Object> createDeliveryData();

    HashMap<String, Object> getDeliveryData();

    Observable<Boolean> contentChange();

    void validateStatus(boolean result);
}
