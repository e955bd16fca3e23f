/*
 * Shows a swipe-to-refresh list of channels the user can explore and subscribe to, and sends the
 * user's actions out as ExploreUIEvent values through onNext. In onViewCreated it builds the list,
 * creates ExploreChannelBinding once with a Feature over RepoNewsCenter and hands it the fragment
 * as Consumer, and then observes channel-added, channel-removed and network events. Each
 * ExploreViewModel that comes back goes to accept, which redraws the list, the refresh spinner and
 * the per-row loading overlay, and shows toasts. accept does nothing until hasInit is set after
 * the views are bound.
 */
package com.jalvovel.newscenter.explore

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenvovia.common.util.Utility
import com.zenvovia.common.view.ObservableSourceFragment
import com.jalvovel.zenvovia.foundation.log.SMLog
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter
import com.jalvovel.newscenter.R
import com.jalvovel.newscenter.channelstories.ChannelStoriesActivity

import io.reactivex.functions.Consumer

class ExploreChannelFragment : ObservableSourceFragment<ExploreUIEvent>(), Consumer<ExploreViewModel> {

    private val TAG = ExploreChannelFragment.javaClass.simpleName

    /**
     * Set only after getView has assigned the lateinit views; accept checks it because reading
     * those fields earlier would throw.
     */
    private var hasInit = false
    private lateinit var recyclerView: RecyclerviewEmptySupport
    private lateinit var exploreChannelAdapter: ExploreChannelAdapter
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var exploreChannelBinding: ExploreChannelBinding
    private lateinit var mContext: Context

    /**
     * The parameter is not read; every lookup goes through requireView(), so this may only run
     * once the layout has been inflated.
     */
    private fun getView(view: View) {
        this.swipeRefresh = requireView().findViewById(R.id.swipe_refresh)
        this.swipeRefresh.setOnRefreshListener { refreshData() }
        recyclerView = requireView().findViewById(R.id.recycler_view)

        requireView().findViewById<View>(R.id.empty_view)
                .findViewById<View>(R.id.empty_tip_top)
                .let {
                    (it as TextView).text = getString(R.string.news_center_no_explore_text)
                }

        requireView().findViewById<View>(R.id.empty_view)
                .findViewById<View>(R.id.empty_tip_bottom)
                .let {
                    (it as TextView).text = getString(R.string.news_center_no_explore_text2)
                }
        recyclerView.setEmptyView(requireView().findViewById<View>(R.id.empty_view))
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        exploreChannelAdapter = ExploreChannelAdapter()
        // Row taps open the channel's stories page, and subscribe taps become Subscribe events
        // that carry the row position, so the reply can find the row again.
        exploreChannelAdapter.itemClickListener = (object : ExploreChannelAdapter.ItemClickListener {

            override fun itemClick(channel: EntityChannelInfo) {
                ChannelStoriesActivity.gotoPage(activity, channel)
            }

            override fun subscribeBtnClick(channel: EntityChannelInfo, position: Int) {
                // If the service is unreachable the user only sees a toast and no Subscribe event
                // is sent.
                if (!SeismicServiceMonitor.isServiceAvailable()) {
                    Toast.makeText(mContext, mContext.getString(R.string.error_connection_lost_txt), Toast.LENGTH_SHORT).show()
                } else {
                    onNext(ExploreUIEvent.Subscribe(channel, position))
                }
            }
        })
        recyclerView.adapter = exploreChannelAdapter
    }


