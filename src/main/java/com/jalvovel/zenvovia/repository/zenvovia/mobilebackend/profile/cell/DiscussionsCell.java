/*
 * Manages a file's discussion thread. It reads the question list through RequestDataTask, backed
 * by one database row per tenant, user, profile and full path, and it posts new questions or
 * answers after getCpsId has resolved the path to an item id. Posted replies are mapped through
 * DiscussionsAskExpertSaver or DiscussionsResultPassThrough, both of which receive this cell.
 * addDiscussion and updateDiscussion are the public hooks that edit the cached list, appending a
 * new entry or replacing the one with the same discussion id.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.base.request.CacheData;
import com.jalvovel.zenvovia.repository.base.request.RequestDataTask;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.MBProfileApi;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.EntityDbDiscussions;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.MBProfileDao;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityAskExpert;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class DiscussionsCell extends BaseCell {
    private final MBProfileDao MBProfileDao;

    public DiscussionsCell(MBProfileDao MBProfileDao, MBProfileApi MBProfileApi) {
        super(MBProfileApi);
        this.MBProfileDao = MBProfileDao;
    }

    public Observable<EntityAskExpert> addQuestion(String profileId, String fullPath, String requestJson) {
        // The question is posted only after the id lookup emits, so for a path with no cached id
        // and no network the stream fails with getCpsId's error before any POST is made.
        return getCpsId(profileId, fullPath).flatMap(cpsId -> postQuestion(profileId, requestJson, fullPath, cpsId));
    }

    public Observable<EntityAskExpert> answerQuestion(String profileId, String fullPath, String requestJson) {
        // Same flow as addQuestion, but it sends a PUT through answerQuestion and maps the reply
        // with DiscussionsResultPassThrough.
        return getCpsId(profileId, fullPath).flatMap(cpsId -> postAnswer(profileId, requestJson, fullPath, cpsId));
    }

    public Observable<List<EntityAskExpert>> getDiscussions(String profileId, String fullPath, boolean fetchOffline) {
        return new RequestDataTask<>(getDiscussionsCache(profileId, fullPath), getDiscussionsNetwork(profileId, fullPath)).getData(fetchOffline);
    }

    public EntityAskExpert addDiscussion(String profileId, String fullPath, EntityAskExpert result) {
        return addToCache(profileId, fullPath, result);
    }

    public EntityAskExpert updateDiscussion(String profileId, String fullPath, EntityAskExpert result) {
        return updateCachedDiscussion(profileId, fullPath, result);
    }

    /**
     * Unlike AllDetailsCell, getCache returns an empty list rather than null when no row exists.
     * saveCache builds a fresh row holding the whole list and the four keys, with no item id, and
     * returns the list unchanged.
     */
    private CacheData<List<EntityAskExpert>> getDiscussionsCache(String profileId, String fullPath) {
        return new CacheData<List<EntityAskExpert>>() {
            @Override
            public List<EntityAskExpert> getCache() {
                EntityDbDiscussions discussions = MBProfileDao.getDiscussionsByFullPath(getTenant(), getUserId(), profileId, fullPath);
                if (discussions != null) {
                    return discussions.getAskExperts();
                } else {
                    return new ArrayList<EntityAskExpert>();
                }
            }

            @Override
            public List<EntityAskExpert> saveCache(List<EntityAskExpert> result) {
                EntityDbDiscussions details = new EntityDbDiscussions();
                details.setProfileVersionId(profileId);
                details.setFullPath(fullPath);
                details.setAskExperts(result);
                details.setTenant(getTenant());
                details.setUserId(getUserId());
                MBProfileDao.insertDiscussions(details);
                return result;
            }
        };
    }

    /**
     * The network leg resolves the item id first, then GETs the full discussion list for it.
     */
    private Observable<List<EntityAskExpert>> getDiscussionsNetwork(String profileId, String fullPath) {
        return getCpsId(profileId, fullPath).flatMap(cpsId -> fetchDiscussions(profileId, cpsId));
    }

    private ObservableSource<EntityAskExpert> postQuestion(String profileId, String requestJson, String fullPath, String cpsId) throws Exception {
        return MBProfileApi.AddQuestion(profileId, cpsId, requestJson)
                .map(new DiscussionsAskExpertSaver(this, profileId, fullPath));
    }

    private ObservableSource<EntityAskExpert> postAnswer(String profileId, String requestJson, String fullPath, String cpsId) throws Exception {
        return MBProfileApi.answerQuestion(profileId, cpsId, requestJson)
                .map(new DiscussionsResultPassThrough(this, profileId, fullPath));
    }

    private ObservableSource<List<EntityAskExpert>> fetchDiscussions(String profileId, String cpsId) throws Exception {
        return MBProfileApi.getDiscussions(profileId, cpsId);
    }

    /**
     * Edits only a thread that is already cached: the new entry is appended to the stored list and
     * the whole row is written back. With no row, nothing is stored, but the result is still
     * returned so the stream continues.
     */
    private EntityAskExpert addToCache(String profileVersionId, String fullPath, EntityAskExpert result) {
        EntityDbDiscussions discussions = MBProfileDao.getDiscussionsByFullPath(getTenant(), getUserId(), profileVersionId, fullPath);
        if (discussions != null) {
            discussions.getAskExperts().add(result);
            MBProfileDao.insertDiscussions(discussions);
        }
        return result;
    }

    /**
     * Replaces the first cached entry whose discussion id equals the result's, writes the row once
     * and stops. For example, with cached ids d1, d2, d3 and a result of d2, index 1 is replaced
     * and saved. No row, a null list or no match means no write, and result.getDiscussionId() must
     * not be null because equals is called on it.
     */
    private EntityAskExpert updateCachedDiscussion(String profileVersionId, String fullPath, EntityAskExpert result) {
        EntityDbDiscussions discussions = MBProfileDao.getDiscussionsByFullPath(getTenant(), getUserId(), profileVersionId, fullPath);
        if (discussions != null) {
            List<EntityAskExpert> askExperts = discussions.getAskExperts();
            if (askExperts != null) {
                // j holds the size once; the loop only replaces entries and never adds or removes
                // any, so the bound stays valid.
                for (int i = 0, j = askExperts.size(); i < j; i++) {
                    EntityAskExpert existingDiscussion = askExperts.get(i);
                    if (result.getDiscussionId().equals(existingDiscussion.getDiscussionId())) {
                        askExperts.set(i, result);
                        MBProfileDao.insertDiscussions(discussions);
                        break;
                    }
                }
            }
        }
        return result;
    }
}
