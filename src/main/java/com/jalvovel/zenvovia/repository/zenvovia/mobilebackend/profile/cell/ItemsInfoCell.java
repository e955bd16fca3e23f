/*
 * Serves the info record of one item in a profile version, looked up by full path. The database
 * adapter reads and writes rows keyed by tenant, user, version and path. The network side resolves
 * the path to an id with getCpsId and asks the API, and RequestDataTask combines the two.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.base.request.CacheData;
import com.jalvovel.zenvovia.repository.base.request.RequestDataTask;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.MBProfileApi;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbItemInfo;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityItemInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class ItemsInfoCell extends BaseCell {
    private final MBProfileDao MBProfileDao;

    public ItemsInfoCell(MBProfileDao MBProfileDao, MBProfileApi api) {
        super(api);
        this.MBProfileDao = MBProfileDao;
    }

    private ObservableSource<EntityItemInfo> requestItemInfo (String profileVersionId, String itemId) throws Exception {
        return MBProfileApi.getItemInfo(profileVersionId, itemId);
    }

    private CacheData<EntityItemInfo> getItemInfoCache (String profileVersionId, String fullPath) {
        return new CacheData<EntityItemInfo>() {
            @Override
            public EntityItemInfo getCache() {
                // A missing row gives null rather than an empty object.
                EntityDbItemInfo itemInfo = MBProfileDao.getItemInfo(getTenant(), getUserId(), profileVersionId, fullPath);
                return itemInfo != null ? itemInfo.getItemInfo() : null;
            }

            @Override
            public EntityItemInfo saveCache(EntityItemInfo data) {
                EntityDbItemInfo dbItemInfo = new EntityDbItemInfo();
                dbItemInfo.setProfileVersionId(profileVersionId);
                // The item id comes from the response object and the path from the request, so the
                // row links the two.
                dbItemInfo.setItemId(data.getId());
                dbItemInfo.setFullPath(fullPath);
                dbItemInfo.setItemInfo(data);
                dbItemInfo.setTenant(getTenant());
                dbItemInfo.setUserId(getUserId());
                MBProfileDao.insertItemInfo(dbItemInfo);
                return data;
            }
        };
    }

    private Observable<EntityItemInfo> getItemInfoNetwork (String profileVersionId, String fullPath) {
        // flatMap runs requestItemInfo for the id that getCpsId emits for this path.
        return getCpsId(profileVersionId, fullPath)
                .flatMap((itemId) -> requestItemInfo(profileVersionId, itemId));
    }

    public Observable<EntityItemInfo> getItemInfo (String profileVersionId, String fullPath, boolean forceNetwork) {
        CacheData<EntityItemInfo> cacheTask = getItemInfoCache(profileVersionId, fullPath);
        Observable<EntityItemInfo> networkTask = getItemInfoNetwork(profileVersionId, fullPath);

        // forceNetwork is passed straight to RequestDataTask, which holds both sources.
        RequestDataTask<EntityItemInfo> task = new RequestDataTask<>(cacheTask, networkTask);
        return task.getData(forceNetwork);
    }
}
