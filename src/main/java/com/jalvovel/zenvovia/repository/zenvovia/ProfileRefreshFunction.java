package com.jalvovel.zenvovia.repository.zenvovia;

import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.Profile;

import io.reactivex.functions.Function;

/**
 * Pass-through step that replaces the landing documents of each profile by their format-filtered
 * list through RepoZenvoVia.filterLandingDocuments and emits the same profile.
 */
public final class ProfileRefreshFunction implements Function<Profile, Profile> {
    public static final ProfileRefreshFunction INSTANCE = new ProfileRefreshFunction();

    private ProfileRefreshFunction() {}

    @Override
    public Profile apply(Profile profile) throws Exception {
        return RepoZenvoVia.filterLandingDocuments(profile);
    }
}
