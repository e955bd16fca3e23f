package com.jalvovel.zenvovia.repository.zenvovia;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Pass-through step that binds each emitted list to the given content and version ids through the
 * repository, then emits the same list unchanged.
 */
public final class DocListBindFunction implements Function<ArrayList<EntityDocListItem>, ArrayList<EntityDocListItem>> {
    public final RepoZenvoVia repo;
    public final String contentId, versionId;

    public DocListBindFunction(RepoZenvoVia repo, String contentId, String versionId) {
        this.repo = repo;
        this.contentId = contentId;
        this.versionId = versionId;
    }

    @Override
    public ArrayList<EntityDocListItem> apply(ArrayList<EntityDocListItem> list) {
        repo.bindDocList(contentId, versionId, list);
        return list;
    }
}
