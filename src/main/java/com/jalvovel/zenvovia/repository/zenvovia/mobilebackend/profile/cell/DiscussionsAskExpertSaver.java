package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAskExpert;

import io.reactivex.functions.Function;

/**
 * RxJava mapper that stores the incoming ask-expert entry through the cell under this profile
 * version and full path, then passes the same object downstream unchanged.
 */
public final class DiscussionsAskExpertSaver implements Function {
    
    public final DiscussionsCell cell;
    
    public final String profileVersionId;
    
    public final String fullPath;

    public DiscussionsAskExpertSaver(DiscussionsCell cell, String profileVersionId, String fullPath) {
        this.cell = cell;
        this.profileVersionId = profileVersionId;
        this.fullPath = fullPath;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast throws ClassCastException if the stream emits anything other than
        // EntityAskExpert.
        EntityAskExpert askExpert = (EntityAskExpert) obj;
        // The save runs before the return, so subscribers only receive an entry after
        // addDiscussion has finished without throwing.
        cell.addDiscussion(profileVersionId, fullPath, askExpert);
        return askExpert;
    }
}
