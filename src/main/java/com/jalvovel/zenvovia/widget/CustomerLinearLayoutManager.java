package com.jalvovel.zenvovia.widget;

import android.content.Context;

import com.jalvovel.workspaceV2.subfolder.CustomLayoutManager;

/**
 * The app's linear layout manager: CustomLayoutManager, which survives adapter inconsistencies.
 */
public class CustomerLinearLayoutManager extends CustomLayoutManager {

    /**
     * Adds nothing of its own; all behaviour comes from CustomLayoutManager.
     */
    public CustomerLinearLayoutManager(Context context) {
        super(context);
    }
}
