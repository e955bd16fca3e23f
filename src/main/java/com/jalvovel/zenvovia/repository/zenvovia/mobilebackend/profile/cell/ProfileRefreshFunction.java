/*
 * Lets an RxJava chain turn a stored profile row into a profile without any conversion: the row
 * class extends the profile class, so the same object is passed on. The mapper holds no state.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbProfile;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityProfile;

import io.reactivex.functions.Function;

public final class ProfileRefreshFunction implements Function<EntityDbProfile, EntityProfile> {
    
    public static final ProfileRefreshFunction INSTANCE = new ProfileRefreshFunction();

    /**
     * The constructor is private, so INSTANCE is the only instance and every chain shares it.
     */
    private ProfileRefreshFunction() {}

    @Override
    public final EntityProfile apply(EntityDbProfile profiles) throws Exception {
        // The stored row is itself a profile, so the same object is returned.
        return profiles;
    }
}
