/*
 * RxJava Function that passes each android.util.Pair it receives to RepoWorkSpace2.saveContents
 * and then passes the same pair on unchanged.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import android.util.Pair;
import io.reactivex.functions.Function;

public final class PairForwarder implements Function {
    public final RepoWorkSpace2 repository;

    public PairForwarder(RepoWorkSpace2 repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object t) {
        RepoWorkSpace2 repository = this.repository;
        // The Pair is raw, so the types of its two members are not checked here.
        Pair result = (Pair) t;
        repository.saveContents(result);
        return result;
    }
}
