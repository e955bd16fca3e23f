package com.jalvovel.zenvovia.foundation;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept in the app's private preferences, so it stays the same
 * for the install.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Volatile so the double-checked read sees a fully set id.
     */
    private static volatile String uuid;

    public static String getDeviceId() {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = AppContext.instance().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id == null) {
                        id = UUID.randomUUID().toString();
                        // apply writes in the background. The id is cached for the process, so
                        // later calls do not read the preferences.
                        prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
                    }
                    uuid = id;
                }
            }
        }
        return uuid;
    }
}
