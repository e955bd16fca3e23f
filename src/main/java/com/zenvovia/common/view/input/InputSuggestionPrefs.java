/*
 * Keeps a newest-first list of at most ten input strings for each type. The list is stored as a
 * JSON array under a key built from the type.
 */
package com.zenvovia.common.view.input;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.base.EncryptedPrefs;

import java.util.ArrayList;
import java.util.List;

public class InputSuggestionPrefs extends EncryptedPrefs {

    private static final int MAX_SUGGESTION = 10;

    private final String mSuggestionType;

    public InputSuggestionPrefs(String type) {
        // For type "oauth2" the key becomes "oauth2_input_suggestion".
        mSuggestionType = type + "_input_suggestion";
    }

    public void addSuggestion(String suggestion) {

        if (TextUtils.isEmpty(suggestion)) {
            return;
        }

        List<String> suggestions = getSuggestions();

        // Scanning from the end lets entries be removed without skipping any. With [a, b, c] and
        // input b, the list becomes [b, a, c].
        for (int i= suggestions.size() - 1; i >=0; i--) {
            if (suggestions.get(i).equals(suggestion)) {
                suggestions.remove(i);
            }
        }

        suggestions.add(0, suggestion);

        // One removal is enough while the stored list held at most ten entries before the add.
        if (suggestions.size() > MAX_SUGGESTION) {
            suggestions.remove(suggestions.size() - 1);
        }

        JsonElement jsonElement = GSonUtils.toJsonArray(suggestions);

        saveString(mSuggestionType, jsonElement.toString(), true);
    }

    public List<String> getSuggestions() {
        String suggestions = getString(mSuggestionType, true);
        if (!TextUtils.isEmpty(suggestions)) {
            return GSonUtils.getList(suggestions);
        }
        // When nothing is stored, a new empty list is returned.
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public String getPrefsId() {
        return "input_suggestion";
    }
}
