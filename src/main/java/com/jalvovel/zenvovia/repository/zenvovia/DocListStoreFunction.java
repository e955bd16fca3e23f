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
    public final String profileId, docFullPath;

    public DocListStoreFunction(RepoZenvoVia repo, String profileId, String docFullPath) {
        this.repo = repo;
        this.profileId = profileId;
        this.docFullPath = docFullPath;
    }

    @Override
    public ArrayList<EntityReview> apply(ArrayList<EntityReview> list) throws Exception {
        repo.saveReviewList(profileId, docFullPath, list);
        return list;
    }
}
