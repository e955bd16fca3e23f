/*
 * Supplies the list of content profile versions either from the backend ProfilesCell or from the
 * profile API with a user database table as cache. Each public call first asks whether the
 * GetProfiles backend API is available and picks a path from that answer. On the API path, a
 * server fetch converts each EntityTenantProfile to an EntityContentProfile, replaces the whole
 * table with the result and records the default version id in shared preferences; a failed fetch
 * falls back to the stored table. Cache reads run on the io scheduler and emit one list, then
 * complete.
 */
package com.jalvovel.zenvovia.repository.contentprofile;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.MBProfileApi;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell.ProfilesCell;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityProfile;
import com.jalvovel.zenvovia.repository.mobilebackend.MBAvailableAPIKey;
import com.jalvovel.zenvovia.repository.mobilebackend.MBRepository;
import com.jalvovel.zenvovia.repository.roomdb.UserDB;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepoContentProfile extends MBRepository {
    private final ProfileApi profileApi;
    /**
     * DAO from the database of this user, picked by the credential's user id in the constructor.
     */
    private final ContentProfileDao dao;
    private final ProfilesCell profilesCell;

    public RepoContentProfile(UserCredential credential) {
        super(credential);
        profileApi = new ProfileApi(credential);
        UserDB userDB = UserDBManager.getUserDB(credential.getUserId());
        dao = userDB.contentProfileDao();
        profilesCell = new ProfilesCell(new MBProfileApi(credential), userDB.profileMBDao());
    }

    public Observable<ArrayList<EntityContentProfile>> getProfileVersionsFromCache() {

        // Availability is checked when this method is called, not when the result is subscribed,
        // and the check blocks the calling thread.
        if (APIAvailable()) {
            return Observable.<ArrayList<EntityContentProfile>>create(emitter -> {
                loadProfilesFromCellOrDb(emitter);
            }).subscribeOn(Schedulers.io());
        } else {
            return Observable.<ArrayList<EntityContentProfile>>create(emitter -> {
                loadAllTenantProfilesInto(emitter);
            }).subscribeOn(Schedulers.io());
        }
    }

    public Observable<ArrayList<EntityContentProfile>> profileVersions(boolean fromServer) {
        if (APIAvailable()) {
            // Backend path: fromServer goes to the cell, and each emitted EntityProfile list is
            // turned into content profiles by ContentProfileMapper.profilesMapper.
            return profilesCell.getProfiles(fromServer).flatMap(ContentProfileMapper.profilesMapper());
        } else {
            if (fromServer) {
                // A server error is replaced by the cache read, so the caller gets the stored
                // table instead of the error; the fallback argument is built at once, so
                // availability is checked a second time here.
                return getProfileVersions().onErrorResumeNext(
                        getProfileVersionsFromCache());
            } else {
                return getProfileVersionsFromCache();
            }
        }
    }

    private Boolean APIAvailable() {
        // blockingSingle(false) waits on the current thread and yields false when the source
        // completes without an item.
        return APIAvailable(MBAvailableAPIKey.GetProfiles).blockingSingle(false);
    }

    /**
     * The raw list is cast element by element; an element that is not an EntityTenantProfile
     * throws ClassCastException, which map turns into an error and so, in profileVersions, into
     * the cache fallback.
     */
    private ArrayList convertAndSaveProfiles(ArrayList profiles) throws Exception {
        ArrayList<EntityContentProfile> entityContentProfiles = new ArrayList<EntityContentProfile>();
        for (int i = 0; i < profiles.size(); i++) {
            EntityContentProfile entityContentProfile = new EntityContentProfile();
            EntityTenantProfile entityTenantProfile = (EntityTenantProfile) profiles.get(i);
            // With several defaults, each overwrites the stored id and the last one wins; with
            // none, the stored value stays as it was.
            if (entityTenantProfile.isIsDefault()) {
                SaveSharedPreferences preferences = new SaveSharedPreferences(AppContext.instance());
                preferences.setProxyReturnedDefaultProfileVersionId(entityTenantProfile.getId());
            }

            entityContentProfile.setId(entityTenantProfile.getId());
            entityContentProfile.setProfileId(entityTenantProfile.getProfileId());
            entityContentProfile.setProfileName(entityTenantProfile.getProfileName());
            entityContentProfile.setName(entityTenantProfile.getName());
            entityContentProfile.setTeamSiteId(entityTenantProfile.getTeamSiteId());
            entityContentProfile.setLastModifyTime(entityTenantProfile.getLastModifyTime());
            // Profiles built from the server list are marked as not predicted.
            entityContentProfile.setPredicted(false);
            entityContentProfile.setDefault(entityTenantProfile.isIsDefault());

            entityContentProfiles.add(entityContentProfile);
        }

        // The table is replaced only after the whole list has converted, so an exception earlier
        // leaves the old rows in place.
        save(entityContentProfiles);
        return entityContentProfiles;
    }

    private void loadProfilesFromCellOrDb(ObservableEmitter<ArrayList<EntityContentProfile>> emitter) throws Exception {
        List<EntityProfile> entityProfiles = profilesCell.getProfilesCache().getCache();
        ArrayList<EntityContentProfile> contentProfile = null;
        // A null cache means the cell holds nothing, so the table is read instead; an empty
        // non-null list is mapped and emitted as it is.
        if (entityProfiles != null) {
            contentProfile = ContentProfileMapper.toContentProfiles(entityProfiles);
        } else {
            contentProfile = getAllTenantProfiles();
        }
        emitter.onNext(contentProfile);
        emitter.onComplete();
    }

    private void loadAllTenantProfilesInto(ObservableEmitter<ArrayList<EntityContentProfile>> emitter) throws Exception {
        emitter.onNext(getAllTenantProfiles());
        emitter.onComplete();
    }

    /**
     * Returns a non-null list in every case, empty when the DAO gives null or no rows.
     */
    private ArrayList<EntityContentProfile> getAllTenantProfiles() {
        EntityContentProfile[] profiles = dao.readAll();
        ArrayList<EntityContentProfile> contentProfileList = new ArrayList<EntityContentProfile>();
        if (profiles != null && profiles.length > 0) {
            contentProfileList.addAll(Arrays.asList(profiles));
        }
        return contentProfileList;
    }

    private Observable<ArrayList<EntityContentProfile>> getProfileVersions() {
        return profileApi.profileVersions()
            .map(profiles -> convertAndSaveProfiles(profiles));
    }

    private void save(ArrayList<EntityContentProfile> profiles) {
        // Deletion runs before the empty check, so saving an empty server list clears the cached
        // profiles and writes nothing else.
        dao.deleteAll();
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        // The array is sized to the list, so toArray fills it in place before saveAll.
        EntityContentProfile[] profileArray = new EntityContentProfile[profiles.size()];
        dao.saveAll(profiles.toArray(profileArray));
    }
}
