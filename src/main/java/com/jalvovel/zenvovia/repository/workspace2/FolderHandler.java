/*
 * RxJava Function that saves each WSFolder it receives through RepoWorkSpace2.saveFolder and then
 * passes the same folder on unchanged.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolder;
import io.reactivex.functions.Function;

public final class FolderHandler implements Function {
    public final RepoWorkSpace2 repository;

    public FolderHandler(RepoWorkSpace2 repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object t) {
        RepoWorkSpace2 repository = this.repository;
        // Any other item type fails this cast, and the stream ends with an error.
        WSFolder result = (WSFolder) t;
        repository.saveFolder(result);
        return result;
    }
}
