/*
 * Shows a paged list of stories for one news channel and lets the user subscribe to it or
 * unsubscribe from it. User actions become ChannelStoriesEvent values sent through onNext, and
 * results come back as ChannelStoriesState through accept, which passes them to the list handler
 * or the subscription handler. onCreate must read the intent before it builds views, and it must
 * find the title bar before it builds the feature and starts observers, because later steps read
 * mChannelInfo, mChannelName and mTitleBar. mLoadingLock is shared by the refresh, load-more,
 * startup and network-change triggers, so a new load is skipped while one is running. Channel
 * added and removed events from the news center keep the title-bar subscribe icon in step with
 * other screens.
 */
package com.jalvovel.newscenter.channelstories

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvovia.common.domain.search.SearchAppType
import com.zenvovia.common.permission.PermissionCallback
import com.zenvovia.common.permission.PermissionUtils
import com.zenvovia.common.util.Utility
import com.zenvovia.common.view.MyLoadMoreView
import com.zenvovia.common.view.loading.ImageType
import com.zenvovia.common.view.loading.LoadingProgress
import com.jalvovel.zenvovia.foundation.log.SMLog
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter
import com.jalvovel.zenvovia.repository.newscenter.newapi.ContentListBean
import com.jalvovel.zenvovia.widget.appbar.SimpleTitleBar
import com.jalvovel.docshow.BaseActivity
import com.jalvovel.docshow.ObservableSourceOpenDocActivity
import com.jalvovel.docshow.api.IRouterService
import com.jalvovel.docshow.open.DocumentInfo
import com.jalvovel.docshow.open.GetDocDetailTask
import com.jalvovel.docshow.open.OpenDocTask
import com.jalvovel.newscenter.R
import com.jalvovel.newscenter.StoryModelConverter
import com.jalvovel.newscenter.allstories.view.AllStoriesAdapter
import com.jalvovel.newscenter.allstories.view.AllStoriesNoMoreView
import com.jalvovel.newscenter.allstories.view.AllStoriesViewHelper
import com.jalvovel.newscenter.allstories.view.StoriesDiffCallBack
import com.jalvovel.newscenter.channelstories.flow.ChannelStoriesEvent
import com.jalvovel.newscenter.channelstories.flow.ChannelStoriesState
import com.jalvovel.newscenter.channelstories.view.ChannelStoriesEmptyView
import com.jalvovel.newscenter.uidata.AllStoriesModelConvertUtil
import com.jalvovel.newscenter.uidata.ArticleDataMapper
import com.jalvovel.newscenter.uidata.StoryUIEntity
import com.xiaojinzi.component.impl.service.ServiceManager
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean

