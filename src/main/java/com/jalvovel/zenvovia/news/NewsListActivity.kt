/*
 * Shows a pull-to-refresh list of news items, with an empty-state view, and opens a details screen
 * when an item is tapped. User actions become UiEvent values sent through onNext. A
 * NewsListViewModel comes back through accept, which updates the refresh spinner, the adapter and
 * the empty view. onCreate must call initViews before the bindings are set up, because accept and
 * the listeners use newsAdapter. The first load is requested from onSubscribed.
 */
package com.jalvovel.zenvovia.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenvovia.common.view.ObservableSourceActivity
import com.zenvovia.common.view.adapter.RecyclerViewItemClickListener
import com.jalvovel.zenvovia.R
import com.jalvovel.zenvovia.news.event.UiEvent
import com.jalvovel.zenvovia.news.news.NewsListener
import com.jalvovel.zenvovia.news.viewmodel.NewsListViewModel
import com.jalvovel.zenvovia.repository.news.RepoNews
import com.jalvovel.zenvovia.widget.EmptyDataLayout
import com.jalvovel.zenvovia.widget.appbar.SimpleTitleBar

import io.reactivex.functions.Consumer

open class NewsListActivity : ObservableSourceActivity<UiEvent>(), Consumer<NewsListViewModel> {

    companion object {
        /**
         * A null context is ignored; otherwise the activity starts with no extras.
         */
        fun gotoPage(context: Context?) {
            if (context == null) {
                return
            }
            context.startActivity(Intent(context, NewsListActivity::class.java))
        }
    }

    /**
     * Assigned only when userContext is non-null, so it stays uninitialised on the early-return
     * path.
     */
    private lateinit var bindings: NewsListViewBindings
    /**
     * Created in initViews; accept and the click listener use it, so initViews must run first.
     */
    private lateinit var newsAdapter: NewsRecyclerViewAdapter
    /**
     * Looked up on first use, after setContentView; the !! throws if the layout lacks this id.
     */
    private val view_search_no_result by lazy { findViewById<EmptyDataLayout>(R.id.view_search_no_result)!! }
    private val view_title_bar by lazy { findViewById<SimpleTitleBar>(R.id.view_title_bar)!! }
    private val rv_list by lazy { findViewById<RecyclerView>(R.id.rv_list)!! }
    private val swiprefresh_layout by lazy { findViewById<SwipeRefreshLayout>(R.id.swiprefresh_layout)!! }

    private fun changePageState(showEmpty: Boolean) {
        // INVISIBLE rather than GONE, so the empty view keeps its layout space while hidden.
        view_search_no_result.visibility = if (showEmpty) View.VISIBLE else View.INVISIBLE
    }

    fun initViews() {
        view_title_bar.setTitle(getString(R.string.page_title_notification))
        view_title_bar.setLeftIconClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        view_search_no_result.setTips(getString(R.string.tips_empty_notification))
        view_search_no_result.setImage(R.mipmap.speaker)
        // Starts with no items; data arrives only through setNewsInfos in accept.
        newsAdapter = NewsRecyclerViewAdapter(null)
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = newsAdapter
        newsAdapter.setOnItemClickListener(object : RecyclerViewItemClickListener {
            override fun onItemViewClicked(pos: Int) {
                val newsInfo = newsAdapter.getItem(pos)
                // The click is emitted as an event before navigation. The details screen gets
                // title, start date and description under the keys "name", "time" and "content".
                onNext(UiEvent.ItemClicked(newsInfo))
                val intent = Intent(this@NewsListActivity, NewsDetailsActivity::class.java)
                intent.putExtra("name", newsInfo.title)
                intent.putExtra("time", newsInfo.startDate)
                intent.putExtra("content", newsInfo.description)
                startActivity(intent)
            }
        })
        swiprefresh_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner stays on until a model with loading false reaches accept.
                onNext(UiEvent.PullRefresh)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_list_layout)
        initViews()
        // Without a user context the views exist, but no feature, listener or bindings are
        // created.
        if(userContext == null){
            return
        }
        val repo = RepoNews(userCredential)
        val feature = NewsListFeature(repo, userContext!!)
        val listener = NewsListener(this)
        bindings = NewsListViewBindings(pageContext = this, feature = feature, listener = listener)
        bindings.setup(this)
    }

    override fun onSubscribed() {
        onNext(UiEvent.PullRefresh)
    }

    override fun accept(model: NewsListViewModel) {
        // Models are dropped once isPageFinished reports true, so a closing page's views are not
        // touched.
        if (isPageFinished()) {
            return
        }
        swiprefresh_layout.isRefreshing = model.loading
        newsAdapter.setNewsInfos(model.newsList)
        // Each model triggers a full rebind of the list rather than per-item updates.
        newsAdapter.notifyDataSetChanged()
        changePageState(model.showEmpty)
    }
}
