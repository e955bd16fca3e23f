/*
 * An RxJava map function that returns its delivery-approval entity unchanged. The private
 * constructor makes INSTANCE the only instance, shared by every caller.
 */
package com.jalvovel.zenvovia.repository.extension;

import com.jalvovel.zenvovia.repository.extension.entity.EntityPostDeliveryApproval;

import io.reactivex.functions.Function;

public final class DeliveryApprovalPassthrough implements Function<EntityPostDeliveryApproval, EntityPostDeliveryApproval> {
    public static final DeliveryApprovalPassthrough INSTANCE = new DeliveryApprovalPassthrough();

    private DeliveryApprovalPassthrough() {
    }

    @Override
    public EntityPostDeliveryApproval apply(EntityPostDeliveryApproval entity) {
        return entity;
    }

}
