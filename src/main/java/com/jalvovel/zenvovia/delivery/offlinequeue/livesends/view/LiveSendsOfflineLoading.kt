/*
 * Spinner view for the offline LiveSends queue: on construction it inflates the loading layout
 * into itself.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jalvovel.zenvovia.R

/**
 * Shown while the offline queue loads.
 */
class LiveSendsOfflineLoading(context: Context?) : FrameLayout(context!!) {
  init {
    // Passing this with attachToRoot true makes the inflated layout a child of this FrameLayout.
    LayoutInflater.from(context).inflate(R.layout.livesend_loading_layout, this, true)
  }
}