    private fun refreshData() {
        // setUserVisibleHint and the observers can call this before the view exists; in that case
        // no LoadData event is sent.
        if (view == null) return
        onNext(ExploreUIEvent.LoadData)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_explore_kotlin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getView(view)
        hasInit = true
        // The binding lives as long as the fragment instance, so a recreated view keeps the same
        // binding while getView builds a new adapter.
        if (!this::exploreChannelBinding.isInitialized) {
            exploreChannelBinding = ExploreChannelBinding(this, Feature(RepoNewsCenter(this.userCredential)))
            exploreChannelBinding.setup(this)
        }
        // Any channel removal elsewhere triggers a full reload, because the removed channel may
        // now belong in the explore list.
        this.userContext.newsCenter.channelRemovedEvent().observe(viewLifecycleOwner, Observer {
            refreshData()
        })

        this.userContext.newsCenter.channelAddedEvent().observe(viewLifecycleOwner, Observer {
            // With items showing, a newly added channel is dropped from this list without a
            // reload, and nothing is removed when indexOfModel gives a negative index; with an
            // empty list a reload is asked for instead.
            if (exploreChannelAdapter.itemCount > 0) {
                val idx: Int = exploreChannelAdapter.indexOfModel(it)
                if (idx >= 0) {
                    exploreChannelAdapter.channelInfoList?.removeAt(idx)
                    exploreChannelAdapter.notifyItemRemoved(idx)
                }
            } else {
                refreshData()
            }
        })

        // When the connection comes back, data is loaded again only if the list is null or empty.
        SeismicServiceMonitor.networkChangedEvent().observe(viewLifecycleOwner, Observer { isServiceAvailable ->
            if (isServiceAvailable!!) {
                if (this.exploreChannelAdapter.channelInfoList == null || this.exploreChannelAdapter.channelInfoList?.size == 0) {
                    refreshData()
                }
            }
        })
        refreshData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Each time the page becomes visible while the service is reachable, it asks for fresh
        // data.
        if (isVisibleToUser && SeismicServiceMonitor.isServiceAvailable()) {
            refreshData()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun accept(viewModel: ExploreViewModel) {
        if (hasInit) {
            //set data first
            if (viewModel.channelInfoList != null) {
                this.exploreChannelAdapter.channelInfoList = viewModel.channelInfoList
                this.exploreChannelAdapter.notifyDataSetChanged()
            }

            // The swipe spinner simply mirrors isLoading in every view model.
            this.swipeRefresh.isRefreshing = viewModel.isLoading
            if (viewModel.subscribing) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null) {
                    // findViewByPosition returns null for rows that are not laid out, so the
                    // overlay is only shown on a row currently on screen.
                    val itemView = layoutManager.findViewByPosition(viewModel.subscribingPosition)
                    if (itemView != null) {
                        val loadingLayout = itemView.findViewById<View>(R.id.loading_layout)
                        loadingLayout?.visibility = View.VISIBLE
                    }
                }
            }

            // A finished subscription shows a toast, marks the channel subscribed, removes it from
            // this list and publishes it on channelAddedEvent so that its observers see it too.
            if (viewModel.subscribeChannelInfo != null) {
                var tipText = getString(R.string.news_center_channel_subscribe)
                tipText = String.format(tipText, viewModel.subscribeChannelInfo!!.name)
                UIViewUtils.showToast(mContext, tipText)
                viewModel.subscribeChannelInfo!!.isSubscribed = true
                this.exploreChannelAdapter.channelInfoList?.remove(viewModel.subscribeChannelInfo!!)
                this.exploreChannelAdapter.notifyDataSetChanged()
                this.userContext.newsCenter.channelAddedEvent().value = viewModel.subscribeChannelInfo

                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null) {
                    val itemView = layoutManager.findViewByPosition(viewModel.subscribingPosition)
                    if (itemView != null) {
                        val loadingLayout = itemView.findViewById<View>(R.id.loading_layout)
                        loadingLayout?.visibility = View.GONE
                    }
                }
            }

            // On failure the row's overlay is hidden and the error text is put into the failure
            // message.
            if (viewModel.subscribeError != null) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null) {
                    val itemView = layoutManager.findViewByPosition(viewModel.subscribingPosition)
                    if (itemView != null) {
                        val loadingLayout = itemView.findViewById<View>(R.id.loading_layout)
                        loadingLayout?.visibility = View.GONE
                    }
                }

                var tipText = getString(R.string.news_center_channel_stories_subscribe_failed)
                tipText = String.format(tipText, viewModel.subscribeError)
                UIViewUtils.showToast(activity, tipText)
            }

            // Load failures are shown to the user and also sent to the remote error log.
            if (viewModel.loadError != null) {
                Utility.showToastForKnownError(viewModel.loadError, true)
                SMLog.remoteLogger().logError(TAG, viewModel.loadError)
            }
        }
    }

    companion object {
        fun newInstance(title: String): ExploreChannelFragment {
            val fragment = ExploreChannelFragment()
            fragment.title = title
            return fragment
        }
    }
}
