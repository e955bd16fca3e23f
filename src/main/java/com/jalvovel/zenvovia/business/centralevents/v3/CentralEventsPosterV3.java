/*
 * Posts an already-built JSON event body through CentralEventV3Api and turns the reply into a true
 * or false result. The process holds one shared poster. instance() rebuilds it, with a new API
 * client, whenever it is called with a credential that is not equal to the held one. reportEvent
 * blocks the calling thread until the first reply or error arrives.
 */
package com.jalvovel.zenvovia.business.centralevents.v3;

import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.centralevents.CentralEventV3Api;

import io.reactivex.functions.Function;

public class CentralEventsPosterV3 {

    private static final String TAG = "CentralEventsPosterV3";

    private static final String OK = "OK";

    /**
     * Process-wide singleton bound to the credential of the latest call; a different credential
     * replaces it.
     */
    private static CentralEventsPosterV3 instances;

    private final CentralEventV3Api eventApi;

    private final UserCredential credential;

    private CentralEventsPosterV3(UserCredential credential) {
        this.credential = credential;
        eventApi = new CentralEventV3Api(credential);

    }

    /**
     * Synchronized on the class so only one instance exists at a time.
     */
    public static CentralEventsPosterV3 instance(UserCredential credential) {
        synchronized (CentralEventsPosterV3.class) {
            if (instances == null || (instances.credential == null
                    ? credential != null : !instances.credential.equals(credential))) {
                // A null credential matches only another null credential. Otherwise equals()
                // decides, so an equal but distinct credential object keeps the existing instance.
                instances = new CentralEventsPosterV3(credential);
            }
            return instances;
        }
    }

    public boolean reportEvent(String jsonBody) {
        SMLog.d(TAG, "DA Event jsonBody = " + jsonBody);
        // A null, empty or whitespace-only body returns false without any network call.
        if (jsonBody == null || "".equals(jsonBody.trim())) {
            return false;
        }
        return eventApi.reportEvent(jsonBody)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String result) throws Exception {
                        SMLog.d("DA_EVENT", "result:" + result);
                        // Only the exact reply text OK counts as success. Any other text,
                        // including null, maps to false.
                        if (TextUtils.equals(OK, result)) {
                            return Boolean.TRUE;
                        }
                        return Boolean.FALSE;
                    }
                })
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        SMLog.d("DA_EVENT", "error:" + throwable.getMessage());
                        return Boolean.FALSE;
                    }
                })
                .blockingFirst(Boolean.FALSE);
    }

}
