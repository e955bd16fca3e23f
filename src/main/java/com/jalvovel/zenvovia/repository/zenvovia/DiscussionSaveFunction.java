package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;

import io.reactivex.functions.Function;

/**
 * Pass-through step that saves each discussion under the captured profile id and full path and
 * emits the same object; an exception from saving fails the stream.
 */
public final class DiscussionSaveFunction implements Function<EntityDiscussion, EntityDiscussion> {
    public final RepoZenvoVia repo;
    public final String profileId, docFullPath;

    public DiscussionSaveFunction(RepoZenvoVia repo, String profileId, String docFullPath) {
        this.repo = repo;
        this.profileId = profileId;
        this.docFullPath = docFullPath;
    }

    @Override
    public EntityDiscussion apply(EntityDiscussion discussion) throws Exception {
        repo.addDiscussionToDb(profileId, docFullPath, discussion);
        return discussion;
    }
}
