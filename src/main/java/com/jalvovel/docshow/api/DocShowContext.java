/*
 * Keeps a static list of activities that are showing documents so that all of them can be finished
 * together. Callers add an activity when it opens and remove it when it closes.
 */
package com.jalvovel.docshow.api;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 记录正在显示的文档.
 */
public class DocShowContext {

    private static final ArrayList<Activity> docshowList = new ArrayList<>();

    public static void addToWorkActivity(final Activity workActivity) {
        docshowList.add(workActivity);
    }

    public static void removeFromWorkActivity(final Activity workActivity) {
        docshowList.remove(workActivity);
    }

    public static void closeDocShow() {

        // Null entries are skipped, and finishing an activity here does not remove it from the
        // list.
        for (Activity workActivity: docshowList) {
            if (workActivity != null) {
                workActivity.finish();
            }
        }
    }
}
