/*
 * Routes reads and writes of named key-value stores to an IDataMap chosen by map name, through a
 * lazily built singleton. Five maps are registered at construction, and the "UserPrefs" entry is
 * replaced on every get or set so that it follows the current user id. Any name that is not
 * registered falls back to a private SharedPreferences file of that name. Plain maps hand
 * type-aware conversion to PrefsMapDataAdapter, while encrypted maps store everything as strings.
 */
package com.jalvovel.docshow.page.js.command.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvovia.common.app.SeismicApp;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.base.EncryptedPrefs;
import com.jalvovel.zenvovia.repository.shareprefs.SafeAppPrefs;
import com.jalvovel.zenvovia.repository.shareprefs.UserPrefs;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.util.HashMap;

public class MapDataProvider {
    /**
     * The holder class is initialised on the first call, so the constructor and init run once, and
     * SeismicApp must already supply a context and a user context at that point.
     */
    public static MapDataProvider instance(){
        return InstanceHolder.instance;
    }

    private HashMap<String,IDataMap> mapSet = new HashMap<>();
    private MapDataProvider(){
        init();
    }



    public Object getMapValue(String mapName,String key,String valueType){
        // Rebuilt on each call because the user id may have changed since init; this overwrites
        // the entry that init registered.
        if ("UserPrefs".equals(mapName)) mapSet.put(mapName, createUserPrefsMap());
        Object value;
        if(mapSet.containsKey(mapName)) {
            IDataMap map = mapSet.get(mapName);
            value = map.getValue(key, valueType);
        }else{
            // Unregistered names are never added to mapSet, so a fresh wrapper around the same
            // SharedPreferences file is built on every call.
            IDataMap map = getOrCreatePrefsMap(mapName);
            value = map.getValue(key, valueType);
        }
        return value;
    }

    /**
     * Entries are keyed by getMapName, so a later map with the same name replaces an earlier one;
     * calling init again re-creates and replaces all five entries.
     */
    public void init(){
        IDataMap defSaveSharedPrefsMap = new SimplePrefsDataMap(new SaveSharedPreferences(SeismicApp.instance().getContext()).reader(),"SaveSharedPreferences");
        mapSet.put(defSaveSharedPrefsMap.getMapName(),defSaveSharedPrefsMap);

        IDataMap  appPrefsMap = new SimplePrefsDataMap(AppPrefs.getPrefs(),"AppPreferences");
        mapSet.put(appPrefsMap.getMapName(),appPrefsMap);

        IDataMap userPrefsMap = new SimplePrefsDataMap(UserPrefs.instance(SeismicApp.instance().getUserContext().getUserId()).getPrefs(), "UserPrefs");
        mapSet.put(userPrefsMap.getMapName(),userPrefsMap);

        // Encrypted maps take their name from getPrefsId rather than from a literal.
        IDataMap  userInfoPrefsMap = new EncryptedPrefsDataMap(UserInfoPrefs.instance());
        mapSet.put(userInfoPrefsMap.getMapName(),userInfoPrefsMap);

        IDataMap  safeAppPrefsMap = new EncryptedPrefsDataMap(SafeAppPrefs.get());
        mapSet.put(safeAppPrefsMap.getMapName(),safeAppPrefsMap);
    }

    public void setMapValue(String mapName,String key,String valueType,String value){
        if ("UserPrefs".equals(mapName)) mapSet.put(mapName, createUserPrefsMap());
        if(mapSet.containsKey(mapName)) {
            IDataMap map = mapSet.get(mapName);
            map.setValue(key, valueType, value);
        }else{
            IDataMap map = getOrCreatePrefsMap(mapName);
            map.setValue(key, valueType, value);
        }
    }

    private IDataMap createUserPrefsMap(){
        return new SimplePrefsDataMap(UserPrefs.instance(SeismicApp.instance().getUserContext().getUserId()).getPrefs(), "UserPrefs");
    }

    /**
     * The file name is the map name itself, and Context.MODE_PRIVATE keeps it readable only by
     * this app.
     */
    private IDataMap getOrCreatePrefsMap(String mapName){
        Context context = SeismicApp.instance().getContext();
        SharedPreferences preferences= context.getSharedPreferences(mapName,Context.MODE_PRIVATE);
        return new SimplePrefsDataMap(preferences, mapName);
    }


    private static class EncryptedPrefsDataMap implements IDataMap{
        private final EncryptedPrefs preferences;
        private final String mapName;
        public EncryptedPrefsDataMap(EncryptedPrefs preferences){
            this.preferences = preferences;
            this.mapName = preferences.getPrefsId();
        }

        @Override
        public String getMapName() {
            return mapName;
        }

        /**
         * valueType is ignored here: values always go through getString and saveString with the
         * flag set to true.
         */
        @Override
        public Object getValue(String key, String valueType) {
            return preferences.getString(key,true);
        }

        @Override
        public void setValue(String key, String valueType, String value) {
            preferences.saveString(key,value,true);
        }
    }
    /**
     * Wraps one SharedPreferences file; each instance owns its own PrefsMapDataAdapter, which does
     * the conversion by valueType.
     */
    private static class SimplePrefsDataMap implements IDataMap{
        private final PrefsMapDataAdapter adapter = new PrefsMapDataAdapter();
        private final SharedPreferences preferences;
        private final String mapName;
        public SimplePrefsDataMap(SharedPreferences preferences,String mapName){
            this.preferences = preferences;
            this.mapName = mapName;
        }

        @Override
        public String getMapName() {
            return mapName;
        }

        @Override
        public Object getValue(String key, String valueType) {
            return adapter.getMapValue(preferences,key,valueType);
        }

        @Override
        public void setValue(String key, String valueType, String value) {
            adapter.setMapValue(preferences,key,valueType,value);
        }
    }






    private static class InstanceHolder{
        static MapDataProvider instance = new MapDataProvider();
    }
}
