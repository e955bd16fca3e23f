package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Pass-through step that caches each emitted review list under the given profile id and path
 * through the repository, then emits the same list unchanged.
 */
public final class DocListStoreFunction implements Function<ArrayList<EntityReview>, ArrayList<EntityReview>> {
    public final RepoZenvoVia repo;
    public final String contentId, versionId;

    public DocListStoreFunction(RepoZenvoVia repo, String contentId, String versionId) {
        this.repo = repo;
        this.contentId = contentId;
        this.versionId = versionId;
    }

    @Override
    public ArrayList<EntityReview> apply(ArrayList<EntityReview> list) throws Exception {
        repo.saveReviewList(contentId, versionId, list);
        return list;
    }
}
