/*
 * Lazily inflates and caches the empty-state and loading placeholders for the live send list, so
 * repeated buildEmpty or buildLoading calls return the same View instance. A custom color of -1
 * leaves the loading spinner's own tint in place.
 */
package com.jalvovel.zenvovia.landingpage.livesend;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.ui.common.LiveSendEmptyDataLayout;

/**
 * A EmptyView in LiveSend page.
 */

class LiveSendEmptyView {

    private Context mContext;
    private int mCustomColor;
    private RelativeLayout mLoadingView;
    private LiveSendEmptyDataLayout mEmptyView;

    LiveSendEmptyView(Context context, int customColor) {
        this.mContext = context;
        this.mCustomColor = customColor;
    }

    View buildEmpty() {
        if (mEmptyView == null) {
            // Inflated with no parent, so the caller attaches the returned view; because it is
            // cached, it can belong to only one parent at a time.
            mEmptyView = (LiveSendEmptyDataLayout) LayoutInflater.from(mContext).inflate(R.layout.live_send_empty_layout, null);
            mEmptyView.setTips(mContext.getString(R.string.comment_is_nothing));
            mEmptyView.setImage(R.mipmap.empty_folder);
        }
        return mEmptyView;
    }

    View buildLoading() {
        if (mLoadingView == null) {
            mLoadingView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.livesend_loading_layout, null);
            if (mCustomColor != -1) {
                ProgressBar progressBar = (ProgressBar) mLoadingView.findViewById(R.id.search_loading_pb);
                // MULTIPLY blends the custom color with the spinner drawable's current frame, and
                // the filter is applied once, at first inflation.
                progressBar.getIndeterminateDrawable().getCurrent().setColorFilter(mCustomColor, PorterDuff.Mode.MULTIPLY);
            }
        }
        return mLoadingView;
    }
}
