package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.view

import android.content.Context
import com.jalvovel.zenvovia.R
import com.jalvovel.zenvovia.ui.common.LiveSendEmptyDataLayout

/**
 * Shown when no LiveSend waits in the offline queue.
 */
class LiveSendsOfflineEmpty(context: Context?) : LiveSendEmptyDataLayout(context!!, null) {
  /**
   * A null context fails here, because of the !! checks.
   */
  init {
    setTips(context!!.getString(R.string.livesends_offline_empty))
    setImage(R.mipmap.empty_folder)
  }
}
