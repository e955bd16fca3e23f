package com.jalvovel.zenvovia.livesend;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stores the loaded system delivery option ids under the given user key and passes the list on.
 */
public final class DeliveryListCacher implements Function {

    /**
     * Key of the user whose list is being stored; set once at construction.
     */
    public final String uniqueKey;

    public DeliveryListCacher(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        String key = this.uniqueKey;
        List list = (List) value;
        LiveSendConverter.SYSTEM_DELIVERY_MAP.put(key, list);
        return list;
    }
}
