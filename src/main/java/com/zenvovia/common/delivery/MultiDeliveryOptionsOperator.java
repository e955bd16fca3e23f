/*
 * Extends DeliveryOptionsOperator with an optional list of several request options, and merges it
 * with the single option from the parent.
 */
package com.zenvovia.common.delivery;

import java.util.ArrayList;

public class MultiDeliveryOptionsOperator extends DeliveryOptionsOperator {
    private ArrayList<RequestDeliveryOption> multiRequestOptions = new ArrayList<>();

    public MultiDeliveryOptionsOperator(RequestDeliveryOption requestOption) {
        super(requestOption);
    }

    /**
     * Checks sources in order: the stored multi list when it is non-null and non-empty, then a new
     * one-element list holding getRequestOption(), then a new empty list. Only the first case
     * returns the stored list itself, so only then do edits to the result reach this object.
     */
    public ArrayList<RequestDeliveryOption> getMergedRequestOptions() {
        if (multiRequestOptions != null && multiRequestOptions.size() > 0) {
            return multiRequestOptions;
        } else if (getRequestOption() != null) {
            return new ArrayList<RequestDeliveryOption>() {
                {
                    add(getRequestOption());
                }
            };
        } else {
            return new ArrayList<>();
        }
    }

    public ArrayList<RequestDeliveryOption> getMultiRequestOptions() {
        return multiRequestOptions;
    }

    public void setMultiRequestOptions(ArrayList<RequestDeliveryOption> multiRequestOptions) {
        this.multiRequestOptions = multiRequestOptions;
    }
}
