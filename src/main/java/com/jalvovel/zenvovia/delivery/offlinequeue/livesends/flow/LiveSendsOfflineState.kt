/*
 * Holds the loaded offline live-send list or the load error; the reducer sets only one.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.flow

import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.view.LiveSendsOfflineVO

data class LiveSendsOfflineState(
  val storyList: List<LiveSendsOfflineVO>? = null,
  val error: Throwable? = null
)
