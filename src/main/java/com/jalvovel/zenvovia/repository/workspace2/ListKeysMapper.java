/*
 * RxJava Function that hands each ArrayList it receives, with two keys fixed at construction, to
 * RepoWorkSpace2.persistCustomProperties, then passes that same list on so the save does not
 * change what flows downstream.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import io.reactivex.functions.Function;
import java.util.ArrayList;

public final class ListKeysMapper implements Function {
    public final String firstKey;
    public final String secondKey;
    public final RepoWorkSpace2 repository;

    public ListKeysMapper(RepoWorkSpace2 repository, String firstKey, String secondKey) {
        this.repository = repository;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public final Object apply(Object t) {
        RepoWorkSpace2 repository = this.repository;
        String firstKey = this.firstKey;
        String secondKey = this.secondKey;
        // The raw cast accepts any ArrayList and does not check element types. Any other value
        // ends the stream with ClassCastException.
        ArrayList result = (ArrayList) t;
        repository.persistCustomProperties(firstKey, secondKey, result);
        return result;
    }
}
