/*
 * Wires the offline LiveSends screen and its feature both ways: Event2Wish turns view events into
 * feature wishes, and StateTransformer turns feature states into what the view consumes, under the
 * view's lifecycle.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.flow

import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.using
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.view.LiveSendsOfflineQueueFragment

class LiveSendsOfflineBindings(
  view: LiveSendsOfflineQueueFragment,
  private val feature: LiveSendsOfflineFeature
) : AndroidBindings<LiveSendsOfflineQueueFragment>(view) {

  override fun setup(view: LiveSendsOfflineQueueFragment) {
    binder.bind(view to feature using LiveSendsOfflineFeature.Event2Wish())
    binder.bind(feature to view using LiveSendsOfflineFeature.StateTransformer())
  }
}
