package com.jalvovel.zenvovia.foundation;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Flags handed to the launcher activity as intent extras (for debugging), kept for the process.
 */
public class DebugAppLaunchFlags {
    private static final DebugAppLaunchFlags INSTANCE = new DebugAppLaunchFlags();
    private final HashMap<String, String> _flags = new HashMap<>();

    public static DebugAppLaunchFlags instance() {
        return INSTANCE;
    }

    /**
     * Values are kept as their string form, and null values are skipped. Later calls add and
     * overwrite flags but never remove any.
     */
    public synchronized void initFromMainIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value != null) {
                _flags.put(key, String.valueOf(value));
            }
        }
    }

    /**
     * The flag's comma-separated values, or defaultValue when the flag is not set.
     */
    public synchronized String[] getFlagAsStringList(String name, String[] defaultValue) {
        String value = _flags.get(name);
        if (value == null) {
            return defaultValue;
        }
        // "a,b" gives ["a","b"], while "a,b," drops the trailing empty item. Values are not
        // trimmed: "a, b" gives " b".
        return value.split(",");
    }
}
