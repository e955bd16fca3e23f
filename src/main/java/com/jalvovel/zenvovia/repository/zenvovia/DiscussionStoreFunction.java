package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;

import io.reactivex.functions.Function;

/**
 * Pass-through step that stores each discussion under the captured profile id and full path and
 * emits the same object; an exception from storing fails the stream.
 */
public final class DiscussionStoreFunction implements Function<EntityDiscussion, EntityDiscussion> {
    public final RepoZenvoVia repo;
    public final String profileId, docFullPath;

    public DiscussionStoreFunction(RepoZenvoVia repo, String profileId, String docFullPath) {
        this.repo = repo;
        this.profileId = profileId;
        this.docFullPath = docFullPath;
    }

    @Override
    public EntityDiscussion apply(EntityDiscussion discussion) throws Exception {
        repo.updateDiscussionInDb(profileId, docFullPath, discussion);
        return discussion;
    }
}
