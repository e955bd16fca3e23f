package com.jalvovel.zenvovia.repository.workspace2;

import com.jalvovel.zenvovia.repository.workspace2.entity.delivery.EntityRawDelivery;
import io.reactivex.functions.Function;

/**
 * Holds no repository; it calls the static fillDeliveryTenant with both keys and emits the same
 * delivery object.
 */
public final class DeliveryKeysMapper implements Function {
    public final String firstKey;
    public final String secondKey;

    public DeliveryKeysMapper(String firstKey, String secondKey) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public final Object apply(Object t) throws Exception {
        String firstKey = this.firstKey;
        String secondKey = this.secondKey;
        EntityRawDelivery result = (EntityRawDelivery) t;
        RepoWorkSpace2.fillDeliveryTenant(firstKey, secondKey, result);
        return result;
    }
}
