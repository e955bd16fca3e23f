package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;

import io.reactivex.functions.Function;

/**
 * Pass-through step that saves each discussion under the captured content and version ids and
 * emits the same object; an exception from saving fails the stream.
 */
public final class DiscussionSaveFunction implements Function<EntityDiscussion, EntityDiscussion> {
    public final RepoZenvoVia repo;
    public final String contentId, versionId;

    public DiscussionSaveFunction(RepoZenvoVia repo, String contentId, String versionId) {
        this.repo = repo;
        this.contentId = contentId;
        this.versionId = versionId;
    }

    @Override
    public EntityDiscussion apply(EntityDiscussion discussion) throws Exception {
        repo.addDiscussionToDb(contentId, versionId, discussion);
        return discussion;
    }
}
