/*
 * Stores a single flag, whether tenant hosts use the dev domain, in a private SharedPreferences
 * file obtained through the app-wide context. NetService.hostForTenant reads it on every call, so
 * a change applies to the next host built.
 */
package com.jalvovel.zenvovia.network;

import android.content.SharedPreferences;

import com.jalvovel.zenvovia.foundation.AppContext;

public class NetworkPrefs {
    private static final String PREF_NAME = "NetworkPreferences";

    private static class Singleton {
        static NetworkPrefs INSTANCE = new NetworkPrefs();
    }

    public static NetworkPrefs get() {
        return Singleton.INSTANCE;
    }

    private SharedPreferences getPrefs() {
        return AppContext.instance().getSharedPreferences(PREF_NAME, 0);
    }

    public boolean isUseDevTenant() {
        return getPrefs().getBoolean("is_use_dev_tenant", false);
    }

    public void setUseDevTenant(boolean isUseDevTenant) {
        getPrefs().edit().putBoolean("is_use_dev_tenant", isUseDevTenant).apply();
    }
}
