package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityThumbnail;

import io.reactivex.functions.Function;

/**
 * Pass-through step that saves each thumbnail under the captured profile version id and full
 * path and emits the same object; an exception from saving fails the stream.
 */
public final class ThumbnailSaveFunction implements Function<EntityThumbnail, EntityThumbnail> {
    public final RepoZenvoVia repo;
    public final String profileVersionId;
    public final String zenvoViaFullPath;

    public ThumbnailSaveFunction(RepoZenvoVia repo, String profileVersionId, String zenvoViaFullPath) {
        this.repo = repo;
        this.profileVersionId = profileVersionId;
        this.zenvoViaFullPath = zenvoViaFullPath;
    }

    @Override
    public EntityThumbnail apply(EntityThumbnail thumbnail) {
        repo.saveThumbnail(profileVersionId, zenvoViaFullPath, thumbnail);
        return thumbnail;
    }
}
