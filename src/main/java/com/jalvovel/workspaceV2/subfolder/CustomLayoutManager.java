/*
 * LinearLayoutManager variant that turns off predictive item animations and logs an
 * IndexOutOfBoundsException from a layout pass instead of letting it propagate.
 */
package com.jalvovel.workspaceV2.subfolder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.foundation.log.SMLog;

public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // A caught exception is logged, and the layout pass ends without rethrowing it.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            SMLog.e(CustomLayoutManager.this.getClass().getName(), "Inconsistency detected");
        }
    }
}
