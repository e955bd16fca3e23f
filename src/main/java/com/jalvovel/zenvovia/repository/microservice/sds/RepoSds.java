/*
 * Loads the tenant's service directory, keeps it in MicroServiceConfig and saves a JSON copy in
 * shared preferences. tenantService requests the directory on an io thread and falls back to the
 * saved copy; tenantOfflineService reads only the saved copy. Both pass their result through
 * cacheAddress, so each successful emission becomes the process-wide directory. getServiceAddress
 * answers from the directory already held when it is for the same tenant and has the key, and
 * otherwise loads the directory again.
 */
package com.jalvovel.zenvovia.repository.microservice.sds;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

@Instrumented
public class RepoSds {
    private final SdsApi mApi = new SdsApi();

    /**
     * When called from getServiceAddress, service and serviceKey hold the same key: the
     * held-directory path reads serviceKey, the reload path reads service.
     */
    private Observable resolveServiceAddress(String tenant, String service, String serviceKey) throws Exception {
        final MicroServiceConfig config = MicroServiceConfig.call();

        // The held directory is reused only when its tenant name equals the requested tenant
        // exactly, so a tenant switch forces a reload.
        if (config.getServiceAddress() != null
                && config.getServiceAddress().getTenantName().equals(tenant)) {
            String address = config.getServiceAddress().getServiceAddress().get(serviceKey);
            // An absent or empty address also forces a reload rather than returning an empty
            // string.
            if (!TextUtils.isEmpty(address)) {
                return Observable.just(address);
            }
        }

        return tenantService(tenant)
                .map(sds -> sds.getServiceAddress().get(service));
    }

    /**
     * Returns its argument so it can sit in a map step.
     */
    private EntityServiceAddress cacheAddress(EntityServiceAddress sds) {
        MicroServiceConfig.call().setServiceAddress(sds);

        return sds;
    }

    // Falls back to the cached address when the request fails.
    private void loadTenantService(String tenant, ObservableEmitter emitter) throws Exception {
        SaveSharedPreferences preferences = new SaveSharedPreferences(AppContext.instance());
        Gson gson = new Gson();
        try {
            // blockingSingle waits for the network result on the thread running the create block,
            // which tenantService places on Schedulers.io().
            EntityServiceAddress sds = mApi.tenantService(tenant).blockingSingle();
            // The response is saved before it is emitted, so the offline path sees it even if a
            // later step fails.
            preferences.setServiceAddress(GsonInstrumentation.toJson(gson, sds));
            emitter.onNext(sds);
            emitter.onComplete();
        } catch (Exception e) {
            // The saved copy is whatever the last successful request stored, and it is not checked
            // against the requested tenant.
            String addressCache = preferences.getServiceAddress();
            if (!TextUtils.isEmpty(addressCache)) {
                emitter.onNext(GsonInstrumentation.fromJson(gson, addressCache, EntityServiceAddress.class));
                emitter.onComplete();
            } else {
                SMLog.e("tenantService", e.toString());
                // The caller sees an error only when there is also no saved copy; it is an
                // SdsException with the original exception as its cause.
                emitter.onError(new SdsException(e));
            }
        }
    }

    /**
     * For tenant t1 and key ws, this returns the held ws address if the directory held is t1's,
     * and otherwise loads t1's directory and returns its ws entry.
     */
    public Observable<String> getServiceAddress(String tenant, String serviceKey) {
        return Observable.just(serviceKey)
                .flatMap(service -> resolveServiceAddress(tenant, serviceKey, service));
    }

    /**
     * Never touches the network; it errors with SdsException when nothing has been saved or the
     * saved JSON cannot be parsed.
     */
    public Observable<EntityServiceAddress> tenantOfflineService(String tenant) {
        return Observable.<EntityServiceAddress>create(emitter -> {
                    SaveSharedPreferences preferences = new SaveSharedPreferences(AppContext.instance());
                    Gson gson = new Gson();
                    try {
                        String addressCache = preferences.getServiceAddress();
                        if (!TextUtils.isEmpty(addressCache)) {
                            emitter.onNext(GsonInstrumentation.fromJson(gson, addressCache, EntityServiceAddress.class));
                            emitter.onComplete();
                        } else {
                            emitter.onError(new SdsException("No service address cache."));
                        }
                    } catch (Exception e) {
                        emitter.onError(new SdsException(e));
                        SMLog.e("tenantService", e.toString());
                    }
                }).map(this::cacheAddress)
                .subscribeOn(Schedulers.io());
    }

    public Observable<EntityServiceAddress> tenantService(String tenant) {
        return Observable.<EntityServiceAddress>create(emitter -> loadTenantService(tenant, emitter))
                .map(this::cacheAddress)
                .subscribeOn(Schedulers.io());
    }
}
