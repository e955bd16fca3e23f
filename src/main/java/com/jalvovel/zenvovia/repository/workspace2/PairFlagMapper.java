package com.jalvovel.zenvovia.repository.workspace2;

import android.util.Pair;
import io.reactivex.functions.Function;

/**
 * RxJava mapper that calls saveRootContents with the fixed key and flag, then
 * emits the same pair.
 */
public final class PairFlagMapper implements Function {
    public final String key;
    public final boolean flag;
    public final RepoWorkSpace2 repository;
    /**
     * The key and flag are captured once, so every pair in the stream gets the same values.
     */
    public PairFlagMapper(RepoWorkSpace2 repository, String key, boolean flag) {
        this.repository = repository;
        this.key = key;
        this.flag = flag;
    }

    @Override
    public final Object apply(Object t) {
        RepoWorkSpace2 repository = this.repository;
        String key = this.key;
        boolean flag = this.flag;
        Pair result = (Pair) t;
        repository.saveRootContents(key, flag, result);
        return result;
    }
}
