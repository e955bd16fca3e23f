package com.jalvovel.zenvovia.repository.zenvovia;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Pass-through step that posts each list via RepoZenvoVia.postDoNext and returns the identical
 * list downstream.
 */
public final class DocListCacheFunction implements Function<List<EntityDocListItem>, List<EntityDocListItem>> {
    public static final DocListCacheFunction INSTANCE = new DocListCacheFunction();

    private DocListCacheFunction() {}

    @Override
    public List<EntityDocListItem> apply(List<EntityDocListItem> list) throws Exception {
        RepoZenvoVia.postDoNext(list);
        return list;
    }
}
