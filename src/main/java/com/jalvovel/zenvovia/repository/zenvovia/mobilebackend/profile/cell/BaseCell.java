/*
 * Base for the profile cells: it turns a profile-relative full path into the server's item id. It
 * checks a static in-memory map first, and asks MBProfileApi only when the map has no non-empty
 * entry and the service is reported available. The map is static, so ids found through any cell
 * instance are reused by all others for the life of the process. It also exposes the credential's
 * tenant and user id, which subclasses use to key their database rows.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.request.ServiceAvailableHelper;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.MBProfileApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.util.HashMap;

public class BaseCell {
    private final UserCredential userCredential;
    protected final MBProfileApi MBProfileApi;
    /**
     * Keys are profileVersionId + keyPath with no separator, so "p1" and "/lf/a.pdf" give
     * "p1/lf/a.pdf".
     */
    protected static final HashMap<String, String> cpsIds = new HashMap<>();
    protected static final String FULL_PATH_PREFIX = "/lf";

    public BaseCell(MBProfileApi profileApi) {
        MBProfileApi = profileApi;
        userCredential = profileApi.getUserCredential();
    }

    public Observable<String> getCpsId(String profileVersionId, String fullPath) {
        // A path that already starts with "/" is kept; any other gets "/lf" prepended as is, so
        // "docs/a.pdf" becomes "/lfdocs/a.pdf". The same keyPath serves as the map key and as the
        // server request's path.
        String keyPath = fullPath.startsWith("/") ? fullPath : FULL_PATH_PREFIX + fullPath;
        // The create block either emits the cached id and completes, or just completes; only in
        // the empty case does switchIfEmpty subscribe to availability and fetch from the server.
        return Observable.<String>create(emitter -> readCachedCpsId(profileVersionId, keyPath, emitter))
                .switchIfEmpty(ServiceAvailableHelper.observeAvailability()
                        .flatMap(serviceAvailable -> fetchCpsId(profileVersionId, keyPath, serviceAvailable)));
    }

    private void readCachedCpsId(String profileVersionId, String keyPath, ObservableEmitter<String> emit) throws Exception {
        String id = cpsIds.get(cpsIdKey(profileVersionId, keyPath));
        if (id != null && !id.isEmpty()) {
            emit.onNext(id);
        }
        emit.onComplete();
    }

    /**
     * When the service is unavailable, the stream fails with "No cache and no network" instead of
     * completing empty. Server results are mapped through CellResultPassThrough, which is given
     * this cell and the same profile and key path.
     */
    private ObservableSource<String> fetchCpsId(String profileVersionId, String keyPath, Boolean available) throws Exception {
        return available ?
                MBProfileApi.getProfileInstanceItemId(profileVersionId, keyPath)
                        .map(new CellResultPassThrough(this, profileVersionId, keyPath))
                :
                Observable.<String>error(new IllegalArgumentException("No cache and no network"));
    }

    /**
     * Store a Profile/File relationship found from another request
     * @param profileVersionId The profile to store under
     * @param keyPath The file full path to store under
     * @param result The item_id to save into the cache
     * @return The original item_id passed into result
     */
    public String storeCpsId(String profileVersionId, String keyPath, String result) {
        return cacheCpsId(profileVersionId, keyPath, result);
    }

    private String cacheCpsId(String profileVersionId, String keyPath, String getResult) {
        cpsIds.put(cpsIdKey(profileVersionId, keyPath), getResult);
        return getResult;
    }

    private String cpsIdKey(String profileVersionId, String keyPath) {
        return profileVersionId + keyPath;
    }

    protected String getTenant() {
        return userCredential.getTenant();
    }

    /**
     * A null or empty user id becomes "", so the DAO keys built from it are never null.
     */
    protected String getUserId() {
        String userId = userCredential.getUserId();
        return TextUtils.isEmpty(userId) ? "" : userId;
    }
}
