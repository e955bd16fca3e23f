package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityInstruction;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Pass-through step that caches each emitted instruction list under the given profile id and path
 * through the repository, then emits the same list unchanged.
 */
public final class DocListPersistFunction implements Function<ArrayList<EntityInstruction>, ArrayList<EntityInstruction>> {
    public final RepoZenvoVia repo;
    public final String profileId, docFullPath;

    public DocListPersistFunction(RepoZenvoVia repo, String profileId, String docFullPath) {
        this.repo = repo;
        this.profileId = profileId;
        this.docFullPath = docFullPath;
    }

    @Override
    public ArrayList<EntityInstruction> apply(ArrayList<EntityInstruction> list) throws Exception {
        repo.saveInstructionList(profileId, docFullPath, list);
        return list;
    }
}
