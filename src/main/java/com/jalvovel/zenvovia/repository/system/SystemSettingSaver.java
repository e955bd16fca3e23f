package com.jalvovel.zenvovia.repository.system;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stores the server feature toggles and passes the list on unchanged.
 */
public final class SystemSettingSaver implements Function {
    public final RepoSystemSetting repoSetting;

    public SystemSettingSaver(RepoSystemSetting repoSetting) {
        this.repoSetting = repoSetting;
    }

    /**
     * The list is stored before it is returned, so a failure in storeServerFeatureToggles errors
     * the stream instead of passing the list on.
     */
    @Override
    public final Object apply(final Object toggles) {
        List list = (List) toggles;
        this.repoSetting.storeServerFeatureToggles(list);
        return list;
    }
}
