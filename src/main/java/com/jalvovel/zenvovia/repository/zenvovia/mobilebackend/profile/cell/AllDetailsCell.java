/*
 * Serves a file's combined details by profile and full path, pairing a database cache in
 * MBProfileDao with a network fetch and handing both to RequestDataTask along with the caller's
 * fetchOffline flag. The network leg first turns the full path into an item id through
 * BaseCell.getCpsId, then calls MBProfileApi.getAllDetails. Cache rows are keyed by tenant, user
 * id, profile and the raw full path.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.base.request.CacheData;
import com.jalvovel.zenvovia.repository.base.request.RequestDataTask;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.MBProfileApi;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbAllDetails;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAllDetails;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class AllDetailsCell extends BaseCell {
    private final MBProfileDao MBProfileDao;

    public AllDetailsCell(MBProfileDao MBProfileDao, MBProfileApi MBProfileApi) {
        super(MBProfileApi);
        this.MBProfileDao = MBProfileDao;
    }

    public Observable<EntityAllDetails> getAllDetailsByFullPath(String profileId, String fullPath, boolean fetchOffline) {
        return new RequestDataTask<>(getAllDetailsCacheByFullPath(profileId, fullPath),
                getAllDetailsNetworkByFullPath(profileId, fullPath))
                .getData(fetchOffline);
    }

    /**
     * getCache returns null when no row matches this tenant, user, profile and path. saveCache
     * writes a new row stamped with those four keys plus the item id taken from the result, then
     * returns the result unchanged so it flows on to the subscriber.
     */
    private CacheData<EntityAllDetails> getAllDetailsCacheByFullPath(String profileId, String fullPath) {
        return new CacheData<EntityAllDetails>() {
            @Override
            public EntityAllDetails getCache() {
                EntityDbAllDetails allDetailsByFullPath = MBProfileDao.getAllDetailsByFullPath(getTenant(), getUserId(), profileId, fullPath);
                if (allDetailsByFullPath != null) {
                    return allDetailsByFullPath.getDetails();
                } else {
                    return null;
                }
            }

            @Override
            public EntityAllDetails saveCache(EntityAllDetails result) {
                EntityDbAllDetails details = new EntityDbAllDetails();
                details.setProfileVersionId(profileId);
                details.setFileId(result.getId());
                details.setFullPath(fullPath);
                details.setDetails(result);
                details.setTenant(getTenant());
                details.setUserId(getUserId());
                MBProfileDao.insertAllDetails(details);
                return result;
            }
        };
    }

    /**
     * No request is sent until subscription, because getCpsId's lookup is created lazily; the
     * details request runs only once an id has been found or fetched.
     */
    private Observable<EntityAllDetails> getAllDetailsNetworkByFullPath(String profileId, String fullPath) {
        return getCpsId(profileId, fullPath).flatMap(cpsId -> fetchAllDetails(profileId, cpsId));
    }

    private ObservableSource<EntityAllDetails> fetchAllDetails(String profileId, String cpsId) throws Exception {
        return MBProfileApi.getAllDetails(profileId, cpsId);
    }
}