class ChannelStoriesActivity : ObservableSourceOpenDocActivity<ChannelStoriesEvent>(
), Consumer<ChannelStoriesState> {
    /**
     * A caller supplies either CHANNEL_INFO alone or both CHANNEL_NAME and CHANNEL_VERSION_ID;
     * these two cases match the two branches of parserIntent.
     */
    companion object {
        @JvmStatic
        val CHANNEL_VERSION_ID = "CHANNEL_VERSION_ID"
        @JvmStatic
        val CHANNEL_NAME = "CHANNEL_NAME"
        @JvmStatic
        val CHANNEL_INFO = "CHANNEL_INFO"

        /**
         * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
         * Activity, such as the application context.
         */
        private fun start(context: Context, intent: Intent) {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun gotoPage(context: Context, channelName: String, channelVersionId: String) {
            start(context, gotoPageIntent(context, channelName, channelVersionId))
        }

        /**
         * Builds the intent from the name and version id without starting it, so the caller can
         * launch it some other way.
         */
        fun gotoPageIntent(context: Context, channelName: String, channelVersionId: String): Intent {
            val intent = Intent(context, ChannelStoriesActivity::class.java)
            intent.putExtra(CHANNEL_NAME, channelName)
            intent.putExtra(CHANNEL_VERSION_ID, channelVersionId)
            return intent
        }

        /**
         * A null context makes this do nothing. The channel is stored as a Serializable extra, and
         * parserIntent reads it back with getSerializableExtra.
         */
        fun gotoPage(context: Context?, channelInfo: EntityChannelInfo) {
            if(context == null) return
            val intent = Intent(context, ChannelStoriesActivity::class.java)
            intent.putExtra(CHANNEL_INFO, channelInfo)
            start(context, intent)
        }
    }

    private lateinit var mStoriesAdapter: AllStoriesAdapter
    private lateinit var mRefreshLayout: SwipeRefreshLayout

    private lateinit var mTitleBar: SimpleTitleBar
    /**
     * mChannelName and mChannelVersionId are set only when the intent has no CHANNEL_INFO. Every
     * reader checks mChannelInfo first, so these lateinit fields are read only when they were set.
     */
    private lateinit var mChannelName: String
    private lateinit var mChannelVersionId: String
    private var mChannelInfo: EntityChannelInfo? = null
    private lateinit var mBindings: ChannelStoriesBindings

    /**
     * Set to true by loadData and cleared only when a ListState with isLoading false arrives.
     */
    private val mLoadingLock = AtomicBoolean(false)

    override fun getPageTitle(): String {
        return if (mChannelInfo != null) {
            mChannelInfo!!.name
        } else {
            mChannelName
        }
    }

    /**
     * The order matters. initView needs mChannelName or mChannelInfo from parserIntent, and
     * subscribeEvent and initData need the adapter and title bar that initView creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parserIntent()
        initView()
        bindingView()
        subscribeEvent()
        initData()
    }

    /**
     * Only events for this page's channel are applied. For example, if the page was opened for
     * version "v1", an event for version "v2" leaves mChannelInfo and the icon unchanged.
     */
    private fun channelEventHandler(channelInfo: EntityChannelInfo){
        val versionId = if (mChannelInfo != null) {
            mChannelInfo!!.channelProfilePublishedVersionId
        } else {
            mChannelVersionId
        }
        if(channelInfo.channelProfilePublishedVersionId == versionId) {
            mChannelInfo = channelInfo
            updateSubscribeState()
        }
    }

    /**
     * When the page was opened by name and version id alone, the profile id passed to the feature
     * is left empty. The repository is built from the current user's credential.
     */
    private fun bindingView(){
        val profilePublishedVersionId: String
        val profileId: String
        if (mChannelInfo != null) {
            profilePublishedVersionId = mChannelInfo!!.channelProfilePublishedVersionId
            profileId = mChannelInfo!!.channelProfileId
        } else {
            profilePublishedVersionId = mChannelVersionId
            profileId = ""
        }
        val feature = ChannelStoriesFeature(profilePublishedVersionId, profileId,
            RepoNewsCenter(userContext.credential))
        mBindings = ChannelStoriesBindings(this, feature)
        mBindings.setup(this)
    }

    /**
     * The first refresh is posted 300 ms later on the title bar's queue. It is skipped if a load
     * has already started, for example after a network-change event.
     */
    private fun initData(){
        mTitleBar.postDelayed({
            if(!mLoadingLock.get()) {
                loadData(true)
            }
        }, 300)
    }

    private fun initView(){
        setContentView(R.layout.activity_channel_stories)
        mTitleBar = findViewById(R.id.view_title_bar)
        updateSubscribeState()
        mRefreshLayout = findViewById(R.id.channel_stories_swiperefresh)
        // A pull while a load is running only stops the spinner, so no second request is sent.
        mRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                if (mLoadingLock.get()) {
                    mRefreshLayout.isRefreshing = false
                } else {
                    loadData(true)
                }
            }
        })
        val recyclerView: RecyclerView = findViewById(R.id.channel_stories_recycler)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        var customColor = Utility.getCustomColor()
        val appSettings = userContext.applicationSetting
        val hideOwnerInUI = appSettings.isHideOwnerInNewsCenterUI
        val hideDomainInUI = appSettings.isHideDomainInNewsCenterUI
        mStoriesAdapter = AllStoriesAdapter(hideOwnerInUI, hideDomainInUI)
        // Pull-up paging at the top is turned off, and the load-more footer uses the app's custom
        // colour.
        mStoriesAdapter.setUpFetchEnable(false)
        mStoriesAdapter.setLoadMoreView(MyLoadMoreView(customColor))
        mStoriesAdapter.bindToRecyclerView(recyclerView)
        // If the "no more" footer is showing, paging is ended at once without a request; otherwise
        // the next page is requested.
        mStoriesAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                val footerLayout = mStoriesAdapter.footerLayout
                if(footerLayout != null && footerLayout.visibility == View.VISIBLE) {
                    mStoriesAdapter.loadMoreEnd(true)
                } else {
                    loadData(false)
                }
            }
        }, recyclerView)
        mStoriesAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Position 0 never opens a story.
                if(position==0){
                    return
                }
                // Storage permission must be granted before any story is opened.
                PermissionUtils.actionWithStoragePerm(activity, object : PermissionCallback {
                    override fun granted() {
                        val uiBean = mStoriesAdapter.getItem(position)
                        if (uiBean != null) {
                            val data = uiBean as StoryUIEntity
                            // Stories are routed in this order: email templates show a
                            // not-supported tip, article-v2 items go to the online article page,
                            // and everything else is opened as a document.
                            if (data.isEmailTemplate) {
                                Utility.showTipsEmailTemplateNotSupport(activity)
                                return
                            }
                            if (data.isArticleV2) {
                                val articleData = ArticleDataMapper.toViewData(data)
                                ServiceManager.get(IRouterService::class.java)!!.gotoNCArticleOnlinePage(articleData, activity)
                                return
                            }
                            val task: GetDocDetailTask = OpenDocTask(activity as BaseActivity)
                            val uiBeanPositionChannels = data.belongChannelProfileList
                            // The document is tied to the first channel in
                            // belongChannelProfileList, so that list must not be empty, or
                            // indexing it throws IndexOutOfBoundsException.
                            val docInfo = DocumentInfo(uiBeanPositionChannels[0].id, data.versionId,
                                data.profileFullPath, SearchAppType.NewsCenter)
                            task.setBelongChannels(StoryModelConverter.convertToProfileEntities(uiBeanPositionChannels))

                            task.execute(docInfo)
                        }
                    }
                })
            }
        })

        // Only the share icon reacts here; it opens the story's universal link in another app.
        mStoriesAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (position == 0)
                    return
                val item = mStoriesAdapter.getItem(position) ?: return
                val storyUIEntity = item as StoryUIEntity
                when (view!!.id) {
                    R.id.share_iv -> AllStoriesViewHelper.openUrlWithThirdApp(activity, storyUIEntity.universalLink)
                }
            }
        })
    }

    /**
     * The lock is released on every finished state, whether it succeeded or failed. When direction
     * is true, the swipe spinner follows isLoading and the no-more footer is hidden so that paging
     * can start again after a refresh.
     */
    private fun listStateHandler(state: ChannelStoriesState.ListState) {
        if(!state.isLoading){
            mLoadingLock.set(false)
        }
        if(state.direction) {
            mRefreshLayout.isRefreshing = state.isLoading
            if (mStoriesAdapter.footerLayout != null) {
                mStoriesAdapter.footerLayout.visibility = View.GONE
            }
        }
        // A channel in the state replaces mChannelInfo, and from then on the title and icon come
        // from it instead of the intent name.
        if(state.channelInfo != null) {
            mChannelInfo = state.channelInfo
            updateSubscribeState()
        }
        // While a load is in progress only the spinner and channel are updated; data, errors and
        // paging wait for the finished state.
        if(state.isLoading){
            return
        }
        if(state.storyList != null && state.error == null) {
            // Page 0 replaces the whole list. A non-empty result is grouped by createStoriesList
            // first; an empty result is passed as it is and the empty view is set.
            if (state.page == 0) {
                if (state.storyList!!.size > 0) {
                    val dataGroupList = AllStoriesModelConvertUtil.createStoriesList(state.storyList as List<ContentListBean>)
                    allStoriesModelConvertUtil.updateAllStoriesModelConvertUtil(dataGroupList)
                    mStoriesAdapter.setNewData(allStoriesModelConvertUtil.contentListUIBeanList)
                } else {
                    allStoriesModelConvertUtil.updateAllStoriesModelConvertUtil(state.storyList!!)
                    mStoriesAdapter.setNewData(allStoriesModelConvertUtil.contentListUIBeanList)
                    mStoriesAdapter.setEmptyView(ChannelStoriesEmptyView(this))
                }
            } else {
                // With the service available, the converted rows of the new page are appended to
                // the adapter.
                if( SeismicServiceMonitor.isServiceAvailable() ) {
                    allStoriesModelConvertUtil.updateAllStoriesModelConvertUtil(state.storyList)
                    mStoriesAdapter.addData(allStoriesModelConvertUtil.contentListUIBeanList)
                }
                else {
                    // service unavailable: diff the rebuilt list against the current data instead of appending
                    val dataGroupList: List<Any> = AllStoriesModelConvertUtil.createStoriesList(state.storyList as List<ContentListBean>)
                    allStoriesModelConvertUtil.updateAllStoriesModelConvertUtil(dataGroupList)
                    // The diff compares the rebuilt list with the adapter's current rows, so only
                    // changed rows are updated.
                    var allStoriesDiffCallBack = StoriesDiffCallBack(allStoriesModelConvertUtil.contentListUIBeanList)
                    allStoriesDiffCallBack.setOldList(mStoriesAdapter.data)
                    mStoriesAdapter.setNewDiffData(allStoriesDiffCallBack)
                }
            }
        } else if (state.error != null) {
                // The error is shown and logged remotely. The empty view is set only when no rows
                // exist, so stories that are already shown stay visible after a failed page.
                Utility.showToastForKnownError(state.error, true);
                SMLog.remoteLogger().logError("ChannelStories", "refreshData failed", state.error!!)
                if (mStoriesAdapter.data.size == 0) {
                    mStoriesAdapter.setEmptyView(ChannelStoriesEmptyView(this))
                }
        }
        // When no more pages exist, load-more is turned off and the footer is shown. The footer
        // view is added only when none exists, so repeated end states never stack footers.
        if(state.hasMore){
            mStoriesAdapter.loadMoreComplete()
        } else {
            mStoriesAdapter.setEnableLoadMore(state.hasMore)
            mStoriesAdapter.loadMoreEnd()
            if(mStoriesAdapter.footerLayout != null) {
                mStoriesAdapter.footerLayout.visibility = View.VISIBLE
            } else {
                if(mStoriesAdapter.footerLayoutCount == 0) {
                    mStoriesAdapter.setFooterView(AllStoriesNoMoreView(this))
                }
            }
        }
    }

    /**
     * The lock is set before the event is sent, so a state that arrives quickly still finds it set
     * and can clear it.
     */
    private fun loadData(refresh: Boolean){
        mLoadingLock.set(true)
        onNext(if(refresh) ChannelStoriesEvent.PullRefresh else ChannelStoriesEvent.LoadedMore)
    }

    /**
     * Holds the converted rows; after each update, contentListUIBeanList holds the rows built from
     * the latest input.
     */
    private var allStoriesModelConvertUtil = AllStoriesModelConvertUtil()

    /**
     * Without CHANNEL_INFO, both string extras are required; if either is missing, the !! throws a
     * NullPointerException.
     */
    private fun parserIntent(){
        val channelInfo = intent.getSerializableExtra(CHANNEL_INFO)
        if(channelInfo == null) {
            mChannelName = intent.getStringExtra(CHANNEL_NAME)!!
            mChannelVersionId = intent.getStringExtra(CHANNEL_VERSION_ID)!!
        } else {
            mChannelInfo = channelInfo as EntityChannelInfo
        }
    }

    /**
     * Added and removed events both go to channelEventHandler, because each event carries the
     * channel's current isSubscribed flag.
     */
    private fun subscribeEvent(){
        userContext.newsCenter.channelAddedEvent().observe(lifecycleOwner, Observer { channelInfo ->
            channelEventHandler(channelInfo)
        })

        userContext.newsCenter.channelRemovedEvent().observe(lifecycleOwner, Observer { channelInfo ->
            channelEventHandler(channelInfo)
        })

        // After a network change, the list is reloaded only when the value is true, the adapter
        // has no rows and no load is running.
        SeismicServiceMonitor.networkChangedEvent().observe(lifecycleOwner, Observer {
            if (it!! && (mStoriesAdapter.data.size == 0)) {
                if(!mLoadingLock.get()){
                    loadData(true)
                }
            }
        })
    }

    /**
     * The subscribe icon and its click listener are set only for channels that are not
     * auto-subscribed; an auto-subscribed channel shows just its title. The icon is tinted with a
     * multiply filter each time it is set.
     */
    private fun updateSubscribeState() {
        if (mChannelInfo == null) {
            mTitleBar.setTitle(mChannelName)
        }  else{
            mTitleBar.setTitle(mChannelInfo!!.name)
            if (!mChannelInfo!!.isAutoSubscribed) {
                if (mChannelInfo!!.isSubscribed) {
                    mTitleBar.setRightImage(R.mipmap.newscenter_channel_added)
                } else {
                    mTitleBar.setRightImage(R.mipmap.newscenter_channel_stories_add)
                }
                mTitleBar.rightImage.drawable.setColorFilter(Color.parseColor("#555555"), PorterDuff.Mode.MULTIPLY)
                mTitleBar.setRightIconClickListener(View.OnClickListener { v: View? -> changeScribeState() })
            }
        }
    }

    /**
     * Unsubscribing needs confirmation in a dialog, but subscribing sends its event at once. This
     * is reachable only from the icon, which exists only when mChannelInfo is set.
     */
    private fun changeScribeState(){
        if(mChannelInfo!!.isSubscribed){
            onUnSubscribeClick()
        }else {
            onNext(ChannelStoriesEvent.SubscribeChannel)
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. Choosing yes shows a loading overlay,
     * and subscribeStateHandler dismisses that overlay.
     */
    @SuppressLint("DefaultLocale")
    private fun onUnSubscribeClick() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        var message: String = getString(R.string.news_center_channels_unsubscribe)
        // The channel name is upper-cased before it is put into the format string.
        val title = (if (mChannelInfo != null) mChannelInfo!!.name.uppercase() else mChannelName)
        message = String.format(message, title)
        builder.setMessage(message)
        builder.setPositiveButton(
            getString(R.string.prompt_yes_button)
        ) { dialog, which ->
            LoadingProgress.showLoadingProgress(this, ImageType.STATICIMAGE);
            unSubscribeChannel()
        }
        builder.setNegativeButton(
            getString(R.string.prompt_no_button)
        ) { dialog, which ->
            dialog.dismiss()
        }

        var alertDialog: AlertDialog = builder.create()
        var customColor = Utility.getCustomColor()
        // AlertDialog creates its buttons only when shown, so getButton is called after show.
        alertDialog.show()
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(customColor);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(customColor);
    }

    private fun unSubscribeChannel(){
        onNext(ChannelStoriesEvent.UnsubscribeChannel)
    }

    /**
     * The local isSubscribed flag always follows the state, even after a failure, and then the
     * icon is redrawn. On success the channel is posted to the shared added or removed event; this
     * page also observes that event, so channelEventHandler applies the same channel a second
     * time.
     */
    private fun subscribeStateHandler(state: ChannelStoriesState.SubscribeState){
        if(LoadingProgress.isShowing()) {
            LoadingProgress.dismissLoadingProgress();
        }
        mChannelInfo!!.isSubscribed = state.isSubscribed
        updateSubscribeState()
        if (state.isSubscribed) {
            if (state.stateChangeResult) {
                var toastText = getString(R.string.news_center_channel_subscribe)
                toastText = String.format(toastText, mChannelInfo!!.name)
                UIViewUtils.showToast(this, toastText)
                userContext.newsCenter.channelAddedEvent().postValue(mChannelInfo)
            } else {
                var toastText = getString(R.string.news_center_channel_stories_subscribe_failed)
                toastText = String.format(toastText, mChannelInfo!!.name)
                UIViewUtils.showToast(this, toastText)
            }
        } else {
            if (state.stateChangeResult) {
                var toastText = getString(R.string.news_center_channel_unsubscribe)
                toastText = String.format(toastText, mChannelInfo!!.name)
                UIViewUtils.showToast(this, toastText)
                userContext.newsCenter.channelRemovedEvent().postValue(mChannelInfo)
            } else {
                var toastText = getString(R.string.news_center_channel_stories_unsubscribe_failed)
                toastText = String.format(toastText, mChannelInfo!!.name)
                UIViewUtils.showToast(this, toastText)
            }
        }
        // Errors are handled apart from the subscribed branch, so an error toast can appear
        // together with the failure toast shown above.
        if (state.error != null) {
                Utility.showToastForKnownError(state.error, true);
                SMLog.remoteLogger().logError("ChannelStories", "subscribe state change failed", state.error!!);
                if (mStoriesAdapter.data.size == 0) {
                    mStoriesAdapter.setEmptyView(ChannelStoriesEmptyView(this))
                }
        }
    }

    /**
     * Each state kind has one handler; the list state drives paging and the subscribe state drives
     * the icon and toasts.
     */
    override fun accept(state: ChannelStoriesState) {
        when(state) {
            is ChannelStoriesState.ListState -> listStateHandler(state)
            is ChannelStoriesState.SubscribeState -> subscribeStateHandler(state)
        }
    }
}
