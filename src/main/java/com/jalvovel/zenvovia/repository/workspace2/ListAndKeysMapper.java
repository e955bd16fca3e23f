/*
 * RxJava Function that hands each ArrayList it receives, with the two keys bound at construction,
 * to RepoWorkSpace2.saveActions, then passes the same list on unchanged so later operators still
 * see its items.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import io.reactivex.functions.Function;
import java.util.ArrayList;

public final class ListAndKeysMapper implements Function {
    public final String firstKey;
    public final String secondKey;
    public final RepoWorkSpace2 repository;

    public ListAndKeysMapper(RepoWorkSpace2 repository, String firstKey, String secondKey) {
        this.repository = repository;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public final Object apply(Object t) {
        RepoWorkSpace2 repository = this.repository;
        String firstKey = this.firstKey;
        String secondKey = this.secondKey;
        // The raw cast checks only that the item is an ArrayList. The types of its elements are
        // not checked here.
        ArrayList result = (ArrayList) t;
        repository.saveActions(firstKey, secondKey, result);
        return result;
    }
}
