/*
 * Shows a scrollable list of channels from channelInfoList, binding each row's name, description
 * and an optional rounded cover thumbnail. The caller assigns the list and itemClickListener. Row
 * taps and subscribe-button taps are forwarded to that listener with the row's channel.
 */
package com.jalvovel.newscenter.explore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvovia.common.adapter.NCBaseListAdapter
import com.zenvovia.common.imageservice.ImageService
import com.jalvovel.zenvovia.repository.imageservice.ImageSize
import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo
import com.jalvovel.newscenter.R

import com.nostra13.universalimageloader.core.DisplayImageOptions

class ExploreChannelAdapter : NCBaseListAdapter<ExploreChannelAdapter.BaseViewHolder>() {

    var channelInfoList: ArrayList<EntityChannelInfo>? = null
    var itemClickListener: ItemClickListener? = null

    /**
     * A null list counts as zero rows, so nothing is shown until channelInfoList is assigned.
     */
    override fun getItemCount() = channelInfoList?.size ?: 0

    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ChannelViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var channelThumbnail: ImageView = itemView.findViewById(R.id.channel_thumbnail)
        var channelName: TextView = itemView.findViewById(R.id.channel_name)
        var channelDescription: TextView = itemView.findViewById(R.id.channel_description)
        var channelSubscribeBtn: ImageView = itemView.findViewById(R.id.subscribe_btn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_explore_channel, null)
        return ExploreChannelAdapter.ChannelViewHolder(view)
    }

    /**
     * Returns the index of the first entry equal to channelInfo under ==, or -1 when the list is
     * null, empty or lacks it.
     */
    fun indexOfModel(channelInfo: EntityChannelInfo): Int {

        // A positive itemCount implies the list is non-null, which is what lets the !! below hold.
        if (itemCount > 0) {
            channelInfoList!!.forEachIndexed { index, _channelInfo ->
                if (_channelInfo == channelInfo) {
                    return index
                }
            }
        }

        return -1
    }

    override fun onBindViewHolder(mHolder: BaseViewHolder, position: Int) {
        // onCreateViewHolder only ever builds ChannelViewHolder, so this cast holds for every
        // holder bound here.
        val holder = mHolder as ChannelViewHolder

        val channelInfo: EntityChannelInfo? = this.channelInfoList?.get(position)

        holder.channelName.text = channelInfo?.name
        holder.channelDescription.text = channelInfo?.description
        val coverImageBlobId = channelInfo?.coverImageBlobId
        // A null or whitespace-only blob id means no cover, so a value of "  " trims to empty and
        // takes the else branch.
        if (coverImageBlobId != null && coverImageBlobId.trim() != ""){

            ImageService.call().displayImage(
                channelInfo?.coverImageRelativePathWithSignature,
                ImageSize.Medium,
                holder.channelThumbnail,
                DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.white)
                    .displayer(com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10))
                    .cacheInMemory(true)
                    .build())
            holder.channelThumbnail.visibility = View.VISIBLE
        }else{
            // Recycled holders keep their last image, so clearing it stops a previous row's cover
            // from lingering behind the hidden view.
            holder.channelThumbnail.setImageBitmap(null)
            holder.channelThumbnail.visibility = View.GONE
        }

        holder.channelSubscribeBtn.setOnClickListener {
            // The position is the one captured at bind time, so it can be stale if rows move
            // without a rebind.
            this.itemClickListener?.subscribeBtnClick(channelInfo!!, position)
        }

        holder.itemView.setOnClickListener { this.itemClickListener?.itemClick(channelInfo!!)}
    }

    interface ItemClickListener{
        fun subscribeBtnClick(channelInfo: EntityChannelInfo, position: Int)
        fun itemClick(channelInfo: EntityChannelInfo)
    }
}
