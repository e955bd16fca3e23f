/*
 * Shows a paged, pull-to-refresh list of news stories and opens or shares a story when its row is
 * tapped. The fragment emits AllStoriesEvent values (PullRefresh or LoadedMore) as an observable
 * source, and AllStoriesBindings connects it to an AllStoriesFeature built on RepoNewsCenter. The
 * fragment also receives the resulting AllStoriesState values in accept and renders them into the
 * adapter, spinner and footer. initView must run before anything that can deliver a state, because
 * accept and the observers use mStoriesAdapter and mRefreshLayout.
 */
package com.jalvovel.newscenter.allstories

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.zenvovia.common.domain.search.SearchAppType
import com.zenvovia.common.permission.PermissionCallback
import com.zenvovia.common.permission.PermissionUtils
import com.zenvovia.common.util.Utility
import com.zenvovia.common.view.MyLoadMoreView
import com.zenvovia.common.view.ObservableSourceFragment
import com.jalvovel.zenvovia.foundation.log.SMLog
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter
import com.jalvovel.zenvovia.repository.newscenter.newapi.BelongChannelProfileListBean
import com.jalvovel.docshow.BaseActivity
import com.jalvovel.docshow.api.IRouterService
import com.jalvovel.docshow.open.DocumentInfo
import com.jalvovel.docshow.open.OpenDocTask
import com.jalvovel.newscenter.R
import com.jalvovel.newscenter.StoryModelConverter
import com.jalvovel.newscenter.allstories.flow.AllStoriesEvent
import com.jalvovel.newscenter.allstories.flow.AllStoriesState
import com.jalvovel.newscenter.allstories.view.AllStoriesAdapter
import com.jalvovel.newscenter.allstories.view.AllStoriesEmptyView
import com.jalvovel.newscenter.allstories.view.AllStoriesNoMoreView
import com.jalvovel.newscenter.allstories.view.AllStoriesViewHelper
import com.jalvovel.newscenter.allstories.view.StoriesDiffCallBack
import com.jalvovel.newscenter.uidata.AllStoriesModelConvertUtil
import com.jalvovel.newscenter.uidata.ArticleDataMapper
import com.jalvovel.newscenter.uidata.StoryUIEntity
import com.xiaojinzi.component.impl.service.ServiceManager
import io.reactivex.functions.Consumer

class AllStoriesFragment : ObservableSourceFragment<AllStoriesEvent>(), Consumer<AllStoriesState> {

