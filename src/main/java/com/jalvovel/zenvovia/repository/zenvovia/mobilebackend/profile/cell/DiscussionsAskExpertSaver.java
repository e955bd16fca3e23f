package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAskExpert;

import io.reactivex.functions.Function;

/**
 * RxJava mapper that stores the incoming ask-expert entry through the cell under this tenant and
 * user, then passes the same object downstream unchanged.
 */
public final class DiscussionsAskExpertSaver implements Function {
    
    public final DiscussionsCell cell;
    
    public final String tenant;
    
    public final String userId;

    public DiscussionsAskExpertSaver(DiscussionsCell cell, String tenant, String userId) {
        this.cell = cell;
        this.tenant = tenant;
        this.userId = userId;
    }

    @Override
    public final Object apply(Object obj) {
        DiscussionsCell cell = this.cell;
        String tenant = this.tenant;
        String userId = this.userId;
        // The cast throws ClassCastException if the stream emits anything other than
        // EntityAskExpert.
        EntityAskExpert askExpert = (EntityAskExpert) obj;
        // The save runs before the return, so subscribers only receive an entry after
        // addDiscussion has finished without throwing.
        cell.addDiscussion(tenant, userId, askExpert);
        return askExpert;
    }
}
