package com.jalvovel.zenvovia.repository.workspace2;

import io.reactivex.functions.Function;

// Hands the boolean result to the repository and passes it on unchanged.
public final class BooleanResultSaver implements Function {
    public final RepoWorkSpace2 repository;
    public final String spaceId;
    public final String itemId;

    public BooleanResultSaver(RepoWorkSpace2 repository, String spaceId, String itemId) {
        this.repository = repository;
        this.spaceId = spaceId;
        this.itemId = itemId;
    }

    /**
     * Expects a Boolean and throws ClassCastException otherwise. The value is recorded and then
     * returned unchanged so the stream keeps it.
     */
    @Override
    public final Object apply(Object b) {
        this.repository.renameLocalChecked(this.spaceId, this.itemId, (Boolean) b);
        return b;
    }
}
