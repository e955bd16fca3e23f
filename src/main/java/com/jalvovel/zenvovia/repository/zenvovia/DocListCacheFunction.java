package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityInstructions;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Pass-through step that hands each list on unchanged, as the Iterable of a flatMapIterable.
 */
public final class DocListCacheFunction implements Function<List<EntityInstructions>, List<EntityInstructions>> {
    public static final DocListCacheFunction INSTANCE = new DocListCacheFunction();

    private DocListCacheFunction() {}

    @Override
    public List<EntityInstructions> apply(List<EntityInstructions> list) throws Exception {
        return list;
    }
}
