/*
 * Overlay that hides a content view while the network is down. observeNetwork supplies the content
 * view and subscribes to connectivity changes, which updateNetworkState turns into visibility
 * changes. Tapping the block layout switches to the error layout and hides the content. The layout
 * is inflated in init, so both child layouts exist before any update or tap.
 */
package com.zenvovia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

public class OfflineLayout extends RelativeLayout {
    private LinearLayout mErrorLayout;
    private View mBlockLayout, mContentLayout;

    public OfflineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OfflineLayout(Context context) {
        super(context);
        init(context);
    }

    public void observeNetwork(LifecycleOwner owner, View view) {
        // The content view is stored before subscribing because a connected update makes it
        // visible.
        mContentLayout = view;
        SeismicServiceMonitor.networkChangedEvent().observe(owner, connected -> updateNetworkState(connected));
    }

    private void updateNetworkState(Boolean connected) {
        // On reconnect the overlay hides and the content returns; on disconnect only the overlay
        // shows and the content keeps its visibility. Either way the error layout is hidden and
        // the block layout shown again.
        if (connected) {
            setVisibility(GONE);
            mContentLayout.setVisibility(VISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
        mErrorLayout.setVisibility(GONE);
        mBlockLayout.setVisibility(VISIBLE);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.offline_layout, this, true);
        mErrorLayout = findViewById(R.id.error_layout);
        mBlockLayout = findViewById(R.id.block_layout);
        mBlockLayout.setOnClickListener(v -> showErrorState(v));
    }

    private void showErrorState(View v) {
        // The content view is still null if observeNetwork has not been called.
        if(null != mContentLayout) {
            mContentLayout.setVisibility(GONE);
        }
        mErrorLayout.setVisibility(VISIBLE);
        mBlockLayout.setVisibility(GONE);
    }
}
