/*
 * A pass-through RxJava Function for a map step: it stores the emitted toggle list as a side
 * effect and re-emits that same list instance.
 */
package com.jalvovel.zenvovia.repository.system;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stores the feature toggles and passes the list on unchanged.
 */
public final class SystemSettingRefresher implements Function {
    public final RepoSystemSetting repoSetting;

    public SystemSettingRefresher(RepoSystemSetting repoSetting) {
        this.repoSetting = repoSetting;
    }

    @Override
    public final Object apply(final Object toggles) {
        // An emission that is not a List fails here with a ClassCastException, before anything is
        // stored.
        List list = (List) toggles;
        this.repoSetting.storeFeatureToggles(list);
        return list;
    }
}
