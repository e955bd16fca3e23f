/*
 * Sends the device's version details to an upgrade-policy endpoint and returns the server's answer
 * as an Observable. The repository builds the JSON request body from its arguments plus the tenant
 * taken from the credential, then hands that string to SeismicUpgradeApi, which performs the POST.
 */
package com.jalvovel.zenvovia.repository.upgrade;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.upgrade.entity.SeismicUpgradeEntity;

import io.reactivex.Observable;

public class RepoSeismicUpgrade extends BaseRepository {
    private SeismicUpgradeApi upgradeApi;
    private UserCredential credential;

    /**
     * The same credential configures the API client and supplies the tenant; the tenant is read
     * again on every request, not copied here.
     */
    public RepoSeismicUpgrade(UserCredential credential) {
        upgradeApi = new SeismicUpgradeApi(credential);
        this.credential = credential;
    }

    public Observable<SeismicUpgradeEntity> seismicUpgradeUrl(String version, String versionCode, String osVersion, String deviceModel) {
        JsonObject object = new JsonObject();
        object.addProperty("platform", "Android");
        object.addProperty("tenant", credential.getTenant());
        object.addProperty("version", version);
        object.addProperty("versionCode", versionCode);
        object.addProperty("osVersion", osVersion);
        object.addProperty("deviceModel", deviceModel);

        return upgradeApi.seismicUpgradeUrl(object.toString());
    }
}
