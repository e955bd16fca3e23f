package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;

import io.reactivex.functions.Function;

/**
 * Pass-through step that saves each review under the captured profile id and full path and returns
 * the same instance; an exception from saving fails the stream.
 */
public final class ReviewSaveFunction implements Function<EntityReview, EntityReview> {
    public final RepoZenvoVia repo;
    public final String profileId, docFullPath;

    public ReviewSaveFunction(RepoZenvoVia repo, String profileId, String docFullPath) {
        this.repo = repo;
        this.profileId = profileId;
        this.docFullPath = docFullPath;
    }

    @Override
    public EntityReview apply(EntityReview review) throws Exception {
        repo.addReviewToDb(profileId, docFullPath, review);
        return review;
    }
}
