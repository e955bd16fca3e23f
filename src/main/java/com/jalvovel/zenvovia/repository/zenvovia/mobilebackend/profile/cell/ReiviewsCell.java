/*
 * Reads and adds reviews for a file in a profile version, addressed by full path. getReviews
 * combines a path-keyed database list with a network fetch through RequestDataTask. addReview
 * resolves the path to a CPS id, posts the request JSON and maps the API reply through
 * FileReviewSaver. saveReview puts a single review at the front of the cached list without
 * touching the network.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.base.request.CacheData;
import com.jalvovel.zenvovia.repository.base.request.RequestDataTask;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.MBProfileApi;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbReviews;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFileReview;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class ReiviewsCell extends BaseCell {
    private final MBProfileDao MBProfileDao;

    public ReiviewsCell (MBProfileDao MBProfileDao, MBProfileApi api) {
        super(api);
        this.MBProfileDao = MBProfileDao;
    }

    private ObservableSource<List<EntityFileReview>> requestReviews (String profileVersionId, String fileId) throws Exception {
        return MBProfileApi.getReviews(profileVersionId, fileId);
    }

    private EntityFileReview prependReviewToCache (String profileVersionId, String fullPath, EntityFileReview data) throws Exception {
        // Works on the existing row for this path; with no row, nothing is stored and the review
        // is only returned.
        EntityDbReviews dbReviews = MBProfileDao.getReviewsByFullPath(getTenant(), getUserId(), profileVersionId, fullPath);
        if (dbReviews != null) {
            List<EntityFileReview> reviews = dbReviews.getReviews();
            if (reviews != null) {
                // Index 0 puts the newest review first. If the row's list is null, the row is
                // written back unchanged.
                reviews.add(0, data);
            }
            // The modified row is reinserted through the same insertReviews call that saveCache
            // uses.
            MBProfileDao.insertReviews(dbReviews);
        }
        return data;
    }

    private CacheData<List<EntityFileReview>> getReviewsCache (String profileVersionId, String fullPath) {
        return new CacheData<List<EntityFileReview>>() {
            @Override
            public List<EntityFileReview> getCache() {
                EntityDbReviews dbReviews = MBProfileDao.getReviewsByFullPath(getTenant(), getUserId(), profileVersionId, fullPath);
                // A missing row yields a new empty list instead of null.
                return dbReviews != null ? dbReviews.getReviews() : new ArrayList<>();
            }

            @Override
            public List<EntityFileReview> saveCache(List<EntityFileReview> data) {
                // The whole list replaces whatever was stored for this path.
                EntityDbReviews dbData = new EntityDbReviews();
                dbData.setTenant(getTenant());
                dbData.setUserId(getUserId());
                dbData.setProfileVersionId(profileVersionId);
                dbData.setFullPath(fullPath);
                dbData.setReviews(data);
                MBProfileDao.insertReviews(dbData);
                return data;
            }
        };
    }

    private Observable<List<EntityFileReview>> getReviewsNetwork (String profileVersionId, String fullPath) {
        // The resolved CPS id is sent as the file id.
        return getCpsId(profileVersionId, fullPath).

            flatMap((fileId) -> requestReviews(profileVersionId, fileId))
        ;
    }
    private ObservableSource<EntityFileReview> requestAddReview (String profileVersionId, String fullPath, String requestJson, String fileId)
        throws Exception
    {
        // The path, not the id, goes to FileReviewSaver together with this cell and the version
        // id.
        return MBProfileApi
            .addReview(profileVersionId, fileId, requestJson)
            .map(new FileReviewSaver(this, profileVersionId, fullPath));
    }

	/**
	 * The review is posted to the API as the given request JSON.
	 */
	public Observable<EntityFileReview> addReview (final String profileVersionId, final String fullPath, String requestJson) {
        return getCpsId(profileVersionId, fullPath)
           .flatMap((fileId) -> requestAddReview(profileVersionId, fullPath, requestJson, fileId));
	}

    public Observable<List<EntityFileReview>> getReviews (String profileVersionId, String fullPath, boolean forceNetwork) {
        CacheData<List<EntityFileReview>> cacheTask = getReviewsCache(profileVersionId, fullPath);
        Observable<List<EntityFileReview>> networkTask = getReviewsNetwork(profileVersionId, fullPath);

        // forceNetwork goes straight to RequestDataTask.
        RequestDataTask<List<EntityFileReview>> task = new RequestDataTask<>(cacheTask, networkTask);
        return task.getData(forceNetwork);
    }

    public EntityFileReview saveReview (String profileVersionId, String fullPath, EntityFileReview review) {
        try {
            // prependReviewToCache declares Exception, but this method declares none; the helper
            // below lets the exception leave unwrapped.
            return prependReviewToCache(profileVersionId, fullPath, review);
        } catch (Exception ex) {
            throw rethrowUnchecked(ex);
        }
    }

    // Rethrows the original exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked (Throwable thrown) throws T {
        // Because T is erased, the cast checks nothing at run time and the original exception is
        // thrown as it is. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(ex), so the compiler sees the method end there.
        throw (T) thrown;
    }
}
