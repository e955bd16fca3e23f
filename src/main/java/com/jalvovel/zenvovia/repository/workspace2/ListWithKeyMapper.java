/*
 * RxJava Function that calls RepoWorkSpace2.saveContextualInfos with one key fixed at construction
 * and each List it receives, then passes the same list on unchanged.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import io.reactivex.functions.Function;
import java.util.List;

public final class ListWithKeyMapper implements Function {
    public final String key;
    public final RepoWorkSpace2 repository;

    public ListWithKeyMapper(RepoWorkSpace2 repository, String key) {
        this.repository = repository;
        this.key = key;
    }

    @Override
    public final Object apply(Object t) {
        RepoWorkSpace2 repository = this.repository;
        String key = this.key;
        // Any List is accepted. A value that is not a List fails with ClassCastException.
        List result = (List) t;
        repository.saveContextualInfos(key, result);
        return result;
    }
}
