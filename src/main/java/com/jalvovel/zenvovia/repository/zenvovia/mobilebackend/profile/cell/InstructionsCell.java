/*
 * Caches and fetches the instruction list for a file in a profile version, addressed by full path.
 * getInstructions joins two parts in a RequestDataTask that receives forceNetwork: a database
 * adapter keyed by tenant, user, version and path, and a network stream that resolves the path
 * first.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.base.request.CacheData;
import com.jalvovel.zenvovia.repository.base.request.RequestDataTask;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.MBProfileApi;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbInstructions;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityInstructions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class InstructionsCell extends BaseCell {
    /**
     * DAO for instruction rows keyed by full path.
     */
    private final MBProfileDao MBProfileDao;

    public InstructionsCell(MBProfileDao MBProfileDao, MBProfileApi api) {
        super(api);
        this.MBProfileDao = MBProfileDao;
    }

    private ObservableSource<List<EntityInstructions>> requestInstructions (String profileVersionId, String fileId) throws Exception {
        return MBProfileApi.getInstructions(profileVersionId, fileId);
    }

    private CacheData<List<EntityInstructions>> getInstructionsCache (String profileVersionId, String fullPath) {
        return new CacheData<List<EntityInstructions>>() {
            @Override
            public List<EntityInstructions> getCache() {
                EntityDbInstructions dbInstructions =
                        MBProfileDao.getInstructionsByFullPath(
                                getTenant(),
                                getUserId(),
                                profileVersionId,
                                fullPath
                );

                // A missing row yields a new empty list instead of null; a stored row's list is
                // returned as it is.
                return dbInstructions != null ? dbInstructions.getInstructions() : new ArrayList<>();
            }

            @Override
            public List<EntityInstructions> saveCache(List<EntityInstructions> data) {
                // A fresh row is built from the request keys and the whole received list, so an
                // empty response stores an empty list.
                EntityDbInstructions dbInstructions = new EntityDbInstructions();
                dbInstructions.setTenant(getTenant());
                dbInstructions.setUserId(getUserId());
                dbInstructions.setProfileVersionId(profileVersionId);
                dbInstructions.setFullPath(fullPath);
                dbInstructions.setInstructions(data);

                MBProfileDao.insertInstructions(dbInstructions);
                // The list is passed through unchanged to the caller's stream.
                return data;
            }
        };
    }

    /**
     * The full path is resolved to a CPS id, and that id is what reaches the API as the file id.
     */
    private Observable<List<EntityInstructions>> getInstructionsNetwork (String profileVersionId, String fullPath) {
        return getCpsId(profileVersionId, fullPath)
            .flatMap((String cpsId) -> requestInstructions(profileVersionId, cpsId));
    }

    public Observable<List<EntityInstructions>> getInstructions (String profileVersionId, String fullPath, boolean forceNetwork) {
        // Both parts use the same version and path, so whatever saveCache writes lands under the
        // key that getCache reads.
        CacheData<List<EntityInstructions>> cacheTask = getInstructionsCache(profileVersionId, fullPath);
        Observable<List<EntityInstructions>> networkTask = getInstructionsNetwork(profileVersionId, fullPath);

        RequestDataTask<List<EntityInstructions>> dataTask = new RequestDataTask<>(cacheTask, networkTask);
        return dataTask.getData(forceNetwork);
    }
}
