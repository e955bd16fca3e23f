/*
 * RxJava Function that saves each WSDocument it receives through RepoWorkSpace2.saveDocument and
 * then passes the same document on unchanged.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSDocument;
import io.reactivex.functions.Function;

public final class DocumentHandler implements Function {
    public final RepoWorkSpace2 repository;

    public DocumentHandler(RepoWorkSpace2 repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object t) {
        RepoWorkSpace2 repository = this.repository;
        // Any other item type fails this cast, and the stream ends with an error.
        WSDocument result = (WSDocument) t;
        repository.saveDocument(result);
        return result;
    }
}
