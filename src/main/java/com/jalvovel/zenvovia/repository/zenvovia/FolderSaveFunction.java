/*
 * RxJava map step that saves each folder through RepoZenvoVia.saveFolder and emits the same
 * object; an exception from saving fails the stream.
 */
package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.content.dc.entity.DCFolder;

import io.reactivex.functions.Function;

public final class FolderSaveFunction implements Function<DCFolder, DCFolder> {
    public final RepoZenvoVia repo;

    public FolderSaveFunction(RepoZenvoVia repo) {
        this.repo = repo;
    }

    @Override
    public DCFolder apply(DCFolder folder) throws Exception {
        repo.saveFolder(folder);
        return folder;
    }
}
