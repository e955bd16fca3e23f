/*
 * Maps a type name to the matching SharedPreferences getter or setter, so values that arrive as
 * strings are stored and read back with their real type. Reads of an absent key fall back to null,
 * 0, false, 0f or 0L. Unknown type names read as null and write nothing.
 */
package com.jalvovel.docshow.page.js.command.data;

import android.content.SharedPreferences;

public class PrefsMapDataAdapter {
    public Object getMapValue(SharedPreferences preferences, String key, String valueType) {
        Object value;
        switch (valueType){
            case "string":
                value = preferences.getString(key,null);
                break;
            case "int":
                value = preferences.getInt(key,0);
                break;
            case "boolean":
                value = preferences.getBoolean(key,false);
                break;
            case "float":
                value = preferences.getFloat(key,0);
                break;
            case "long":
                value = preferences.getLong(key,0);
                break;
            default:
                value = null;
                break;
        }
        return value;
    }


    public void setMapValue(SharedPreferences preferences, String key, String valueType, String value) {
        switch (valueType){
            case "string":
                preferences.edit().putString(key,value).apply();
                break;
            case "int":
                // Parsing runs before the edit is applied. So "abc" with type "int" throws
                // NumberFormatException and leaves the stored value unchanged.
                preferences.edit().putInt(key,Integer.parseInt(value)).apply();
                break;
            case "boolean":
                // Any text other than "true", ignoring case, is stored as false.
                preferences.edit().putBoolean(key,Boolean.parseBoolean(value)).apply();
                break;
            case "float":
                preferences.edit().putFloat(key,Float.parseFloat(value)).apply();
                break;
            case "long":
                preferences.edit().putLong(key,Long.parseLong(value)).apply();
                break;
            default:
                break;
        }
    }
}
