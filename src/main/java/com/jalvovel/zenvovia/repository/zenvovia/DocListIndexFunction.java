package com.jalvovel.zenvovia.repository.zenvovia;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Pass-through step that indexes each emitted list under the given content and version ids through
 * the repository, then emits the same list unchanged.
 */
public final class DocListIndexFunction implements Function<ArrayList<EntityDocListItem>, ArrayList<EntityDocListItem>> {
    public final RepoZenvoVia repo;
    public final String contentId, versionId;

    public DocListIndexFunction(RepoZenvoVia repo, String contentId, String versionId) {
        this.repo = repo;
        this.contentId = contentId;
        this.versionId = versionId;
    }

    @Override
    public ArrayList<EntityDocListItem> apply(ArrayList<EntityDocListItem> list) {
        repo.indexDocList(contentId, versionId, list);
        return list;
    }
}
