/*
 * Serves per-tenant feature flags from a local database cache and refreshes that cache from the
 * feature service. tenantFeatures fetches the remote list, falls back to cached rows on non-auth
 * failures, and passes the result through FeatureListCacher, which calls back into cacheFeatures
 * to store it. The boolean accessors read only the cache: feature looks up one row by the
 * credential's tenant and a FeatureConfig key, then either the toggle is read or a level option is
 * checked. So the accessors fail with "No feature config" until tenantFeatures has stored a list
 * for that tenant.
 */
package com.jalvovel.zenvovia.repository.featuremanager;

import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.featuremanager.dao.FeatureManagerDao;
import com.jalvovel.zenvovia.repository.featuremanager.entity.EntityFeature;
import com.jalvovel.zenvovia.repository.featuremanager.entity.EntityFeatureManager;
import com.jalvovel.zenvovia.repository.featuremanager.entity.EntityOption;
import com.jalvovel.zenvovia.repository.microservice.sds.TenantConfig;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;
import java.util.NoSuchElementException;

public class RepoFeatureManager extends BaseRepository {
    private final FeatureManagerApi mApi;
    private final FeatureManagerDao mDao;

    public RepoFeatureManager(UserCredential credential) {
        mApi = new FeatureManagerApi(credential);
        // The DAO comes from the database of the credential's user, so each user's cache is kept
        // separately.
        mDao = UserDBManager.getUserDB(credential.getUserId()).featureManagerDao();
    }

    private ObservableSource<Boolean> basicLevelEnabled(EntityFeature feature) throws Exception {
        return observableFeature(feature, FeatureConfig.LEVEL, FeatureConfig.BASIC);
    }

    /**
     * An empty list counts as failure, which stops an empty remote or cached result from being
     * treated as valid.
     */
    private List<EntityFeature> checkFeatures(List<EntityFeature> features) {
        if (features.isEmpty()) {
            throw new NoSuchElementException();
        } else {
            return features;
        }
    }

    private ObservableSource<Boolean> advancedLevelEnabled(EntityFeature feature) throws Exception {
        return observableFeature(feature, FeatureConfig.LEVEL, FeatureConfig.ADVANCED);
    }

    private void emitFeature(String feature, ObservableEmitter<EntityFeature> emitter) throws Exception {
        // Rows are keyed by the credential's tenant plus the feature name, matching the keys
        // written in persistFeatures.
        EntityFeatureManager featureManager = mDao.getFeature(mApi.getUserCredential().getTenant(), feature);
        if (featureManager == null) {
            SMLog.w("FEATURE_MANAGER", "No feature config for [%s]", feature);
            // A missing row becomes an error rather than an empty stream, so the public accessors
            // fail instead of completing with no value.
            emitter.onError(new IllegalArgumentException("No feature config."));
        } else {
            SMLog.i("FEATURE_MANAGER", "feature = " + GSonUtils.toStr(featureManager.getFeature()));
            emitter.onNext(featureManager.getFeature());
            emitter.onComplete();
        }
    }

    /**
     * The DAO read runs on the io scheduler instead of the subscribing thread.
     */
    private Observable<EntityFeature> feature(String feature) {
        return Observable.create((ObservableEmitter<EntityFeature> emitter) -> emitFeature(feature, emitter)).subscribeOn(Schedulers.io());
    }

    private List fallbackFeatures(String tenant, Throwable throwable) throws Exception {
        // Auth failures are rethrown so the caller sees them; only other errors fall back to the
        // cache.
        if (AuthManager.isAuthException(throwable)) {
            throw (RESTFulAPIError) throwable;
        } else {
            // Blocks the current thread to read every cached feature for the tenant. An empty
            // cache throws NoSuchElementException from checkFeatures, so the stream still fails.
            return Observable.fromIterable(mDao.getFeatures(tenant))
                    .map(EntityFeatureManager::getFeature)
                    .toList()
                    .map(this::checkFeatures)
                    .blockingGet();
        }
    }

