/*
 * Decides whether the selected content differs between two lists, by size and by document ids.
 */
package com.jalvovel.zenvovia.deliver.quickshare.untils;

import com.zenvovia.common.delivery.RequestDeliveryOption;

import io.reactivex.Observable;

import java.util.List;

public final class WorkflowUtils {

    private WorkflowUtils() {
    }

    /**
     * Returns true when the sizes differ or when any id from the first list is missing from the
     * second. For [a, b] against [b, c], retainAll leaves [b], size 1 against 2, so true. A
     * duplicate id is kept as many times as it occurs: [a, a] against [a, b] retains both and
     * gives false.
     */
    public static boolean compareContentChange(List<RequestDeliveryOption> beforeChange,
                                               List<RequestDeliveryOption> afterChange) {
        boolean needRefreshAllOptions;
        if (beforeChange.size() != afterChange.size()) {
            needRefreshAllOptions = true;
        } else {
            List<String> beforeChangeIds = Observable.fromIterable(beforeChange)
                    .map(RequestDeliveryOption::getDocumentId)
                    .toList()
                    .blockingGet();
            List<String> afterChangeIds = Observable.fromIterable(afterChange)
                    .map(RequestDeliveryOption::getDocumentId)
                    .toList()
                    .blockingGet();
            beforeChangeIds.retainAll(afterChangeIds);
            needRefreshAllOptions = beforeChange.size() != beforeChangeIds.size();
        }
        return needRefreshAllOptions;
    }

}
