/*
 * Lists the user's subscribed channels in a swipe-refresh list with an empty view, driven by an
 * MVICore Feature. onViewCreated binds the feature's states into accept and this fragment's wishes
 * into the feature, then asks for the first load. A row click opens the channel's stories, and the
 * row button sends an unsubscribe wish while the service is available. Channel added and removed
 * events on the shared news center reload or trim the list, and a successful unsubscribe posts
 * such a removed event itself.
 */
package com.jalvovel.newscenter.mychannel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.badoo.mvicore.android.AndroidBindings
import com.zenvovia.common.util.Utility
import com.zenvovia.common.view.ObservableSourceFragment
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter
import com.jalvovel.newscenter.R
import com.jalvovel.newscenter.channelstories.ChannelStoriesActivity
import com.jalvovel.newscenter.explore.ExploreChannelAdapter
import com.jalvovel.newscenter.explore.RecyclerviewEmptySupport

import io.reactivex.functions.Consumer

/**
 * The news center tab of the channels the user subscribes to: it lists them, opens a channel's
 * stories, and unsubscribes from a channel with the row's button.
 */
internal class MyChannelFragment : ObservableSourceFragment<Feature.Wish>(), Consumer<Feature.State> {

    /**
     * accept drops states until the views and adapter below are assigned, because reading a
     * lateinit field earlier would throw.
     */
    private var hasInit = false
    private lateinit var mContext: Context
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerviewEmptySupport
    private lateinit var adapter: ExploreChannelAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout must supply swipe_refresh, recycler_view, empty_tip_top and empty_view, which
        // onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_explore_kotlin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        swipeRefresh.setOnRefreshListener { refreshData() }
        recyclerView = view.findViewById(R.id.recycler_view)
        // The empty view's top tip is replaced with the channels string.
        view.findViewById<TextView>(R.id.empty_tip_top).text = getString(R.string.news_center_channels)
        recyclerView.setEmptyView(view.findViewById(R.id.empty_view))
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = ExploreChannelAdapter()
        adapter.itemClickListener = (object : ExploreChannelAdapter.ItemClickListener {
            override fun itemClick(channelInfo: EntityChannelInfo) {
                ChannelStoriesActivity.gotoPage(activity, channelInfo)
            }

            override fun subscribeBtnClick(channelInfo: EntityChannelInfo, position: Int) {
                // With no service connection, no wish is sent; the user gets a connection-lost
                // toast and the row keeps its state.
                if (!SeismicServiceMonitor.isServiceAvailable()) {
                    UIViewUtils.showToast(mContext, mContext.getString(R.string.error_connection_lost_txt))
                } else {
                    onNext(Feature.Wish.Unsubscribe(channelInfo, position))
                }
            }
        })
        recyclerView.adapter = adapter
        hasInit = true

        // A new feature is built for each created view, using a repository for the current
        // credential. The two binds route states to accept and this fragment's onNext wishes to
        // the feature.
        val feature = Feature(RepoNewsCenter(userCredential))
        object : AndroidBindings<MyChannelFragment>(this) {
            override fun setup(view: MyChannelFragment) {
                binder.bind(feature to view)
                binder.bind(view to feature)
            }
        }.setup(this)

        // Channels subscribed or unsubscribed elsewhere change this list.
        userContext.newsCenter.channelAddedEvent().observe(viewLifecycleOwner, Observer { refreshData() })
        // A removed channel is dropped from the adapter in place, without a reload. A negative
        // index means the channel is not listed, and nothing changes.
        userContext.newsCenter.channelRemovedEvent().observe(viewLifecycleOwner, Observer { removed ->
            val idx = adapter.indexOfModel(removed)
            if (idx >= 0) {
                adapter.channelInfoList?.removeAt(idx)
                adapter.notifyDataSetChanged()
            }
        })
        // First load for this view.
        refreshData()
    }

    private fun refreshData() {
        // Before the view exists or after it is destroyed, view is null and no load is requested.
        // setUserVisibleHint can run at either of those times.
        if (view == null) return
        onNext(Feature.Wish.LoadData)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Each time the tab becomes visible while the service is available, the list is loaded
        // again.
        if (isVisibleToUser && SeismicServiceMonitor.isServiceAvailable()) {
            refreshData()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun accept(state: Feature.State) {
        if (!hasInit) return
        swipeRefresh.isRefreshing = state.isLoading
        // When the state carries channelInfo, it becomes the adapter's whole list and every row is
        // redrawn.
        state.channelInfo?.let {
            adapter.channelInfoList = it
            adapter.notifyDataSetChanged()
        }
        // A successful unsubscribe marks the channel as not subscribed, toasts its name and posts
        // it as removed. The observer in onViewCreated then drops its row, and any other observer
        // of the shared event also sees it.
        state.unsubscribeChannel?.let {
            it.isSubscribed = false
            UIViewUtils.showToast(mContext, String.format(getString(R.string.news_center_channel_unsubscribe), it.name))
            userContext.newsCenter.channelRemovedEvent().value = it
        }
        state.unsubscribeError?.let {
            // The error value fills the placeholder of the failure message.
            UIViewUtils.showToast(mContext, String.format(getString(R.string.news_center_channel_stories_unsubscribe_failed), it))
        }
        state.loadError?.let {
            // Load failures go to the shared known-error toast.
            Utility.showToastForKnownError(it, true)
        }
    }

    companion object {
        fun newInstance(title: String): MyChannelFragment {
            val fragment = MyChannelFragment()
            fragment.title = title
            return fragment
        }
    }
}
