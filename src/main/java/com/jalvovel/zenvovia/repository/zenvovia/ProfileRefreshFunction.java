package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.Profile;

import io.reactivex.functions.Function;

/**
 * Pass-through step that posts each profile through RepoZenvoVia.postDoNext and emits the same
 * profile unchanged.
 */
public final class ProfileRefreshFunction implements Function<Profile, Profile> {
    public static final ProfileRefreshFunction INSTANCE = new ProfileRefreshFunction();

    private ProfileRefreshFunction() {}

    @Override
    public Profile apply(Profile profile) throws Exception {
        RepoZenvoVia.postDoNext(profile);
        return profile;
    }
}
