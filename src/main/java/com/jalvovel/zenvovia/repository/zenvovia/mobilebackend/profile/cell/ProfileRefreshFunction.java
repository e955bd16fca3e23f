package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbProfile;

import io.reactivex.functions.Function;

/**
 * Stateless mapper shared through INSTANCE; the private constructor keeps it a singleton.
 */
public final class ProfileRefreshFunction implements Function {
    
    public static final ProfileRefreshFunction INSTANCE = new ProfileRefreshFunction();

    private ProfileRefreshFunction() {}

    @Override
    public final Object apply(Object obj) throws Exception {
        EntityDbProfile profiles = (EntityDbProfile) obj;
        // The side effect runs first and the same profile object is returned.
        ProfilesCell$1.access$6100(profiles);
        return profiles;
    }
}
