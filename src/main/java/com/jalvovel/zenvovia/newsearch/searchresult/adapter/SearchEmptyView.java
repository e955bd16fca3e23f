/*
 * Lazily inflates and caches the empty-result and loading views for search, building each at most
 * once per instance and returning the same view afterwards. The loading spinner is tinted with the
 * color given at construction unless that color is -1.
 */
package com.jalvovel.zenvovia.newsearch.searchresult.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;

public class SearchEmptyView {

    private Context mContext;
    private EmptyDataLayout mEmptyView;
    private RelativeLayout mLoadingView;
    private int mCustomColor = -1;

    public SearchEmptyView(Context context, int color) {
        mContext = context;
        mCustomColor = color;
    }

    public View buildEmpty() {
        if (mEmptyView == null) {
            mEmptyView = (EmptyDataLayout) LayoutInflater.from(mContext).inflate(R.layout.search_empty_layout, null);
            mEmptyView.setTips(mContext.getString(R.string.search_no_result_tips));
            mEmptyView.setImage(R.mipmap.search_no_result);
        }
        return mEmptyView;
    }

    public View buildLoading() {
        if (mLoadingView == null) {
            mLoadingView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.search_loading_layout, null);
            // -1 is the sentinel for no tint, so opaque white, whose int value is also -1, can
            // never be applied.
            if (mCustomColor != -1) {
                ProgressBar pb = mLoadingView.findViewById(R.id.search_loading_pb);
                pb.getIndeterminateDrawable().getCurrent().setColorFilter(mCustomColor, PorterDuff.Mode.MULTIPLY);
            }
        }
        return mLoadingView;
    }
}
