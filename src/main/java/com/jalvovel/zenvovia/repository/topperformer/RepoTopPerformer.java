/*
 * Serves top-performer rankings, a user's top-viewed content and single document details for a
 * profile and date range. The two list queries either fetch from TopPerformerApi and write the
 * result to the user's database, or read that database back without a network call; the caller's
 * boolean chooses which. Work after the network response, and the database read, run on the io
 * scheduler. Document details go straight to the API and are not cached.
 */
package com.jalvovel.zenvovia.repository.topperformer;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument;
import com.jalvovel.zenvovia.repository.roomdb.UserDB;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class RepoTopPerformer extends BaseRepository {
    private TopPerformerApi topPerformerApi;
    private TopPerformerDao topPerformerDao;
    private TopViewDao topViewDao;
    private UserCredential userCredential;

    public RepoTopPerformer(UserCredential userCredential){
        this.userCredential = userCredential;
        // Each user id gets its own UserDB, so the two DAOs only see that user's cached rows. A
        // null credential fails here on getUserId.
        UserDB userDB = UserDBManager.getUserDB(userCredential.getUserId());
        topPerformerApi = new TopPerformerApi(userCredential);
        topPerformerDao = userDB.newTopPerformerDao();
        topViewDao = userDB.newTopViewDao();
    }

    public Observable<ArrayList<EntityTopPerformer>> getTopPerformers(String profileId, String startDay, String endDay, boolean isNeedFetchAPI){

        // Wrapping the flag in just and flatMap defers fetchTopPerformers until subscription, so
        // no request or query starts when this method is called.
        return Observable.just(isNeedFetchAPI).flatMap(
                isNeedFetchAPI1 -> fetchTopPerformers(profileId,  startDay, endDay, isNeedFetchAPI1) );

    }

    /**
     * Same deferred pattern as getTopPerformers, for one user's top-viewed content.
     */
    public Observable<ArrayList<EntityTopView>> getTopViews(String profileId, String userId, String startDay, String endDay, boolean isNeedFetchAPI){
        return Observable.just(isNeedFetchAPI).flatMap(
                isNeedFetchAPI1 -> fetchTopViews(profileId, userId, startDay, endDay, isNeedFetchAPI1) );
    }

    public Observable<EntityDCDocument> getTopViewsDetail(String documentId , String profileVersionId){
        return topPerformerApi.getTopViewsDetail(documentId, profileVersionId);
    }

    private ObservableSource<ArrayList<EntityTopPerformer>> fetchTopPerformers(String profileId, String startDay, String endDay, Boolean isNeedFetchAPI) throws Exception {

        if (isNeedFetchAPI) {
            // The map runs on the io scheduler so that the database insert happens off the
            // caller's thread, through the mapper's call to saveTopPerformers.
            return topPerformerApi.getTopPerformers(profileId, startDay, endDay).observeOn(Schedulers.io()).map(new TopPerformerSaveMapper(this, profileId, startDay, endDay));
        } else {
            // The dummy 0 only starts a stream so the database read runs on the io scheduler.
            return Observable.just(0).observeOn(Schedulers.io()).map(t -> loadTopPerformers(profileId, startDay,  endDay, t));
        }

    }

    private ObservableSource<ArrayList<EntityTopView>> fetchTopViews(String profileId, String userId, String startDay, String endDay, Boolean isNeedFetchAPI) throws Exception {

        if (isNeedFetchAPI) {
            // Same pattern as the performer path, but the user id joins profile and dates as part
            // of the stored key.
            return topPerformerApi.getTopViews(profileId, userId, startDay, endDay).observeOn(Schedulers.io()).map(new TopPerformerPersistMapper(this, profileId ,  userId , startDay, endDay ));
        } else {
            return Observable.just(0).observeOn(Schedulers.io()).map(t -> loadTopViews(profileId, userId, startDay, endDay, t));
        }

    }

    private ArrayList<EntityTopPerformer> loadTopPerformers(String profileId, String startDay, String endDay, Integer t) throws Exception {

        // If no row matches, getTopPerformers gives null and an empty list is returned instead.
        LDTopPerformer topPerformerContent = topPerformerDao.getTopPerformers(profileId, startDay, endDay);
        if (topPerformerContent == null) {
            return new ArrayList<>();
        }

        return topPerformerContent.getPerformers();
    }

    private ArrayList<EntityTopView> loadTopViews(String profileId, String userId, String startDay, String endDay, Integer t) throws Exception {

        LDTopView topViewContent = topViewDao.getTopView(profileId, userId, startDay, endDay);
        if (topViewContent == null) {
            return new ArrayList<>();
        }

        return topViewContent.getViews();
    }

    private ArrayList<EntityTopPerformer> persistTopPerformers(String profileId, String startDay, String endDay, ArrayList<EntityTopPerformer> performers) throws Exception {

        // The save runs before the list is returned, so a failing insert ends the stream with that
        // error instead of emitting the list.
        saveTopPerformers(profileId, startDay,  endDay, performers);

        return performers;
    }

    private ArrayList<EntityTopView> persistTopViews(String profileId, String userId, String startDay, String endDay, ArrayList<EntityTopView> views) throws Exception {

        saveTopViews(profileId,userId, startDay,  endDay, views);

        return views;
    }


    /**
     * Public form of persistTopPerformers that declares no checked exception and returns the same
     * list it stored. Checked exceptions pass through sneakyThrow unwrapped.
     */
    public ArrayList<EntityTopPerformer> storeTopPerformers(  String profileId, String startDay, String endDay, ArrayList<EntityTopPerformer> performers){
        try {
            persistTopPerformers(profileId,startDay, endDay, performers);
            return performers;
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself and never returns. The throw keyword here only
            // satisfies the compiler, and callers receive the original exception type, not a
            // wrapper.
            throw sneakyThrow(thrown);
        }
    }

    public ArrayList<EntityTopView> storeTopViews(  String profileId, String userId, String startDay, String endDay, ArrayList<EntityTopView> views){
        try {
            persistTopViews(profileId, userId, startDay, endDay, views);
            return views;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Visible within the package. The record is keyed by the profile id plus the start and end
     * strings as passed, so a later load must use the same strings to find it.
     */
    void saveTopPerformers(String profileId, String startDay, String endDay, ArrayList<EntityTopPerformer> performers) {
        LDTopPerformer topPerformerContent = new LDTopPerformer();
        topPerformerContent.setProfileId(profileId);
        topPerformerContent.setStartTime(startDay);
        topPerformerContent.setEndTime(endDay);
        topPerformerContent.setPerformers(performers);

        topPerformerDao.insert(topPerformerContent);
    }

    /**
     * Works like saveTopPerformers, with userId as a fourth key part, so loadTopViews must pass
     * the same four values.
     */
    void saveTopViews(String profileId,String userId, String startDay, String endDay, ArrayList<EntityTopView> views) {
        LDTopView topViewsDatabase = new LDTopView();
        topViewsDatabase.setProfileId(profileId);
        topViewsDatabase.setUserId(userId);
        topViewsDatabase.setStartTime(startDay);
        topViewsDatabase.setEndTime(endDay);

        topViewsDatabase.setViews(views);

        topViewDao.insert(topViewsDatabase);
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so any
        // throwable, checked or not, leaves unchanged.
        throw (T) thrown;
    }

}
