/*
 * Defines the shared base for gateway proxies: each one holds the user's credential and the
 * gateway context looked up for it. Subclasses use the context to send requests. When a request
 * reports a session timeout, they call keepSessionAlive to refresh the token before trying again.
 */
package com.jalvovel.zenvovia.gateway;

import android.util.Log;

import com.jalvovel.zenvovia.foundation.GeneralException;
import com.jalvovel.zenvovia.foundation.RequestTimeException;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.auth.AuthManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.io.IOException;

import org.json.JSONException;

public abstract class BaseProxy {
    protected final UserCredential credential;
    protected final GatewayContext _context;

    public BaseProxy(UserCredential credential) {
        this.credential = credential;
        // A missing credential is only logged, with a fresh Throwable so the log holds the
        // caller's stack; construction goes on and the null is still passed to GatewayContext.get.
        if(this.credential == null)
            SMLog.e("LOGIN_FLOW", "credential is Null", new Throwable());

        this._context = GatewayContext.get(credential);
    }

    /**
     * Does nothing without a credential. Any failure while logging or refreshing is caught and
     * logged rather than thrown, so callers always go on to their retry.
     */
    public void keepSessionAlive() throws GeneralException, RequestTimeException, JSONException, IOException {
        if(this.credential == null)
            return;

        try {
            AuthManager.getInstance().logAuthData(credential.getUniqueKey(), "keepSessionAlive");
            AuthManager.getInstance().refreshToken(credential.getUniqueKey());
        }catch (Exception ex){
            SMLog.e("AUTH_FLOW",ex, "keepSessionAlive failed error[%s] trace[%s]", ex.getMessage(), Log.getStackTraceString(new Throwable()));
        }


    }
}
