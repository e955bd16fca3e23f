package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Pass-through step that caches each emitted discussion list under the given profile id and path
 * through the repository, then emits the same list unchanged.
 */
public final class DocListBindFunction implements Function<ArrayList<EntityDiscussion>, ArrayList<EntityDiscussion>> {
    public final RepoZenvoVia repo;
    public final String profileId, docFullPath;

    public DocListBindFunction(RepoZenvoVia repo, String profileId, String docFullPath) {
        this.repo = repo;
        this.profileId = profileId;
        this.docFullPath = docFullPath;
    }

    @Override
    public ArrayList<EntityDiscussion> apply(ArrayList<EntityDiscussion> list) throws Exception {
        repo.saveDiscussionList(profileId, docFullPath, list);
        return list;
    }
}
