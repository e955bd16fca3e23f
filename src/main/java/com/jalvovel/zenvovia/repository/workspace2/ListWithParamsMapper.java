/*
 * Lets a reactive chain run RepoWorkSpace2.applyDeliveries on each ArrayList it receives, with two
 * keys and a List taken at construction as the other arguments.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;

/**
 * RxJava mapper that combines a list captured at construction with the incoming ArrayList in
 * applyDeliveries, then emits the incoming list.
 */
public final class ListWithParamsMapper implements Function {
    public final String firstKey;
    public final String secondKey;
    public final List list;
    public final RepoWorkSpace2 repository;

    public ListWithParamsMapper(RepoWorkSpace2 repository, String firstKey, String secondKey, List list) {
        this.repository = repository;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        // The constructor stores the caller's list reference without copying it. Every call to
        // apply reuses that same object, so changes made to it between items are seen by later
        // calls.
        this.list = list;
    }

    @Override
    public final Object apply(Object t) {
        RepoWorkSpace2 repository = this.repository;
        String firstKey = this.firstKey;
        String secondKey = this.secondKey;
        List list = this.list;
        ArrayList result = (ArrayList) t;
        // The argument order is the first key, the second key, the stored list and then the
        // incoming list. Swapping the two lists would change which one applyDeliveries treats as
        // which.
        repository.applyDeliveries(firstKey, secondKey, list, result);
        return result;
    }
}