    private Observable<Boolean> observableFeature(EntityFeature feature, String level, String value) {
        // With the toggle off, the filter empties the stream and defaultIfEmpty gives false. With
        // the toggle on and no options, the result is true. Otherwise the first option whose key
        // equals level decides: options [level=advanced] checked against "basic" give false. With
        // no matching key the result is false.
        return Observable.just(feature)
                .filter((EntityFeature entityFeature) -> entityFeature.getToggle().isValue())
                .flatMap((EntityFeature entityFeature) -> entityFeature.getOptions() != null && entityFeature.getOptions().size() > 0 ?
                        Observable.fromIterable(entityFeature.getOptions())
                                .filter((EntityOption option) -> option.getKey().equals(level))
                                .map((EntityOption entityOption) -> entityOption.getValue().equals(value))
                                .take(1L) : Observable.just(entityFeature.getToggle().isValue()))
                .defaultIfEmpty(Boolean.FALSE);
    }

    private Boolean parseFeature(EntityFeature feature) {
        // Reads only the toggle and ignores any options.
        return feature.getToggle().isValue();
    }

    private List persistFeatures(String tenant, List features) throws Exception {
        SMLog.i("FEATURE_MANAGER", "features = " + GSonUtils.toStr(features));
        // Checks the list, wraps each feature with its tenant and key, and saves them in one
        // blocking saveFeatures call before returning the input list.
        Observable.fromIterable(checkFeatures((List<EntityFeature>) features))
                .map((EntityFeature feature) -> new EntityFeatureManager(tenant, feature.getKey(), feature))
                .toList()
                .toObservable()
                .blockingSubscribe(mDao::saveFeatures);
        return features;
    }

    /**
     * The same PROFILES_COLLECTIONS flag drives this check at level "basic" and zenvoViaEnable at
     * level "advanced".
     */
    public Observable<Boolean> collectionEnable() {
        return feature(FeatureConfig.PROFILES_COLLECTIONS)
                .flatMap(this::basicLevelEnabled);
    }

    public Observable<Boolean> distributionApprovalWorkflows() {
        return feature(FeatureConfig.DISTRIBUTION_APPROVAL_WORKFLOWS).map(this::parseFeature);
    }

    public Observable<Boolean> zenvoViaEnable() {
        return feature(FeatureConfig.PROFILES_COLLECTIONS)
                .flatMap(this::advancedLevelEnabled);
    }

    public Observable<Boolean> documentCart() {
        return feature(FeatureConfig.DOCUMENT_CART).map(this::parseFeature);
    }

    public UserCredential getCredential() {
        return mApi.getUserCredential();
    }

    public Observable<Boolean> homepageFacets() {
        return feature(FeatureConfig.HOMEPAGE_FACETS).map(this::parseFeature);
    }

    public Observable<Boolean> homepageTopPerformers() {
        return feature(FeatureConfig.HOMEPAGE_TOP_PERFORMERS).map(this::parseFeature);
    }

    public Observable<Boolean> newsCenter() {
        return feature(FeatureConfig.NEWS_CENTER).map(this::parseFeature);
    }

    public Observable<List<EntityFeature>> tenantFeatures() {
        final String tenant = mApi.getUserCredential().getTenant();
        // The request uses the tenant id from TenantConfig, while cache rows use the credential's
        // tenant captured above. One retry is made unless the error is auth-related or an
        // UnknownHostException. Cached fallback results also go through FeatureListCacher and are
        // saved again.
        return TenantConfig
                .call()
                .getTenantId()
                .flatMap(mApi::tenantFeatures)
                .retry(1L, throwable -> !AuthManager.isAuthException(throwable) && !(throwable instanceof UnknownHostException))
                .onErrorReturn((Throwable throwable) -> fallbackFeatures(tenant,throwable))
                .map(new FeatureListCacher(this, tenant));
    }

    /**
     * Lets checked exceptions from persistFeatures escape an RxJava Function that cannot declare
     * them; the original throwable is rethrown without wrapping.
     */
    public List cacheFeatures(String tenant, List features) {
        try {
            return persistFeatures(tenant, features);
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }
    /**
     * The method never returns normally; the RuntimeException return type only lets callers write
     * "throw sneakyRethrow(t)" so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow( Throwable t) throws T { throw (T)t; } // 该过程 [类型擦除]走的是unchecked exception 保证正常运行 同时也规避了 throws会 在方法签名上增加多余的 异常

}
