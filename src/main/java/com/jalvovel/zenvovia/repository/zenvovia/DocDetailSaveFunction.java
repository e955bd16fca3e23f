/*
 * RxJava map step that saves each document detail through RepoZenvoVia.saveDocDetailInfo and emits
 * the same object; an exception from saving fails the stream.
 */
package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;

import io.reactivex.functions.Function;

public final class DocDetailSaveFunction implements Function<EntityDocDetailInfo, EntityDocDetailInfo> {
    public final RepoZenvoVia repo;

    public DocDetailSaveFunction(RepoZenvoVia repo) {
        this.repo = repo;
    }

    @Override
    public EntityDocDetailInfo apply(EntityDocDetailInfo info) throws Exception {
        repo.saveDocDetailInfo(info);
        return info;
    }
}
