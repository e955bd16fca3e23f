package com.jalvovel.zenvovia.repository.zenvovia;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Pass-through step that hands each list to RepoZenvoVia.updateDocList and emits the same list
 * unchanged.
 */
public final class DocListUpdateFunction implements Function<List<EntityDocListItem>, List<EntityDocListItem>> {
    public static final DocListUpdateFunction INSTANCE = new DocListUpdateFunction();

    private DocListUpdateFunction() {}

    @Override
    public List<EntityDocListItem> apply(List<EntityDocListItem> list) throws Exception {
        RepoZenvoVia.updateDocList(list);
        return list;
    }
}
