package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityCustomViewProperty;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Pass-through step that caches each emitted custom property list under the given profile id and path
 * through the repository, then emits the same list unchanged.
 */
public final class DocListIndexFunction implements Function<ArrayList<EntityCustomViewProperty>, ArrayList<EntityCustomViewProperty>> {
    public final RepoZenvoVia repo;
    public final String profileId, docFullPath;

    public DocListIndexFunction(RepoZenvoVia repo, String profileId, String docFullPath) {
        this.repo = repo;
        this.profileId = profileId;
        this.docFullPath = docFullPath;
    }

    @Override
    public ArrayList<EntityCustomViewProperty> apply(ArrayList<EntityCustomViewProperty> list) throws Exception {
        repo.saveCustomPropertyList(profileId, docFullPath, list);
        return list;
    }
}
