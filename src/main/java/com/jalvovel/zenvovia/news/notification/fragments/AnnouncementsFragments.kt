package com.jalvovel.zenvovia.news.notification.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenvovia.common.util.Utility
import com.zenvovia.common.view.ObservableSourceFragment
import com.zenvovia.common.view.adapter.RecyclerViewItemClickListener
import com.zenvovia.common.view.notification.NotificationSource
import com.jalvovel.zenvovia.R
import com.jalvovel.zenvovia.foundation.AppContext
import com.jalvovel.zenvovia.news.NewsListFeature
import com.jalvovel.zenvovia.news.NewsRecyclerViewAdapter
import com.jalvovel.zenvovia.news.event.UiEvent
import com.jalvovel.zenvovia.news.news.NewsListener
import com.jalvovel.zenvovia.news.viewmodel.NewsListViewModel
import com.jalvovel.zenvovia.repository.news.RepoNews
import com.jalvovel.zenvovia.widget.EmptyDataLayout
import com.xiaojinzi.component.impl.Router
import io.reactivex.functions.Consumer

class AnnouncementsFragments : ObservableSourceFragment<UiEvent>(), Consumer<NewsListViewModel> {

    private lateinit var mRefreshLayout: SwipeRefreshLayout
    private lateinit var mNewsAdapter: NewsRecyclerViewAdapter
    private lateinit var mEmptyDataLayout: EmptyDataLayout

    override fun getTitle(): String {
        return AppContext.getString(R.string.page_title_notification)
    }

    private fun bindView() {
        val news = RepoNews(userCredential)
        val newsListFeature = NewsListFeature(news, userContext)
        val newsListener = NewsListener(context!!)
        AnnouncementsBindings(this, newsListFeature, newsListener).setup(this)
    }

    private fun changePageState(showEmpty: Boolean) {
        mEmptyDataLayout.visibility = if (showEmpty) View.VISIBLE else View.GONE
    }

    private fun initView() {
        mRefreshLayout = requireView().findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout
        mRefreshLayout.setColorSchemeColors(Utility.getCustomColor())
        mRefreshLayout.setOnRefreshListener { this.pullRefresh() }

        mNewsAdapter = NewsRecyclerViewAdapter(ArrayList())
        mNewsAdapter.setOnItemClickListener(object : RecyclerViewItemClickListener {
            override fun onItemViewClicked(position: Int) {
                val info = mNewsAdapter.getItem(position)
                Router.with(requireActivity())
                        .hostAndPath("app/NewsDetail")
                        .putString("name", info.title)
                        .putString("time", info.startDate)
                        .putString("content", info.description)
                        .afterAction {
                            onNext(UiEvent.ItemClicked(info))
                            if(!info.isViewed) {
                                NotificationSource.call().decreaseUnreadAnnounce()
                            }
                        }
                        .forward()
            }
        })

        val rvAnnouncements = requireView().findViewById<View>(R.id.announcements) as RecyclerView
        rvAnnouncements.layoutManager = LinearLayoutManager(context)
        rvAnnouncements.adapter = mNewsAdapter

        mEmptyDataLayout = requireView().findViewById<View>(R.id.empty_layout) as EmptyDataLayout
        mEmptyDataLayout.setTips(getString(R.string.tips_empty_notification))
        mEmptyDataLayout.setImage(R.mipmap.speaker)
    }

    /* ************************* 下拉刷新 *********************************** */
    private fun pullRefresh() {
        mNewsAdapter.notifyItemRangeRemoved(0, mNewsAdapter.itemCount)
        mNewsAdapter.setNewsInfos(null)
        onNext(UiEvent.PullRefresh)
    }

    /* ************************* 生命周期 *********************************** */
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_announcements, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        bindView()
        pullRefresh()
    }

    /* ************************* 更新公告列表 *********************************** */
    @SuppressLint("NotifyDataSetChanged")
    override fun accept(newsListViewModel: NewsListViewModel) {
        if (isPageFinished) {
            return
        }

        mRefreshLayout.isRefreshing = newsListViewModel.loading
        if (newsListViewModel.loading) {
            return
        }

        NotificationSource.call().pushUnreadAnnounce(newsListViewModel.newsList)
        mNewsAdapter.setNewsInfos(newsListViewModel.newsList)
        mNewsAdapter.notifyDataSetChanged()
        changePageState(newsListViewModel.showEmpty)
    }
}
