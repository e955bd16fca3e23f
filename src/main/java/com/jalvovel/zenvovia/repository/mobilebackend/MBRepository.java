/*
 * Decides whether a mobile backend call may be used, from a feature toggle read through
 * RepoSystemSetting. The one-argument APIAvailable checks the mobile-dc-enable-new-service toggle.
 */
package com.jalvovel.zenvovia.repository.mobilebackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.system.RepoSystemSetting;

import io.reactivex.Observable;

import java.util.List;

public class MBRepository extends BaseRepository {
    private final RepoSystemSetting mSetting;

    protected final String MOBILE_DC_NEW_SERVICE = "mobile-dc-enable-new-service";

    public MBRepository(UserCredential userCredential) {
        this.mSetting = new RepoSystemSetting(userCredential);
    }

    public Observable<Boolean> APIAvailable(MBAvailableAPIKey APIName) {
        return APIAvailable(MOBILE_DC_NEW_SERVICE, APIName);
    }


    /**
     * Gives true only when the toggle value parses as true, case-insensitively, and its data is a
     * JSON array that holds the key's exact name. For example, with data [GetProfile,
     * GetItemInfo], GetItemInfo gives true and GetProfiles gives false. Any error while reading
     * the toggle also gives false.
     */
    public Observable<Boolean> APIAvailable(String featureName, MBAvailableAPIKey APIName) {
        return mSetting.getFeatureToggleModel(featureName, false)
                .map(entityToggleModel -> {
                    if (Boolean.parseBoolean(entityToggleModel.getValue())) {
                        JsonElement payload = entityToggleModel.getData();
                        if (payload != null && payload.isJsonArray()) {
                            JsonArray data = payload.getAsJsonArray();
                            List<String> keys = GSonUtils.getList(data, String.class);

                            return keys.contains(APIName.name());
                        }
                    }

                    return false;
                })
                .onErrorReturnItem(false);
    }
}
