/*
 * Combines WorkspaceApi network calls with per-user Room storage. Opportunities come either from
 * the server through OpportunitySaveMapper, which writes them to the opportunity DAO under the
 * tenant id, or straight from that DAO. Workspace info is replaced wholesale and read back as at
 * most one item. The remaining public methods hand back WorkspaceApi observables unchanged. The
 * database is picked by the credential's user id: once for the opportunity DAO in the constructor,
 * and again on every workspace info call.
 */
package com.jalvovel.zenvovia.repository.workspace;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.Opportunities;
import com.jalvovel.zenvovia.repository.landingpage.entity.recommendation.RecommendationSetting;
import com.jalvovel.zenvovia.repository.landingpage.entity.recommendation.RecommendationsResult;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityOpportunity;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityOpportunityDao;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityShareLink;
import com.jalvovel.zenvovia.repository.workspace.entity.media.EntityWsMedia;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.util.ArrayList;

public class RepoWorkspace extends BaseRepository {
    private final UserCredential credential;
    private final WorkspaceApi workspaceApi;
    private EntityOpportunityDao opportunityDao;

    public RepoWorkspace(UserCredential credential) {
        this.credential = credential;
        workspaceApi = new WorkspaceApi(credential);
        // Bound once, so this repository keeps using the opportunity store of the user it was
        // built for.
        opportunityDao = UserDBManager.getUserDB(credential.getUserId()).newOpportunityDao();
    }

    public Observable<Opportunities> syncOpportunities(final String tenantId, boolean allow) {
        // Wrapping the flag in just defers the server-or-cache choice to each subscription inside
        // flatMap; e.g. allow=true fetches and stores, while false reads the stored copy.
        return Observable.just(allow)
                .flatMap(fetchFromServer -> fetchOpportunities(tenantId, fetchFromServer));
    }

    private Opportunities cacheOpportunities(String tenantId,
                                             Opportunities opportunities) throws Exception {
        saveOpportunities(tenantId, opportunities);
        return opportunities;
    }

    private Opportunities loadOpportunities(String tenantId,
                                            Integer dummy) throws Exception {
        // Reads the stored row for the tenant; the integer argument is not used and only receives
        // the placeholder 0 emitted by fetchOpportunities.
        EntityOpportunity opportunity =
                opportunityDao.getOpportunities(tenantId);
        return opportunity.getOpportunities();
    }

    // Fetches from the server and caches the result, or reads the cached copy for the tenant.
    private ObservableSource<Opportunities> fetchOpportunities(String tenantId, Boolean fetchFromServer) throws Exception {
        if (fetchFromServer) {
            // observeOn moves the mapping step, and with it the database write in
            // OpportunitySaveMapper, onto the io scheduler.
            return workspaceApi.syncOpportunities()
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new OpportunitySaveMapper(this, tenantId));
        } else {
            // Emits a placeholder 0 only to start a chain whose map step, the database read, runs
            // on the io scheduler.
            return Observable.just(0).observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(integer -> loadOpportunities(tenantId, integer));
        }
    }

    private void saveOpportunities(String tenantId,
                                   Opportunities opportunities) {
        // Every call builds a fresh entity carrying just the tenant id and the opportunities; what
        // happens to an existing row for the tenant is decided by the DAO's insert.
        EntityOpportunity entityOpportunity = new EntityOpportunity();
        entityOpportunity.setTenantId(tenantId);
        entityOpportunity.setOpportunities(opportunities);
        opportunityDao.insert(entityOpportunity);
    }

    /**
     * This and the other pass-through methods add no caching; errors and threading come from
     * WorkspaceApi as is.
     */
    public Observable<EntityShareLink> shareLink(String link, boolean includeContentDetail) {
        return workspaceApi.shareLink(link, includeContentDetail);
    }

    public Observable<RecommendationsResult> asyncRecommendations(String settingTitle, String contextualFolderId) {
        return workspaceApi.asyncRecommendations(settingTitle, contextualFolderId);
    }

    public Observable<EntityWsMedia> documentMediaServiceInfo(String versionId) {
        return workspaceApi.documentMediaServiceInfo(versionId);
    }

    public Completable cacheWSInfo(final EntityWorkspaceInfo entityWorkspaceInfo) {
        // Nothing touches the database until a subscriber arrives, and each subscription repeats
        // the delete and insert.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                try {
                    WorkSpaceInfoDao workSpaceInfoDao =
                            UserDBManager.getUserDB(credential.getUserId())
                                    .workSpaceInfoDao();
                    // Deleting first keeps the table at the one row getWSInfo reads. Delete and
                    // insert run in separate transactions, so if the insert fails the table stays
                    // empty and the error goes to onError.
                    workSpaceInfoDao.deleteAll();
                    workSpaceInfoDao.insertAll(entityWorkspaceInfo);
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        });
    }

    public Observable<EntityWorkspaceInfo> getCachedWSInfo() {
        return Observable.create(new ObservableOnSubscribe<EntityWorkspaceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<EntityWorkspaceInfo> emitter) throws Exception {
                try {
                    WorkSpaceInfoDao workSpaceInfoDao =
                            UserDBManager.getUserDB(credential.getUserId())
                                    .workSpaceInfoDao();
                    EntityWorkspaceInfo wsInfo = workSpaceInfoDao.getWSInfo();
                    // A missing row completes the stream with no items rather than raising an
                    // error, so subscribers must handle an empty result.
                    if (wsInfo != null) {
                        emitter.onNext(wsInfo);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    // tryOnError skips delivery when the subscriber has already disposed, instead
                    // of reporting the error as undeliverable.
                    emitter.tryOnError(e);
                }
            }
        });
    }

    public Observable<ArrayList<RecommendationSetting>> syncRecommendationSettings(String contentProfileId,
                                                                                   String contextualFolderId) {
        return workspaceApi.syncRecommendationSettings(contentProfileId, contextualFolderId);
    }

    // Stores the fetched opportunities for the tenant and passes them on unchanged.
    public Opportunities persistOpportunities(String tenantId, Opportunities opportunities) {
        try {
            cacheOpportunities(tenantId, opportunities);
            return opportunities;
        } catch (Throwable thrown) {
            // The caught throwable is rethrown unwrapped, so a checked or runtime exception from
            // the save reaches the RxJava map step as the original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown; the
        // RuntimeException return type only lets callers write throw at the call site.
        throw (T) thrown;
    }
}
