/*
 * Caches and serves a user's top-viewed documents for a profile and date range as TopViewDocument
 * lists. getTopViews defers to fetchTopViewDocuments until subscription. That method either calls
 * TopViewApi and passes the result through TopViewSaveMapper on the io scheduler, or reads the
 * cached TopViewContent from the user's database. storeTopViewDocuments writes a list and returns
 * it unchanged.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.roomdb.UserDB;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class RepoTopView extends BaseRepository {
    private TopViewApi topViewApi;
    private TopViewDocumentDao topViewDao;

    private UserCredential userCredential;

    public RepoTopView(UserCredential userCredential){
        this.userCredential = userCredential;
        // The database, and so the cache, is chosen by the credential's user id.
        UserDB userDB = UserDBManager.getUserDB(userCredential.getUserId());
        topViewApi = new TopViewApi(userCredential);
        topViewDao = userDB.newTopViewDocumentDao();
    }

    public Observable<ArrayList<TopViewDocument>> getTopViews(String profileId, String userId, String startDay, String endDay, boolean isNeedFetchAPI){
        return Observable.just(isNeedFetchAPI).flatMap(
                isNeedFetchAPI1 -> fetchTopViewDocuments(profileId, userId, startDay, endDay, isNeedFetchAPI1) );
    }

    private ObservableSource<ArrayList<TopViewDocument>> fetchTopViewDocuments(String profileId, String userId, String startDay, String endDay, Boolean isNeedFetchAPI) throws Exception {

        if (isNeedFetchAPI) {
            return topViewApi.getTopViews(profileId, userId, startDay, endDay).observeOn(Schedulers.io()).map(new TopViewSaveMapper(this, profileId ,  userId , startDay, endDay ));
        } else {
            // Reads from the cache on the io scheduler; the 0 is only a trigger.
            return Observable.just(0).observeOn(Schedulers.io()).map(t -> loadTopViewDocuments(profileId, userId, startDay, endDay, t));
        }

    }

    private ArrayList<TopViewDocument> loadTopViewDocuments(String profileId, String userId, String startDay, String endDay, Integer t) throws Exception {

        TopViewContent topViewContent = topViewDao.getTopViewDocuments(profileId, userId, startDay, endDay);

        // No cached row for these four values yields an empty list, so callers need not handle
        // null for a miss.
        if (topViewContent == null) {
            return new ArrayList<>();
        }
        return topViewContent.getViews();
    }

    private ArrayList<TopViewDocument> persistTopViewDocuments(String profileId, String userId, String startDay, String endDay, ArrayList<TopViewDocument> documents) throws Exception {

        saveTopViews(profileId,userId, startDay,  endDay, documents);

        return documents;
    }

    /**
     * Returns the same list instance after the insert. An insert failure is rethrown as is through
     * sneakyThrow, without a checked-exception declaration.
     */
    public ArrayList<TopViewDocument> storeTopViewDocuments(String profileId, String userId, String startDay, String endDay, ArrayList<TopViewDocument> documents){
        try {
            persistTopViewDocuments(profileId, userId, startDay, endDay, documents);
            return documents;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void saveTopViews(String profileId,String userId, String startDay, String endDay, ArrayList<TopViewDocument> documents) {
        TopViewContent topViewContent = new TopViewContent();
        // The profile id goes into the tenant name field, and loadTopViewDocuments passes
        // profileId in the same first position, so both sides must keep using the profile id
        // there.
        topViewContent.setTenantName(profileId);
        topViewContent.setUserId(userId);
        topViewContent.setStartTime(startDay);
        topViewContent.setEndTime(endDay);

        topViewContent.setViews( documents);

        topViewDao.insert(topViewContent);
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged even when
        // it is a checked exception.
        throw (T) thrown;
    }

}
