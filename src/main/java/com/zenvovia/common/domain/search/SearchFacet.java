/*
 * Models a search facet: a key plus a list of value items, each with a result count and a selected
 * flag. ValueItem equality and hashing use only the value string. Two items with the same value
 * but different counts or selection therefore compare equal in lists and hash sets. The
 * two-argument constructor builds a facet with one unselected value, as SearchEntry does for
 * content profiles. containValue and getValueKeys both read that list by value string.
 */
package com.zenvovia.common.domain.search;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchFacet implements Serializable {

    public static class ValueItem implements Serializable {
        /**
         * Count of values with the corresponding key
         */
        private int Count;
        /**
         * A value with the corresponding key that produced the search results.
         */
        private String Value;
        /**
         * The value whether is selected or not
         */
        private boolean Selected = false;

        public ValueItem() {
        }

        /**
         * Compares only the Value strings; the cast assumes obj is a ValueItem, and this item's
         * Value must be non-null.
         */
        @Override
        public boolean equals(Object obj) {
            // DO not use instanceof
            return Value.equals(((ValueItem) obj).getValue());
        }

        /**
         * Consistent with equals, since only Value is hashed; Value must be non-null.
         */
        @Override
        public int hashCode() {
            return Value.hashCode();
        }


        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public boolean isSelected() {
            return Selected;
        }

        public void setSelected(boolean selected) {
            Selected = selected;
        }

        @Override
        public String toString() {
            return "ValueItem{" +
                    "Count=" + Count +
                    ", Value='" + Value + '\'' +
                    ", Selected='" + Selected + '\'' +
                    '}';
        }
    }

        /*
          A key used to refine the search results.
         */
        private String Key;
        /*
          A list of values with the corresponding key that produced the search results.
         */
        private ArrayList<ValueItem> Values;



    public SearchFacet() {

    }

    public SearchFacet(String key, final String valueName) {
        this.Key = key;
        Values = new ArrayList<>();
        final ValueItem valueItem = new ValueItem();
        valueItem.setValue(valueName);
        Values.add(valueItem);
    }

    public String getKey() {
        return Key;
    }

    /**
     * Returns null, not an empty list, when Values was never set, as after the no-arg constructor.
     * Otherwise it returns a new list of value strings in the same order.
     */
    public ArrayList<String> getValueKeys() {
        if (Values == null) return null;
        ArrayList<String> valueItems = new ArrayList<>();
        for (int i = 0; i < Values.size(); i++) {
            valueItems.add(Values.get(i).getValue());
        }
        return valueItems;
    }

    public ArrayList<ValueItem> getValues() {
        return Values;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setValues(ArrayList<ValueItem> values) {
        Values = values;
    }

    /**
     * Matches by exact string; a null or empty name is never found, even if an item holds an empty
     * value.
     */
    public boolean containValue(String valueName) {
        if (!TextUtils.isEmpty(valueName) && Values != null) {
            for (ValueItem typeValue : Values) {
                if (valueName.equals(typeValue.Value)) {
                    return true;
                }
            }
        }
        return false;
    }

}
