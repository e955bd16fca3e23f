/*
 * Keeps per-user "what's new" state in a SharedPreferences file chosen by the first call to
 * instance(namespace), and turns it into lists of slide layout ids. Remote features are tracked by
 * a viewed boolean per WHATS_NEW_KEYS entry. getWhatsNewFlags reads those booleans,
 * getWhatNewResources or getAllResources picks slides using live feature flags, and
 * setWhatsNewFlagsFalse writes back the list held by updateFeatureFlags. Local features are stored
 * as JSON arrays of names and diffed by getLocalFeature. Summary booleans such as HAS_NEW_FEATURES
 * are kept in step as side effects of these calls.
 */
package com.zenvovia.common.whatsnew;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.zenvovia.common.R;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicUserType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class WhatNewPrefs {
    /**
     * This order fixes the order of getWhatsNewFlags, and so the order of slides from
     * getAllResources. Each key is also the name of its viewed boolean in the preferences file and
     * must match the literals compared in getAllResources and getWhatNewResources.
     */
    public static String[] WHATS_NEW_KEYS = new String[]{
            "android-enable-new-homepage",
            "android-enable-contactpicker",
            "android-enable-quick-share"
    };

    /**
     * Maps local feature names to layout ids for getLocalResourceAll and getLocalResourceNew; a
     * name with no entry yields no slide.
     */
    public static final HashMap<String, Integer> LOCAL_RESOURCES_MAP = new HashMap<String, Integer>() {
    };

    public static final HashMap<String, Integer> REMOTE_RESOURCES_MAP = new HashMap<String, Integer>();

    {
        // These puts sit in an instance initializer, so the map is filled when the singleton is
        // constructed, not when the class loads.
        REMOTE_RESOURCES_MAP.put("android-enable-new-homepage", R.layout.slide_feature_new_home_page);
        REMOTE_RESOURCES_MAP.put("android-enable-contactpicker", R.layout.slide_feature_contact_search);
        REMOTE_RESOURCES_MAP.put("android-enable-quick-share", R.layout.slide_feature_quick_share);
    }

    /**
     * For example, namespace "42" gives the file name whats_new_user_42.
     */
    private static String calcPrefsName(String namespace) {
        return "whats_new_user_" + namespace;
    }

    /**
     * Keys inside the namespaced file; the per-feature viewed flags share this file under the
     * WHATS_NEW_KEYS names.
     */
    private static final String HAS_NEW_FEATURES = "hasNewFeatures";
    private static final String HAS_NEW_FEATURES_IN_SETTING_PAGE = "hasNewFeaturesInSettingPage";
    private static final String WHATS_NEW_ALL = "WHATS_NEW_ALL";
    private static final String WHATS_NEW_ADD = "WHATS_NEW_ADD";
    private static final String LOCAL_FEATURE_ALL = "LOCAL_FEATURE_ALL";
    private static final String HAS_NEW_LOCAL_FEATURE = "HAS_NEW_LOCAL_FEATURE";
    private static final String LOCAL_FEATURE_NEW = "LOCAL_FEATURE_NEW";
    /**
     * Set only by instance() and shared by the instance methods; where they test it for null, they
     * return false or empty results, or skip the write.
     */
    private static SharedPreferences mPrefs;
    private static WhatNewPrefs instance;
    /**
     * Kept in its own preferences file named after this key instead of the namespaced one, and
     * reached through static methods, so it works without instance().
     */
    private static final String VIEWED_GETTING_START = "VIEWED_GETTING_START";
    public static boolean getViewedGettingStart(Context context) {
        return context.getSharedPreferences(VIEWED_GETTING_START, Context.MODE_PRIVATE).getBoolean(VIEWED_GETTING_START, false);
    }
    public static void setViewedGettingStart(Context context, boolean viewedGettingStart) {
        context.getSharedPreferences(VIEWED_GETTING_START, Context.MODE_PRIVATE).edit().putBoolean(VIEWED_GETTING_START, viewedGettingStart).apply();
    }

    /**
     * Double-checked lock, so only the first call opens the file; the namespace passed to any
     * later call is ignored and the same instance is returned.
     */
    public static WhatNewPrefs instance(String namespace) {
        if (instance == null) {
            synchronized (WhatNewPrefs.class) {
                if (instance == null) {
                    mPrefs = AppContext.instance().getSharedPreferences(calcPrefsName(namespace), Context.MODE_PRIVATE);
                    instance = new WhatNewPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the list reference given to updateFeatureFlags; while it is null,
     * setWhatsNewFlagsFalse only clears HAS_NEW_FEATURES.
     */
    private ArrayList<Pair<String, Boolean>> featureStatus;
    private WhatNewPrefs() {
    }

    /** The features shown as new, as setWhatsNewFlagsFalse marks them viewed. */
    public void updateFeatureFlags(ArrayList<Pair<String, Boolean>> featureStatus) {
        this.featureStatus = featureStatus;
    }

    public void setWhatsNewFlagsFalse() {
        boolean isViewed;
        if (featureStatus != null) {
            // Only pairs whose second value is true are written, so a false pair keeps that
            // feature unviewed for getWhatsNewFlags; [(quick-share, true), (contactpicker, false)]
            // marks only quick-share viewed.
            for (int i = 0; i < featureStatus.size(); i++) {
                Pair<String, Boolean> feature = featureStatus.get(i);
                isViewed = feature.second;
                if (isViewed) {
                    updateFeatureViewed(feature.first, true);
                }
            }
        }
        // Cleared even when featureStatus is null, though the next getWhatsNewFlags call sets it
        // again from the stored flags.
        updateHasNewFeature(false);
    }

    /**
     * Reads the cumulative list kept by updateAllWhatsNew; each element is read as a string and
     * parsed, so a stored 5 comes back as Integer 5. A missing key or array gives an empty list,
     * and a JSON error returns the ids parsed before it.
     */
    public ArrayList<Integer> getAllWhatsNew() {
        ArrayList<Integer> whatsNew = new ArrayList<>();
        if (mPrefs == null)
            return whatsNew;
        String wna = mPrefs.getString(WHATS_NEW_ALL, null);
        if (wna == null) {
            return whatsNew;
        }
        try {
            JSONObject jsonObj = new JSONObject(wna);
            Object jsonArray = jsonObj.opt("WhatsNew");
            if (jsonArray instanceof JSONArray) {
                JSONArray whatsNewArray = (JSONArray) jsonArray;
                for (int i = 0; i < whatsNewArray.length(); i++) {
                    whatsNew.add(Integer.valueOf(whatsNewArray.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return whatsNew;
    }

    /**
     * Same parsing as getAllWhatsNew, but from WHATS_NEW_ADD, which holds only the list passed to
     * the latest setWhatsNew.
     */
    public ArrayList<Integer> getWhatsNew() {
        ArrayList<Integer> whatsNew = new ArrayList<>();
        if (mPrefs == null)
            return whatsNew;
        String str = mPrefs.getString(WHATS_NEW_ADD, null);
        if (str == null) {
            return whatsNew;
        }
        try {
            JSONObject jsonObj = new JSONObject(str);
            Object jsonArray = jsonObj.opt("WhatsNew");
            if (jsonArray instanceof JSONArray) {
                JSONArray whatsNewArray = (JSONArray) jsonArray;
                for (int i = 0; i < whatsNewArray.length(); i++) {
                    whatsNew.add(Integer.valueOf(whatsNewArray.getString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return whatsNew;
    }

    public void setWhatsNew(ArrayList<Integer> whatsNewArray) {
        // The merge into the cumulative list comes first; for a null or empty list it only clears
        // HAS_NEW_FEATURES. WHATS_NEW_ADD is then overwritten, with an empty WhatsNew array when
        // the list is null.
        updateAllWhatsNew(whatsNewArray);
        if (mPrefs != null) {
            JSONObject jsonObject = new JSONObject();
            JSONArray whatsNewJsonArray = new JSONArray();
            try {
                if (whatsNewArray != null) {
                    for (Integer whatsNew : whatsNewArray) {
                        whatsNewJsonArray.put(whatsNew);
                    }
                }
                jsonObject.put("WhatsNew", whatsNewJsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPrefs.edit().putString(WHATS_NEW_ADD, jsonObject.toString()).apply();
        }
    }

    /**
     * These three flag readers return false when prefs are missing or the flag was never written.
     */
    public boolean hasNewFeatures() {
        return ((mPrefs != null) && mPrefs.getBoolean(HAS_NEW_FEATURES, false));
    }

    public boolean hasLocalFeature() {
        return ((mPrefs != null) && mPrefs.getBoolean(HAS_NEW_LOCAL_FEATURE, false));
    }

    public boolean hasNewFeatureInSettingPage() {
        return ((mPrefs != null) && mPrefs.getBoolean(HAS_NEW_FEATURES_IN_SETTING_PAGE, false));
    }

    /**
     * Returns a new empty list on every call and does not touch the preferences.
     */
    public ArrayList<String> getLocalFeature() {
        return new ArrayList<>();
    }

    /**
     * Diffs candidate local feature names against those stored in LOCAL_FEATURE_ALL. Null or empty
     * input clears HAS_NEW_LOCAL_FEATURE and returns (false, null). When every name is already
     * stored, it returns (false, null) and leaves the flags unchanged.
     */
    public Pair<Boolean, ArrayList<String>> getLocalFeature(ArrayList<String> arrayList) {
        Boolean hasNewLocalFeature = false;
        if (mPrefs == null || arrayList == null || arrayList.size() == 0) {
            updateHasLocalFeature(false);
            return new Pair<>(hasNewLocalFeature, null);
        }
        String localFeature = mPrefs.getString(LOCAL_FEATURE_ALL, null);
        // Nothing is stored yet, so every candidate is new: both flags are set, and the whole list
        // is recorded and returned.
        if (localFeature == null) {
            updateHasLocalFeature(true);
            updateHasNewFeatureInSettingPage(true);
            updateLocalFeatureAll(arrayList);
            return new Pair<>(true, arrayList);
        }
        try {
            JSONArray localArray = new JSONArray(localFeature);
            ArrayList<String> localList = new ArrayList<>();
            ArrayList<String> newArray = new ArrayList<>();
            for (int i = 0; i < localArray.length(); i++) {
                localList.add((String) localArray.get(i));
            }
            // Every entry of arrayList that is not already stored is returned as new.
            for (int i = 0; i < arrayList.size(); i++) {
                if (!localList.contains(arrayList.get(i))) {
                    newArray.add(arrayList.get(i));
                }
            }
            // Only the new names are passed on, and updateLocalFeatureAll appends them to the
            // stored ones; stored [a, b] with input [b, c] returns (true, [c]) and leaves [a, b,
            // c] stored.
            if (newArray.size() > 0) {
                updateLocalFeatureAll(newArray);
                updateHasLocalFeature(true);
                updateHasNewFeatureInSettingPage(true);
                return new Pair<>(true, newArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A stored value that does not parse clears the local flag and falls through to
            // (false, null).
            updateHasLocalFeature(false);
        }
        return new Pair<>(hasNewLocalFeature, null);
    }

    /**
     * Builds slides for every remote feature, viewed or not, in WHATS_NEW_KEYS order; the call to
     * getWhatsNewFlags also rewrites the HAS_NEW_FEATURES flags. Each blockingFirst blocks the
     * calling thread until that flag source emits.
     */
    public ArrayList<Integer> getAllResources() {

        ArrayList<Pair<String, Boolean>> statusArray = getWhatsNewFlags();
        ArrayList<Integer> resourceArray = new ArrayList<>();
        Integer resouceID;
        for (Pair<String, Boolean> status : statusArray) {
            if (status.first.equals("android-enable-new-homepage")) {
                Boolean isNewHomePageEnabled = FeatureFlagManager.get().isNewHomePageEnabled(false, false).blockingFirst();
                // The home page slide shows when the remote flag is on or the feature was already
                // viewed.
                if (isNewHomePageEnabled || status.second) {
                    resouceID = REMOTE_RESOURCES_MAP.get(status.first);
                    if ((resouceID != null) && (resouceID != 0)) {
                        resourceArray.add(resouceID);
                    }
                }
            } else if (status.first.equals("android-enable-quick-share")) {
                // Quick share has no flag check and adds two slides: its mapped layout, then
                // slide_feature_quick_share1.
                resouceID = REMOTE_RESOURCES_MAP.get(status.first);
                if ((resouceID != null) && (resouceID != 0)) {
                    resourceArray.add(resouceID);
                    resourceArray.add(R.layout.slide_feature_quick_share1);
                }
            } else if (status.first.equals("android-enable-contactpicker")) {
                Boolean isContactPickerEnable = FeatureFlagManager.get().isContactPickerEnable().blockingFirst();
                if (isContactPickerEnable || status.second) {
                    resouceID = REMOTE_RESOURCES_MAP.get(status.first);
                    if (resouceID != null && resouceID != 0) {
                        resourceArray.add(resouceID);
                    }
                }
            }
        }
        // For example, home page off and unviewed with contact picker on gives [contact search,
        // quick share, quick share 1].
        return resourceArray;
    }

    /**
     * Picks slides only for features not yet viewed and pairs each of them with whether it is
     * enabled now. If that pair list goes to updateFeatureFlags, setWhatsNewFlagsFalse marks only
     * the enabled ones viewed, so disabled ones are offered again later.
     */
    public Pair<ArrayList<Pair<String, Boolean>>, ArrayList<Integer>> getWhatNewResources(ArrayList<Pair<String, Boolean>> statusArray, SeismicUserType userType) {
        Boolean isEnable;
        ArrayList<Integer> resoureArray = new ArrayList<>();
        ArrayList<Pair<String, Boolean>> flagArrayWithNewFeatures = new ArrayList<>();
        int resouceID;
        for (Pair<String, Boolean> status : statusArray) {
            // Viewed pairs are skipped, and keys other than the three known ones add nothing.
            if (!status.second) {
                if (status.first.equals("android-enable-new-homepage")) {
                    isEnable = FeatureFlagManager.get().isNewHomePageEnabled(false, false).blockingFirst();
                    resouceID = getFeatureResource(isEnable, status.first);
                    if (resouceID != 0) {
                        resoureArray.add(resouceID);
                    }
                    // The pair is added even when the feature is disabled, carrying false, so it
                    // stays unviewed.
                    flagArrayWithNewFeatures.add(new Pair<>("android-enable-new-homepage", isEnable));
                }
                if (status.first.equals("android-enable-quick-share")) {
                    resouceID = getFeatureResource(true, status.first);
                    if (resouceID != 0) {
                        resoureArray.add(resouceID);
                        resoureArray.add(R.layout.slide_feature_quick_share1);
                    }
                    flagArrayWithNewFeatures.add(new Pair<>("android-enable-quick-share", true));
                }

                if (status.first.equals("android-enable-contactpicker")) {
                    isEnable = FeatureFlagManager.get().isContactPickerEnable().blockingFirst();
                    resouceID = getFeatureResource(isEnable, status.first);
                    if (resouceID != 0) {
                        resoureArray.add(resouceID);
                    }
                    flagArrayWithNewFeatures.add(new Pair<>("android-enable-contactpicker", isEnable));
                }
            }
        }
        // Example: [(home, false), (contactpicker, true), (quick-share, false)] with home page off
        // returns flags [(home, false), (quick-share, true)] and slides [quick share, quick share
        // 1].
        return new Pair<>(flagArrayWithNewFeatures, resoureArray);
    }

    /**
     * Returns the mapped id only when the feature is enabled and mapped; 0 means no slide, and
     * callers test for it before adding.
     */
    private int getFeatureResource(Boolean isFeatureEnable, String feature) {
        if (isFeatureEnable) {
            Integer resourseID = REMOTE_RESOURCES_MAP.get(feature);
            if (resourseID != null) {
                return resourseID;
            }
        }
        return 0;
    }

    public void updateHasLocalFeature(boolean hasLocalFeature) {
        if (mPrefs != null) {
            mPrefs.edit().putBoolean(HAS_NEW_LOCAL_FEATURE, hasLocalFeature).apply();
        }
    }

    public void updateHasNewFeatureInSettingPage(boolean hasNewFeatures) {
        if (mPrefs != null) {
            mPrefs.edit().putBoolean(HAS_NEW_FEATURES_IN_SETTING_PAGE, hasNewFeatures).apply();
        }
    }

    private void updateHasNewFeature(boolean hasNewFeatures) {
        if (mPrefs != null) {
            mPrefs.edit().putBoolean(HAS_NEW_FEATURES, hasNewFeatures).apply();
        }
    }

    /**
     * The feature key itself is the preference name, the same one getWhatsNewFlags reads.
     */
    private void updateFeatureViewed(String feature, boolean viewed) {
        if (mPrefs != null) {
            mPrefs.edit().putBoolean(feature, viewed).apply();
        }
    }

    /**
     * Null or empty input only clears HAS_NEW_FEATURES and keeps the stored list. Otherwise the
     * new ids come first, followed by stored ids not among them: stored [3, 5] with input [5, 7]
     * saves [5, 7, 3].
     */
    public void updateAllWhatsNew(ArrayList<Integer> whatNewList) {

        if (whatNewList == null || whatNewList.size() == 0) {
            updateHasNewFeature(false);
            return;
        }
        try {
            // Copied so that appending stored ids does not change the caller's list.
            List<Integer> whatsNewList = new ArrayList(whatNewList);
            String wna = mPrefs.getString(WHATS_NEW_ALL, null);
            if (wna != null) {
                JSONObject jsonObj = new JSONObject(wna);
                Object jsonArray = jsonObj.opt("WhatsNew");
                if (jsonArray instanceof JSONArray) {
                    JSONArray whatsNewArray = (JSONArray) jsonArray;
                    for (int i = 0; i < whatsNewArray.length(); i++) {
                        if (!whatsNewList.contains(Integer.valueOf(whatsNewArray.getString(i)))) {
                            whatsNewList.add(Integer.valueOf(whatsNewArray.getString(i)));
                        }
                    }
                }
            }
            JSONArray whatsNewJsonArray = new JSONArray();
            for (Integer whatsNew : whatsNewList) {
                whatsNewJsonArray.put(whatsNew);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("WhatsNew", whatsNewJsonArray);
            mPrefs.edit().putString(WHATS_NEW_ALL, jsonObject.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends names not yet stored to LOCAL_FEATURE_ALL and keeps the stored order: stored [a]
     * with input [a, b] saves [a, b]. When nothing is stored, the input is saved as given, repeats
     * included.
     */
    public void updateLocalFeatureAll(ArrayList<String> localFeatureList) {
        if (localFeatureList == null || localFeatureList.size() == 0) {
            return;
        }
        ArrayList<String> allLocalFeature = new ArrayList<>();
        String localFeatureStr = mPrefs.getString(LOCAL_FEATURE_ALL, null);
        if (localFeatureStr == null) {
            allLocalFeature.addAll(localFeatureList);
        } else {
            try {
                JSONArray localFeatureArray = new JSONArray(localFeatureStr);
                for (int i = 0; i < localFeatureArray.length(); i++) {
                    allLocalFeature.add((String) localFeatureArray.get(i));
                }
                for (int i = 0; i < localFeatureList.size(); i++) {
                    if (!allLocalFeature.contains(localFeatureList.get(i))) {
                        allLocalFeature.add(localFeatureList.get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray localFeatureJsonArray = new JSONArray();
        for (int i = 0; i < allLocalFeature.size(); i++) {
            localFeatureJsonArray.put(allLocalFeature.get(i));
        }
        if (mPrefs != null) {
            mPrefs.edit().putString(LOCAL_FEATURE_ALL, localFeatureJsonArray.toString()).apply();
        }
    }


    /**
     * Null or empty input removes LOCAL_FEATURE_NEW, because putString with null removes the key,
     * and clears HAS_NEW_LOCAL_FEATURE. A non-empty list is saved as a JSON array without setting
     * that flag.
     */
    public void setLocalFeatureNew(ArrayList<String> localFeatureList) {
        if (localFeatureList == null || localFeatureList.size() == 0) {
            if (mPrefs != null) {
                mPrefs.edit().putString(LOCAL_FEATURE_NEW, null).apply();
                updateHasLocalFeature(false);
            }
            return;
        }
        JSONArray localFeatureJsonArray = new JSONArray();
        for (int i = 0; i < localFeatureList.size(); i++) {
            localFeatureJsonArray.put(localFeatureList.get(i));
        }
        if (mPrefs != null) {
            mPrefs.edit().putString(LOCAL_FEATURE_NEW, localFeatureJsonArray.toString()).apply();
        }
    }

    /**
     * Returns null rather than an empty list when prefs are missing, nothing is stored or the
     * value fails to parse.
     */
    public ArrayList<String> getLocalFeatureNew() {
        if (mPrefs != null) {
            String localFeatureStr = mPrefs.getString(LOCAL_FEATURE_NEW, null);
            if (localFeatureStr == null) {
                return null;
            } else {
                try {
                    JSONArray localFeatureArray = new JSONArray(localFeatureStr);
                    ArrayList<String> localNewArray = new ArrayList<>();
                    for (int i = 0; i < localFeatureArray.length(); i++) {
                        localNewArray.add((String) localFeatureArray.get(i));
                    }
                    return localNewArray;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    /**
     * Reads each viewed flag, defaulting to false, in WHATS_NEW_KEYS order; missing prefs give an
     * empty list and no writes. HAS_NEW_FEATURES becomes false only when every flag is true.
     * Otherwise it and the settings-page flag are set true, so [true, false, true] sets both, and
     * the settings-page flag is never cleared here.
     */
    public ArrayList<Pair<String, Boolean>> getWhatsNewFlags() {
        ArrayList<Pair<String, Boolean>> featureFlagArray = new ArrayList<>();
        boolean hasNewFeature = true;
        Pair<String, Boolean> mPair;
        if (mPrefs != null) {
            for (int i = 0; i < WHATS_NEW_KEYS.length; i++) {
                String key = WHATS_NEW_KEYS[i];
                boolean value = mPrefs.getBoolean(key, false);
                mPair = new Pair<>(key, value);
                featureFlagArray.add(mPair);
                hasNewFeature = hasNewFeature && value;
            }
            if (hasNewFeature) {
                updateHasNewFeature(false);
            } else {
                updateHasNewFeature(true);
                updateHasNewFeatureInSettingPage(true);
            }
        }
        return featureFlagArray;
    }

    /**
     * The order follows HashMap iteration over the values, which need not match insertion order.
     */
    public ArrayList<Integer> getLocalResourceAll() {
        ArrayList<Integer> localFeatureArray = new ArrayList<>();
        Collection<Integer> localFeatures = WhatNewPrefs.LOCAL_RESOURCES_MAP.values();
        for (Integer layoutID : localFeatures) {
            localFeatureArray.add(layoutID.intValue());
        }
        return localFeatureArray;
    }

    /**
     * Names with no entry in LOCAL_RESOURCES_MAP are skipped, so the result can be shorter than
     * the input; null or empty input gives an empty list.
     */
    public ArrayList<Integer> getLocalResourceNew(ArrayList<String> localFeatureNew) {
        ArrayList<Integer> localIdList = new ArrayList<>();
        if ((localFeatureNew != null) && (localFeatureNew.size() > 0)) {
            for (int i = 0; i < localFeatureNew.size(); i++) {
                if (WhatNewPrefs.LOCAL_RESOURCES_MAP.get(localFeatureNew.get(i)) != null) {
                    localIdList.add(WhatNewPrefs.LOCAL_RESOURCES_MAP.get(localFeatureNew.get(i)));
                }
            }
        }
        return localIdList;
    }
}
