/*
 * Keeps a most-recent-first list of at most six search keywords, stored as one JSON array string
 * under a single preference key.
 */
package com.jalvovel.zenvovia.repository.content;

import android.text.TextUtils;

import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.base.EncryptedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Cds 搜索记录
 */
public class CdsSearchHistoryPrefs extends EncryptedPrefs {

    private final static String CDS_SEARCH_HISTORY = "CDS_SEARCH_HISTORY";

    private final static int MAX_HISTORY = 6;

    public void addHistory(String keywords) {
        if (TextUtils.isEmpty(keywords)) return;

        List<String> currentHistory = getHistory();
        // Walks backward so that removing a match does not shift the indexes still to be checked,
        // and every copy of the keyword is dropped.
        for (int i = currentHistory.size() - 1; i >= 0; i--) {
            if (currentHistory.get(i).equals(keywords)) {
                currentHistory.remove(i);
            }
        }

        currentHistory.add(0, keywords);
        // Example: with six entries stored, a new keyword makes seven, so the oldest one at the
        // end is dropped. A keyword already in the list keeps the size at six.
        if (currentHistory.size() > MAX_HISTORY)
            currentHistory.remove(currentHistory.size() - 1);

        saveString(CDS_SEARCH_HISTORY, GSonUtils.toJsonArray(currentHistory).toString(), true);
    }

    public List<String> getHistory() {
        String json = getString(CDS_SEARCH_HISTORY, true);
        return !TextUtils.isEmpty(json) ? GSonUtils.getList(json) : new ArrayList<>();
    }

    @Override
    public String getPrefsId() {
        return CDS_SEARCH_HISTORY;
    }
}
