/*
 * Caches and fetches profiles, either one by version id or the whole list for the current tenant
 * and user. Each public getter pairs a CacheData adapter with an API stream in a RequestDataTask.
 * Saving keeps each profile's list position: the full list stores indices 0, 1, 2 in order, and a
 * single profile saved for the first time gets index 0.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.base.request.CacheData;
import com.jalvovel.zenvovia.repository.base.request.RequestDataTask;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.MBProfileApi;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbProfile;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityProfile;

import io.reactivex.Observable;

import java.util.List;

public class ProfilesCell extends BaseCell {
    final MBProfileDao MBProfileDao;

    public ProfilesCell(MBProfileApi api, MBProfileDao MBProfileDao) {
        super(api);
        this.MBProfileDao = MBProfileDao;
    }

    private CacheData<EntityProfile> getProfileCache (final String profileVersionId) {
        return new CacheData<EntityProfile>() {
            @Override
            public EntityProfile getCache() {
                // The DAO row is returned as the profile itself, or null when none exists.
                return MBProfileDao.getProfile(getTenant(), getUserId(), profileVersionId);
            }

            @Override
            public EntityProfile saveCache(EntityProfile data) {
                String tenantId = getTenant();
                String userId = getUserId();
                // The row is looked up by the id in the response, not by the requested version id.
                EntityDbProfile dbProfile = MBProfileDao.getProfile(tenantId, userId, data.getId());
                // A new row gets index 0. An existing row keeps its other fields and only takes
                // the new settings, so its list position survives a single-profile refresh.
                if (dbProfile == null) {
                    dbProfile = EntityDbProfile.toDbProfiles(data, tenantId, userId, 0);
                } else {
                    dbProfile.setSettings(data.getSettings());
                }
                MBProfileDao.insertProfile(dbProfile);
                return data;
            }
        };
    }

    public CacheData<List<EntityProfile>> getProfilesCache () {
        return new CacheData<List<EntityProfile>>() {
            @Override
            public List<EntityProfile> getCache() {
                List<EntityDbProfile> dbProfiles = MBProfileDao.getProfiles(getTenant(), getUserId());
                // Each row is mapped through ProfileRefreshFunction and collected synchronously
                // with blockingGet; a null DAO result gives null.
                return dbProfiles != null ?
					Observable.fromIterable(dbProfiles).map(ProfileRefreshFunction.INSTANCE).toList().blockingGet()
                    : null;
            }

            @Override
            public List<EntityProfile> saveCache(List<EntityProfile> data) {
                String tenantId = getTenant();
                String userId = getUserId();
                // zipWith pairs each profile with a counter starting at 0, so for profiles A, B
                // and C the rows get indices 0, 1 and 2. The range is long enough for any list
                // size, so no profile is dropped.
                Observable.fromIterable(data)
                        .zipWith(Observable.range(0, Integer.MAX_VALUE),
                                (EntityProfile entityProfile, Integer index) ->
                                        EntityDbProfile.toDbProfiles(entityProfile, tenantId, userId, index)
                        )
                        .toList()
                        .toObservable()
                        .blockingSubscribe(
                                MBProfileDao::insertProfiles,
                                Throwable::printStackTrace
                );
                return data;
            }
        };
    }

    public Observable<EntityProfile> getProfile (final String profileVersionId, final boolean forceNetwork) {
        // The network stream fetches the same version id that the cache adapter reads.
        Observable<EntityProfile> networkRequest = MBProfileApi.getProfile(profileVersionId);

        RequestDataTask<EntityProfile> callCache = new RequestDataTask<>(getProfileCache(profileVersionId), networkRequest);
        return callCache.getData(forceNetwork);
    }

    public Observable<List<EntityProfile>> getProfiles (boolean forceNetwork) {
        CacheData<List<EntityProfile>> profilesCache = getProfilesCache();

        RequestDataTask<List<EntityProfile>> cacheCall =
            new RequestDataTask<>(profilesCache, getProfilesNetwork())
        ;

        return cacheCall.getData(forceNetwork);
    }

    /**
     * Plain API call with no cache; getProfiles wraps it together with the list cache.
     */
    public Observable<List<EntityProfile>> getProfilesNetwork () {
        return MBProfileApi.getProfiles();
    }
}
