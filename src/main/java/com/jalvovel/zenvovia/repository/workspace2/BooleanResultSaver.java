/*
 * An RxJava map step built with a repository, item id and name. Each value is cast to Boolean,
 * passed to renameLocalChecked with those two strings, and then returned as it is.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import io.reactivex.functions.Function;

// Hands the boolean result to the repository and passes it on unchanged.
public final class BooleanResultSaver implements Function {
    public final RepoWorkSpace2 repository;
    public final String itemId;
    public final String name;

    public BooleanResultSaver(RepoWorkSpace2 repository, String itemId, String name) {
        this.repository = repository;
        this.itemId = itemId;
        this.name = name;
    }

    @Override
    public final Object apply(Object b) {
        this.repository.renameLocalChecked(this.itemId, this.name, (Boolean) b);
        return b;
    }
}
