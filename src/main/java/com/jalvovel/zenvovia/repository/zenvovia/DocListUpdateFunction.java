package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAskExpert;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Pass-through step that hands each list on unchanged, as the Iterable of a flatMapIterable.
 */
public final class DocListUpdateFunction implements Function<List<EntityAskExpert>, List<EntityAskExpert>> {
    public static final DocListUpdateFunction INSTANCE = new DocListUpdateFunction();

    private DocListUpdateFunction() {}

    @Override
    public List<EntityAskExpert> apply(List<EntityAskExpert> list) throws Exception {
        return list;
    }
}
