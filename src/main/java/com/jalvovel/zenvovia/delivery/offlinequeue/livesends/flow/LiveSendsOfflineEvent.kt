package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.flow

/**
 * User actions on the offline LiveSends list: a (pull) refresh.
 */
sealed class LiveSendsOfflineEvent {
  /**
   * A singleton without data, so every refresh is the same event.
   */
  object PullRefresh : LiveSendsOfflineEvent()
}