    private lateinit var mStoriesAdapter: AllStoriesAdapter
    private lateinit var mRefreshLayout: SwipeRefreshLayout
    private lateinit var mBindings: AllStoriesBindings
    /**
     * Keeps the converted story rows between states; each render updates it, and its
     * contentListUIBeanList is what the adapter receives.
     */
    private val allStoriesModelConvertUtil = AllStoriesModelConvertUtil()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_all_stories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order matters: the views and adapter must exist before the bindings, the observers
        // and the first load event can reach accept.
        initView(view)
        bindingView()
        subscribeEvent()
        // The first load is sent as a refresh, so the state that comes back replaces the list
        // instead of appending to it.
        loadData(true)
    }

    private fun bindingView() {
        val userContext = getUserContext()
        val newsCenter = RepoNewsCenter(userContext.getCredential())
        val feature = AllStoriesFeature(newsCenter)
        mBindings = AllStoriesBindings(this, feature)
        mBindings.setup(this)
    }

    private fun initView(view: View) {
        // The root of fragment_all_stories is cast directly, so that layout's root must be a
        // SwipeRefreshLayout.
        mRefreshLayout = view as SwipeRefreshLayout
        mRefreshLayout.setOnRefreshListener {
            loadData(true)
        }
        val recyclerView: RecyclerView = view.findViewById(R.id.story_list)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val customColor = Utility.getCustomColor()

        val userContext = getUserContext()
        val applicationSetting = userContext.getApplicationSetting()
        val hideOwner = applicationSetting.isHideOwnerInNewsCenterUI
        val hideDomain = applicationSetting.isHideDomainInNewsCenterUI

        mStoriesAdapter = AllStoriesAdapter(hideOwner, hideDomain)
        // Pulling at the top loads nothing; extra pages come only from the load-more listener at
        // the bottom.
        mStoriesAdapter.setUpFetchEnable(false)

        mStoriesAdapter.setLoadMoreView(
            MyLoadMoreView(
                customColor
            )
        )
        mStoriesAdapter.bindToRecyclerView(recyclerView)
        mStoriesAdapter.setOnLoadMoreListener({
            loadData(false)
        }, recyclerView)
        mStoriesAdapter.setOnItemClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, _: View, position: Int ->
            if (position == 0) {
                return@setOnItemClickListener
            }
            // Opening waits for storage permission, and the item is looked up again when
            // permission is granted; a null item does nothing.
            PermissionUtils.actionWithStoragePerm(activity, object : PermissionCallback {
                override fun granted() {
                    val item = (mStoriesAdapter.getItem(position) as StoryUIEntity?) ?: return
                    // Checks run in order: email templates only show a tip, article V2 items open
                    // the online page through the router service, and anything else opens as a
                    // document.
                    if (item.isEmailTemplate) {
                        Utility.showTipsEmailTemplateNotSupport(context)
                        return
                    }
                    if (item.isArticleV2) {
                        val data = ArticleDataMapper.toViewData(item)
                        ServiceManager.get(IRouterService::class.java)!!.gotoNCArticleOnlinePage(data, activity)
                        return
                    }
                    val task = OpenDocTask(context as BaseActivity)
                    val belongChannelProfileList = item.belongChannelProfileList
                    // The document is opened under the first channel in belongChannelProfileList,
                    // while the whole list is converted and attached to the task as its belong
                    // channels.
                    val channelId = (belongChannelProfileList[0] as BelongChannelProfileListBean).id
                    val doc = DocumentInfo(
                        channelId, item.versionId,
                        item.profileFullPath,
                        SearchAppType.NewsCenter
                    )
                    task.belongChannels =
                        StoryModelConverter.convertToProfileEntities(belongChannelProfileList!!)
                    task.execute(doc)

                }
            })

        }

        mStoriesAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
            if (position == 0) {
                return@setOnItemChildClickListener
            }

            val item = (mStoriesAdapter.getItem(position) as StoryUIEntity?) ?: return@setOnItemChildClickListener

            // Only the share icon is handled; it hands the story's universalLink to another app.
            when (view.id) {
                R.id.share_iv ->
                    AllStoriesViewHelper.openUrlWithThirdApp(activity, item.universalLink)
            }
        }
    }

    private fun loadData(refresh: Boolean) {
        // A refresh (pull, channel change, network recovery or first load) sends PullRefresh;
        // reaching the list end sends LoadedMore.
        onNext(if (refresh) AllStoriesEvent.PullRefresh else AllStoriesEvent.LoadedMore)
    }

    private fun removeNoMoreView() {
        // The footer layout is detached from its parent before removeAllFooterView runs, so a
        // later setFooterView starts without the old no-more view.
        val footerView = mStoriesAdapter.footerLayout
        footerView?.let {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(footerView)
            }
        }
        mStoriesAdapter.removeAllFooterView()
    }


    /**
     * All three observers are bound to viewLifecycleOwner, so they stop once the view is
     * destroyed.
     */
    private fun subscribeEvent() {
        // 添加了channel 应该刷新数据
        getUserContext().getNewsCenter().channelAddedEvent().observe(viewLifecycleOwner,
            Observer {
                // A channel that was added or removed changes which stories belong in the list, so
                // both cases reload from the first page.
                loadData(true)
            })

        // 移除了一个channel,删除相关的story
        getUserContext().getNewsCenter().channelRemovedEvent().observe(viewLifecycleOwner,
            Observer {
                loadData(true)
            })

        SeismicServiceMonitor.networkChangedEvent().observe(viewLifecycleOwner,
            Observer { isHealthy ->
                if (isHealthy && mStoriesAdapter.data.size == 0) {
                    loadData(true)
                }
            })
    }

    override fun accept(state: AllStoriesState) {
        // When direction is set, the spinner follows isLoading and any no-more footer is cleared
        // before new content arrives.
        if (state.direction) {
            mRefreshLayout.isRefreshing = state.isLoading
            removeNoMoreView()
        }

        if (state.isLoading) {
            // A loading state only updates the spinner; lists, errors and paging are handled once
            // loading ends.
            return
        }

        if (state.storyList != null && state.error == null) {
            // Page 0 replaces the whole list. A non-empty result is rebuilt through
            // createStoriesList first. An empty result is stored as it is and the empty view is
            // shown.
            if (state.page == 0) {
                if (state.storyList!!.size > 0) {
                    val newList = AllStoriesModelConvertUtil.createStoriesList(state.storyList)
                    allStoriesModelConvertUtil.updateAllStoriesModelConvertUtil(newList)
                    mStoriesAdapter.setNewData(allStoriesModelConvertUtil.contentListUIBeanList)
                } else {
                    allStoriesModelConvertUtil.updateAllStoriesModelConvertUtil(state.storyList!!)
                    mStoriesAdapter.setNewData(allStoriesModelConvertUtil.contentListUIBeanList)
                    // 显示EmptyView
                    mStoriesAdapter.setEmptyView(AllStoriesEmptyView(context))
                }
            } else {
                // 在网络异常的情况下，使用全部刷新的方式
                if (SeismicServiceMonitor.isServiceAvailable()) {
                    allStoriesModelConvertUtil.updateAllStoriesModelConvertUtil(state.storyList!!)
                    mStoriesAdapter.addData(allStoriesModelConvertUtil.contentListUIBeanList)
                } else {
                    val newList = AllStoriesModelConvertUtil.createStoriesList(state.storyList)
                    allStoriesModelConvertUtil.updateAllStoriesModelConvertUtil(newList)
                    val diffCallback: BaseQuickDiffCallback<Any> =
                        StoriesDiffCallBack(allStoriesModelConvertUtil.contentListUIBeanList)
                    diffCallback.setOldList(mStoriesAdapter.data)
                    mStoriesAdapter.setNewDiffData(diffCallback)
                }
            }
        } else if (state.error != null) {
            // An error shows a toast and is logged remotely, and the empty view appears only when
            // no rows are on screen.
            Utility.showToastForKnownError(state.error, true)

            SMLog.remoteLogger().logError("AllStories", "refreshData failed", state.error!!)

            if (mStoriesAdapter.data.size == 0) {
                // 显示EmptyView
                mStoriesAdapter.setEmptyView(AllStoriesEmptyView(context))
            }
        }

        // While more pages remain, loadMoreComplete allows the next load-more. Otherwise the
        // no-more footer is added once, guarded by footerLayoutCount, and loading more is switched
        // off.
        if (state.hasMore) {
            mStoriesAdapter.loadMoreComplete()
        } else {
            if (mStoriesAdapter.footerLayoutCount == 0) {
                val footerView = AllStoriesNoMoreView(context)
                mStoriesAdapter.setFooterView(footerView)
            }
            mStoriesAdapter.setEnableLoadMore(state.hasMore)
            mStoriesAdapter.loadMoreEnd()
        }
    }

    companion object {
        /**
         * The title comes from a string resource and is upper-cased before setTitle; the lint
         * check is suppressed because uppercase() uses no explicit locale.
         */
        @SuppressLint("DefaultLocale")
        fun create(context: Context): AllStoriesFragment {
            val fragment = AllStoriesFragment()
            // 配置标题
            val mTitle = context.getString(R.string.news_all_stories).uppercase()
            fragment.setTitle(mTitle)
            return fragment
        }
    }
}
