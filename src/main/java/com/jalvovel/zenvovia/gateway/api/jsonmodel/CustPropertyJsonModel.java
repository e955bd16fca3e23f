/*
 * Holds one custom property as a key with a list of string values. CustProperties converts between
 * a list of these models and a key-to-values map. It caches the map against the list it was built
 * from, tracked by identity through a weak reference, so repeated getFrom calls on the same list
 * reuse the map.
 */
package com.jalvovel.zenvovia.gateway.api.jsonmodel;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustPropertyJsonModel implements Serializable {

    private String Key;

    /**
     * One property key can carry several string values.
     */
    private ArrayList<String> Value;

    public void setKey(String key) {
        Key = key;
    }

    public void setValue(ArrayList<String> value) {
        Value = value;
    }

    /**
     * Not thread-safe: both methods read and replace the cached map and the weak reference without
     * synchronisation.
     */
    public static class CustProperties{
        /**
         * Compared by identity to detect a different model list. The weak reference lets that list
         * be garbage collected without this cache keeping it alive.
         */
        private WeakReference<ArrayList<CustPropertyJsonModel>> custPropertiesJsonModelWeakRef;
        private HashMap<String, ArrayList<String>> correctTypeCustProperties;

        /**
         * Returns the cached map as long as the same list instance is passed and the sizes still
         * match. Otherwise it puts every model into the map again, and a later model overwrites an
         * earlier one with the same Key. The map's value lists are the models' own lists.
         */
        public HashMap<String, ArrayList<String>> getFrom(ArrayList<CustPropertyJsonModel> custPropertiesJsonModels) {
            // A new list instance, or a collected referent, drops the cached map so no entries
            // from the old list remain.
            if (custPropertiesJsonModelWeakRef == null || custPropertiesJsonModels != custPropertiesJsonModelWeakRef.get()) { //new content json model
                correctTypeCustProperties = null;
                custPropertiesJsonModelWeakRef = new WeakReference<>(custPropertiesJsonModels);
            }

            if (custPropertiesJsonModels == null) {
                correctTypeCustProperties = null;
                return null;
            }

            if (correctTypeCustProperties == null) {
                correctTypeCustProperties = new HashMap<>();
            }

            // The size check is the only staleness test. An edited list of unchanged length keeps
            // the old map, and duplicate keys keep the map smaller than the list, so the loop runs
            // again on each call.
            if (correctTypeCustProperties.size() != custPropertiesJsonModels.size()) {
                for (CustPropertyJsonModel custPropertiesJsonModel : custPropertiesJsonModels) {
                    correctTypeCustProperties.put(custPropertiesJsonModel.Key, custPropertiesJsonModel.Value);
                }
            }
            return correctTypeCustProperties;
        }

        /**
         * Takes the given map as the new cache and rewrites the model list from it in place,
         * creating a list when none is passed. A null or empty map clears the list; the result is
         * null only when both arguments are null.
         */
        public ArrayList<CustPropertyJsonModel> setCustProperties(HashMap<String, ArrayList<String>> custProperties, ArrayList<CustPropertyJsonModel> custPropertiesJsonModels) {
            correctTypeCustProperties = custProperties;

            if (custPropertiesJsonModels == null && custProperties != null) {
                custPropertiesJsonModels = new ArrayList<>(custProperties.size());
            }

            if (custPropertiesJsonModelWeakRef == null || custPropertiesJsonModelWeakRef.get() != custPropertiesJsonModels)
                 custPropertiesJsonModelWeakRef =  new WeakReference<>(custPropertiesJsonModels);

            if (custProperties == null || custProperties.isEmpty()) {
                if (custPropertiesJsonModels != null) {
                    custPropertiesJsonModels.clear();
                }
                return custPropertiesJsonModels;
            }

            // Each new model shares the map's value list object rather than a copy of it.
            custPropertiesJsonModels.clear();
            for (Map.Entry<String, ArrayList<String>> entry : custProperties.entrySet()) {
                CustPropertyJsonModel custPropertyJsonModel = new CustPropertyJsonModel();
                custPropertyJsonModel.Key = entry.getKey();
                custPropertyJsonModel.Value = entry.getValue();
                custPropertiesJsonModels.add(custPropertyJsonModel);
            }
            return custPropertiesJsonModels;
        }
    }
}
