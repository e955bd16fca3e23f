/*
 * Puts the network API and the per-user offline table behind one object. Network calls pass
 * straight through to LiveSendApi. The DAO comes from the database UserDBManager returns for the
 * credential's user id, and reads are filtered by that same credential's tenant and user id.
 */
package com.jalvovel.zenvovia.repository.livesend;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityEngagementInteraction;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSend;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;

import io.reactivex.Observable;

import java.util.List;

public class RepoLiveSend extends BaseRepository {
    private final UserCredential mCredential;
    private final LiveSendApi mApi;
    private final LiveSendOfflineDao mDao;

    public RepoLiveSend(UserCredential credential){
        mCredential = credential;
        mApi = new LiveSendApi(credential);
        // The database is chosen once here by user id, so an instance stays bound to that user's
        // database for its lifetime.
        mDao = UserDBManager.getUserDB(credential.getUserId()).liveSendOfflineDao();
    }

    public Observable<EntityEngagementInteraction> engagementInteraction(JsonObject jsonObject){
        return mApi.engagementInteraction(jsonObject);
    }

    public Observable<EntityLiveSend> generateLink(JsonObject jsonObject){
        return mApi.generateLink(jsonObject);
    }

    public Observable<EntityLiveSend> liveSendEmail(JsonObject jsonObject){
        return mApi.liveSendEmail(jsonObject);
    }

    /**
     * Runs the query on the calling thread and returns the list directly, without wrapping it in
     * an Observable.
     */
    public List<EntityLiveSendOffline> getAllOffline(){
        return mDao.getAllItems(mCredential.getTenant(), mCredential.getUserId());
    }

    /**
     * Stores the entity's own tenant and userId unchanged, so a row saved with values that differ
     * from this credential's is not returned by getAllOffline.
     */
    public void insert(EntityLiveSendOffline entityLiveSendOffline){
        mDao.insert(entityLiveSendOffline);
    }

    public void delete(String deliveryId){
        mDao.delete(deliveryId);
    }
}
