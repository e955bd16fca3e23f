/*
 * Holds one suggestion string for the adapter; it cannot change after construction.
 */
package com.zenvovia.common.view.input;

public class InputSuggestionVo {

    private final String mSuggestion;

    public InputSuggestionVo(String suggestion) {
        mSuggestion = suggestion;
    }

    public String getSuggestion() {
        return mSuggestion;
    }
}
