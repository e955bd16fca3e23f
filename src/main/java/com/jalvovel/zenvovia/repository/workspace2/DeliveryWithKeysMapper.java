/*
 * RxJava Function that runs RepoWorkSpace2.fillDelivery on each EntityRawDelivery it receives,
 * using two keys fixed at construction, and then passes that same delivery on to later operators.
 */
package com.jalvovel.zenvovia.repository.workspace2;

import com.jalvovel.zenvovia.repository.workspace2.entity.delivery.EntityRawDelivery;
import io.reactivex.functions.Function;

/**
 * Like DeliveryKeysMapper, but calls the instance method fillDelivery on the held repository
 * rather than the static one.
 */
public final class DeliveryWithKeysMapper implements Function {
    public final String firstKey;
    public final String secondKey;
    public final RepoWorkSpace2 repository;

    public DeliveryWithKeysMapper(RepoWorkSpace2 repository, String firstKey, String secondKey) {
        this.repository = repository;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public final Object apply(Object t) {
        RepoWorkSpace2 repository = this.repository;
        String firstKey = this.firstKey;
        String secondKey = this.secondKey;
        // Any item that is not an EntityRawDelivery fails this cast with ClassCastException and
        // ends the stream with an error.
        EntityRawDelivery result = (EntityRawDelivery) t;
        repository.fillDelivery(firstKey, secondKey, result);
        // The value of fillDelivery is not used, so later operators get only what that call left
        // in the input object.
        return result;
    }
}
