package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityThumbnail;

import io.reactivex.functions.Function;

/**
 * Pass-through step that saves each thumbnail under the captured content and version ids and emits
 * the same object; an exception from saving fails the stream.
 */
public final class ThumbnailSaveFunction implements Function<EntityThumbnail, EntityThumbnail> {
    public final RepoZenvoVia repo;
    public final String contentId;
    public final String versionId;

    public ThumbnailSaveFunction(RepoZenvoVia repo, String contentId, String versionId) {
        this.repo = repo;
        this.contentId = contentId;
        this.versionId = versionId;
    }

    @Override
    public EntityThumbnail apply(EntityThumbnail thumbnail) {
        repo.saveThumbnail(contentId, versionId, thumbnail);
        return thumbnail;
    }
}
