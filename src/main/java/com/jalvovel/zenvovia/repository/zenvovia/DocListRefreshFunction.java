package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFileReview;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Pass-through step that hands each list on unchanged, as the Iterable of a flatMapIterable.
 */
public final class DocListRefreshFunction implements Function<List<EntityFileReview>, List<EntityFileReview>> {
    public static final DocListRefreshFunction INSTANCE = new DocListRefreshFunction();

    private DocListRefreshFunction() {}

    @Override
    public List<EntityFileReview> apply(List<EntityFileReview> list) throws Exception {
        return list;
    }
}
