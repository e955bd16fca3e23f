/*
 * Stores and reads one user's delivery options in the database UserDBManager returns for that
 * user. The constructor fetches the DAO once. getAllByOrder reads through a repository intent that
 * only has a local action, and saveAll replaces the stored list.
 */
package com.jalvovel.zenvovia.repository;

import com.jalvovel.zenvovia.repository.base.BaseRepoAction;
import com.jalvovel.zenvovia.repository.base.BaseRepoIntent;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.dao.IDeliverOptionRepo;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.roomdb.dao.DeliverOptionDao;
import com.jalvovel.zenvovia.repository.strategy.IntentStrategy;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.util.List;

public class DeliverOptionRepo extends BaseRepository implements IDeliverOptionRepo {

    private final String mUserId;

    private DeliverOptionDao dao;

    public DeliverOptionRepo(String userId) {
        this.mUserId = userId;
        dao = UserDBManager.getUserDB(userId).deliverOptionDao();
    }

    /**
     * Builds an intent whose only action loads the ordered list from the DAO and flags itself
     * complete once the list is loaded.
     */
    private BaseRepoIntent<Void, List<EntityClientSystemDeliveryOption>> getAllByOrderIntent() {
        return new BaseRepoIntent<Void, List<EntityClientSystemDeliveryOption>>(this) {
            @Override
            public BaseRepoAction<Void, List<EntityClientSystemDeliveryOption>> runAgainstLocal() {
                return new BaseRepoAction<Void, List<EntityClientSystemDeliveryOption>>() {
                    @Override
                    public List<EntityClientSystemDeliveryOption> run(Void input) {
                        List<EntityClientSystemDeliveryOption> results = dao.loadAllByOrder();
                        setComplete(true);
                        return results;
                    }
                };
            }
        };
    }

    @Override
    public List<EntityClientSystemDeliveryOption> getAllByOrder() {
        // Input is null because the local action takes Void; the localOnly strategy limits the run
        // to runAgainstLocal.
        return getAllByOrderIntent().run(null, IntentStrategy.localOnly());
    }

    @Override
    public void saveAll(List<EntityClientSystemDeliveryOption> all) {
        // Deleting before saving makes this a full replacement: options missing from all are gone
        // afterward.
        dao.deleteAll();
        dao.saveAll(all);
    }
}
