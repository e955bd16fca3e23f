package com.jalvovel.zenvovia.repository.zenvovia;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Pass-through step that posts each list through RepoZenvoVia.post, then emits the same list
 * unchanged.
 */
public final class DocListRefreshFunction implements Function<List<EntityDocListItem>, List<EntityDocListItem>> {
    public static final DocListRefreshFunction INSTANCE = new DocListRefreshFunction();

    private DocListRefreshFunction() {}

    @Override
    public List<EntityDocListItem> apply(List<EntityDocListItem> list) throws Exception {
        RepoZenvoVia.post(list);
        return list;
    }
}
