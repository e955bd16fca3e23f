package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;

import io.reactivex.functions.Function;

/**
 * Pass-through step that saves each review under the captured content and version ids and returns
 * the same instance; an exception from saving fails the stream.
 */
public final class ReviewSaveFunction implements Function<EntityReview, EntityReview> {
    public final RepoZenvoVia repo;
    public final String contentId, versionId;

    public ReviewSaveFunction(RepoZenvoVia repo, String contentId, String versionId) {
        this.repo = repo;
        this.contentId = contentId;
        this.versionId = versionId;
    }

    @Override
    public EntityReview apply(EntityReview review) throws Exception {
        repo.addReviewToDb(contentId, versionId, review);
        return review;
    }
}
