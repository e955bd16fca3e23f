/*
 * RxJava Function that passes each List it receives to RepoWorkSpace2.deleteContents and then
 * passes the same list on, so the delete runs as a side step in a chain.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import io.reactivex.functions.Function;
import java.util.List;

public final class ListHandler implements Function {
    public final RepoWorkSpace2 repository;

    public ListHandler(RepoWorkSpace2 repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object t) {
        RepoWorkSpace2 repository = this.repository;
        // Any List type is accepted. A value that is not a List fails here.
        List result = (List) t;
        repository.deleteContents(result);
        return result;
    }
}
