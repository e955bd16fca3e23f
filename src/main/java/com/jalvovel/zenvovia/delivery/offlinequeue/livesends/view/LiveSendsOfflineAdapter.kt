package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvovel.zenvovia.R
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Rows of the offline LiveSends queue: subject, recipients, number of contents and the time it
 * was made, in the user's time zone offset (hours).
 */
class LiveSendsOfflineAdapter(private val timeZoneOffset: Int) :
  BaseQuickAdapter<LiveSendsOfflineVO, BaseViewHolder>(R.layout.item_livesends_offline) {

  override fun convert(helper: BaseViewHolder, item: LiveSendsOfflineVO) {
    // Each recipient shows its name, else its e-mail, else nothing. createTime is printed at a
    // fixed offset: with -5, 15:00 UTC shows as 10:00.
    helper.setText(R.id.livesends_offline_subject, item.subject)
      .setText(R.id.livesends_offline_recipients, item.recipientEmail.joinToString("; ") { it.name ?: it.email ?: "" })
      .setText(R.id.livesends_offline_count, item.contentCount.toString())
      .setText(
        R.id.livesends_offline_time,
        DateTimeFormat.mediumDateTime().withZone(DateTimeZone.forOffsetHours(timeZoneOffset)).print(item.createTime)
      )
  }

  /**
   * Drops the LiveSend that was sent or deleted; when none is left, emptyView shows.
   */
  fun remove(deliveryId: String?, emptyView: View) {
    // deliveryId in the rows is never null, so a null id removes nothing.
    val index = data.indexOfFirst { it.deliveryId == deliveryId }
    if (index >= 0) {
      remove(index)
    }
    // The empty view is set only when no row is left after the removal.
    if (data.isEmpty()) {
      this.emptyView = emptyView
    }
  }
}
