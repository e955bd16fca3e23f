/*
 * Hosts an online article. onCreate reads the NCArticleViewData passed in the intent, puts
 * NCArticleContentViewerFragment in the viewer container, reports the open to New Relic and as
 * content-view events, and loads the favorite state and universal link through RepoZenvoVia. A
 * ScrollContentLayout bottom sheet holds tab pages: details and reviews, or reviews only,
 * depending on a feature flag. The sheet is built lazily once the window has focus or after a
 * rotation, and the calculate flag acts as a one-shot latch for that build. Scroll progress is
 * kept in progress and passed to the tab fragments so they reposition, and keyboard, tab and close
 * events act on the sheet according to it. The favorite button swaps its click handler after each
 * successful call, and the universal link callbacks show toasts or open a document or folder.
 */
package com.jalvovel.docshow.article

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenvovia.common.app.SeismicApp
import com.zenvovia.common.featureflag.FeatureFlagManager
import com.zenvovia.common.keyboard.SoftKeyBoardListener
import com.zenvovia.common.model.DataMapper
import com.zenvovia.common.model.DocShowViewData
import com.zenvovia.common.model.DocumentTypeV1
import com.zenvovia.common.model.FolderType
import com.zenvovia.common.model.ViewBindDataDoc
import com.zenvovia.common.newrelic.NewRelicUtils
import com.zenvovia.common.newrelic.model.OpenDocEntity
import com.zenvovia.common.podcasting.service.AudioPlayer
import com.zenvovia.common.util.KeyBoardUtils
import com.zenvovia.common.util.Utility
import com.zenvovia.common.view.ContentListViewType
import com.zenvovia.common.view.KeyBoardHeightProvider
import com.zenvovia.common.view.expandable.ExpandDescriptionView
import com.zenvovia.common.view.loading.LoadingProgress
import com.zenvovia.common.view.tab.adapter.TabFragmentAdapter
import com.newrelic.agent.android.instrumentation.Instrumented
import com.jalvovel.zenvovia.foundation.util.BitmapUtils
import com.jalvovel.zenvovia.foundation.util.ScreenUtil
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.gateway.DocumentType
import com.jalvovel.zenvovia.gateway.datamodel.DocNode
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.SMTheme
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter
import com.jalvovel.zenvovia.widget.EllipsizeTextView
import com.jalvovel.zenvovia.widget.StatusBarLifeCycleObserver
import com.jalvovel.zenvovia.widget.scroll.ScrollContentLayout
import com.jalvovel.zenvovia.widget.tab.layout.CustomerTabLayout
import com.jalvovel.docshow.BaseActivity
import com.jalvovel.docshow.BaseViewerFragment
import com.jalvovel.docshow.R
import com.jalvovel.docshow.article.copylink.ArticleDeliveryMenu
import com.jalvovel.docshow.article.feature.FragmentArticleReviews
import com.jalvovel.docshow.article.feature.FragmentArticleViewInfo
import com.jalvovel.docshow.webview.ISMUniversalLinkOpenCallbackView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.Serializable

/**
 * Implements the viewer fragment's full-screen and favorite callbacks and the universal link
 * callbacks, so the embedded fragment and link handling can drive this screen.
 */
@Instrumented
class NCArticleOnlineContentViewerActivity : BaseActivity(), BaseViewerFragment.FullScreenCallBack, ISMUniversalLinkOpenCallbackView, NCArticleContentViewerFragment.ControlFavorite {

    companion object {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android
         * requires a new task for activities started from a non-Activity context such as the
         * application context.
         */
        private fun start(context: Context, intent: Intent) {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Returns silently for a null context. It shows a connection-lost toast and does not open
         * the screen when SeismicServiceMonitor reports the service unavailable. Otherwise it
         * passes the view data as a Serializable under ARTICLE_INFO, the key onCreate reads back.
         */
        fun gotoPage(context: Context?, viewData: NCArticleViewData) {
            context ?: return

            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(context, context.getString(R.string.error_connection_lost_txt))
                return
            }

            val intent = Intent(context, NCArticleOnlineContentViewerActivity::class.java)
            intent.putExtra("ARTICLE_INFO", viewData as Serializable)
            start(context, intent)
        }
    }

    /**
     * Vertical offset used as the sheet's exit offset and copied into minDistance. syncView seeds
     * it from SeismicApp.exitOffset, and calculateBottomBar replaces it with the measured gap
     * between the two reference views.
     */
    var miniOffset = 0
    /**
     * Milliseconds to wait after a configuration change before laying out the sheet again.
     */
    private val delayTime = 1000
    /**
     * Milliseconds to wait after a window focus change before trying to lay out the sheet.
     */
    private val normalDelayTime = 500
    /**
     * Blur radius passed to BitmapUtils.blur for the grey circle backgrounds.
     */
    private val blurRadius = 8
    /**
     * Height of the collapsed sheet (48dp plus the status bar height), set in
     * calculatorViewHeight. It is also used as the offset for the Dc toasts.
     */
    private var viewHeight: Int = 0
    private var screenHeight: Int = 0
    /**
     * Half the screen height, computed in calculator and passed with minDistance to
     * resetViewLocation of the tab fragments.
     */
    private var distance = 0
    private var minDistance = 0
    /**
     * Last shift handed to the tab fragments: half the screen height times progress.
     */
    private var scrollDistance = 0
    /**
     * Latest sheet scroll progress. The tab and keyboard listeners treat exactly 1f as the state
     * to act on; negative values are stored but not forwarded.
     */
    private var progress = 0f
    /**
     * One-shot latch. It is set true in onCreate and after a rotation, and cleared by
     * showContentToolBar once the sheet has been built, so repeated focus changes do not rebuild
     * the tabs.
     */
    private var calculate = false

    private var articleDescription: ExpandDescriptionView? = null

    // Landscape to Portrait identification
    private var landscapeToPortrait = false
    /**
     * Set by the viewer fragment through isFullScreen.
     */
    private var zipFullScreen = false

    private lateinit var articleViewModel: NCArticleViewData
    /**
     * Link copied by the Copy Link menu entry. checkCopyLink fills it, and while it is empty the
     * More button shadow is hidden.
     */
    private var universalLink = ""

    // Event View
    private lateinit var articleInformationContentShadow: CardView
    private lateinit var articleInformationContent: ImageView
    private lateinit var articleInformationIcon: ImageView
    private lateinit var articleFavoriteContentShadow: CardView
    private lateinit var articleFavoriteContent: ImageView
    private lateinit var articleFavoriteIcon: ImageView
    private lateinit var articleMoreContentShadow: CardView
    private lateinit var articleMoreContent: ImageView
    private lateinit var articleMoreIcon: ImageView

    private lateinit var articleTabLayout: CustomerTabLayout
    private lateinit var articleViewPager: ViewPager
    private lateinit var articleScrollContent: ScrollContentLayout
    private lateinit var articleScroll: LinearLayout
    private lateinit var closeArticleViewer: ImageView
    /**
     * Views whose window positions give the exit offset in calculateBottomBar. They are nullable
     * so that the calculation can bail out when either is missing.
     */
    private var referencePoint: View? = null
    private var referencePointTop: View? = null
    private lateinit var closeArticlePager: ImageView

    private lateinit var articleFormatIcon: ImageView
    private lateinit var articleFileName: EllipsizeTextView

    private var provider: KeyBoardHeightProvider? = null

    /**
     * Created only by the details-and-reviews builder, so it stays null on the reviews-only
     * layout.
     */
    private var articleViewInfo: FragmentArticleViewInfo? = null
    /**
     * Assigned by both scroll page builders, so any use must come after showBottomBar has run;
     * syncViewScrollContent checks isInitialized before wiring it.
     */
    private lateinit var articleReviews: FragmentArticleReviews


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newcenter_article_online_content_viewer)

        // Cast without a check; gotoPage always puts this extra under the same key.
        articleViewModel = intent.getSerializableExtra("ARTICLE_INFO") as NCArticleViewData

        // The article content is shown by NCArticleContentViewerFragment, which calls back into
        // isFavorite and isFullScreen.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_doc_viewer, NCArticleContentViewerFragment.newInstance(articleViewModel))
        }.commit()

        title = articleViewModel.docName

        // Arms the latch so that the first showContentToolBar(true) builds the sheet.
        calculate = true
        // syncView binds the views that checkCopyLink's callback and the favorite callbacks write
        // to, so it must run before them.
        syncView()
        checkCopyLink()

        reportOpenDocToNewRelic(articleViewModel)

        //  Report Show Doc Content Event
        val viewData = DocShowViewData()
        viewData.belongChannels = articleViewModel.belongChannels
        viewData.name = articleViewModel.docName
        viewData.productType = SeismicProductType.NewsCenter
        viewData.documentId = articleViewModel.documentId
        viewData.versionId = articleViewModel.versionId
        postContentViewEvent(viewData)

        // documentType is set only after the first post. postContentViewEvent therefore sees the
        // object without a type, and postContentViewEventV3 sees ARTICLE.
        viewData.documentType = DocumentType.ARTICLE
        postContentViewEventV3(viewData)

        // Registered last, after the sheet view it touches has been bound.
        syncKeyBoardListener()
    }

    /**
     * Reports the open as a NewsCenter document of type PAGE, with the version id, the document
     * name and a fixed label for online articles.
     */
    private fun reportOpenDocToNewRelic(data: NCArticleViewData) {
        //New Relic
        NewRelicUtils.getInstance().reportOpenDoc(OpenDocEntity(
            SeismicProductType.NewsCenter.name,
            data.versionId,
            data.docName,
            DocumentTypeV1.PAGE.name,
            "NewsCenter/ArticleV2/Online"))
    }

    /**
     * scroll Listener
     */
    var scrollChangedListener: ScrollContentLayout.OnScrollChangedListener = object : ScrollContentLayout.OnScrollChangedListener {
        // No action on child scroll; only progress and the final status are handled.
        override fun onChildScroll(top: Int) {

        }

        // Forwards the sheet position to both tab fragments. With viewHeight 200, screenHeight
        // 2000 and progress 0.5, calculateMaxH is 200 × 0.5 = 100 and scrollDistance is 0.5 × 2000
        // × 0.5 = 500.
        override fun onScrollProgressChanged(currentProgress: Float) {
            progress = currentProgress
            // Negative progress is saved but not forwarded to the fragments.
            if (currentProgress < 0) {
                return
            }

            val calculateMaxH = (viewHeight * (1 - progress)).toInt()
            scrollDistance = (0.5 * screenHeight * currentProgress).toInt()
            articleViewInfo?.changeViewLocation(scrollDistance, calculateMaxH)
            // articleReviews is lateinit; this listener is attached only in syncDcContentState,
            // after a page builder has assigned it.
            articleReviews.changeViewLocation(scrollDistance, calculateMaxH)
        }

        // Shows the normal information icon on a blurred grey circle when the sheet exits, and the
        // pressed icon on a white circle when it settles open or closed.
        override fun onScrollFinished(currentStatus: ScrollContentLayout.Status) {
            if (currentStatus == ScrollContentLayout.Status.EXIT) {
                dcIconStatus(articleInformationIcon, R.mipmap.dc_information_normal, articleInformationContent, R.mipmap.dc_gary_circle)
            }

            if (currentStatus == ScrollContentLayout.Status.OPENED) {
                dcIconStatus(articleInformationIcon, R.mipmap.dc_information_presed, articleInformationContent, R.mipmap.dc_white_circle)
            }

            if (currentStatus == ScrollContentLayout.Status.CLOSED) {
                dcIconStatus(articleInformationIcon, R.mipmap.dc_information_presed, articleInformationContent, R.mipmap.dc_white_circle)
            }
        }
    }

    /**
     * check same tab
     */
    fun onTabSelectedListener(viewPager: ViewPager): CustomerTabLayout.OnTabSelectedListener {
        // Selection and reselection re-sync the fragments only when progress is exactly 1f. Each
        // fragment is reset to distance and minDistance, then shifted by the current
        // scrollDistance with a zero max height.
        return object : CustomerTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: CustomerTabLayout.Tab) {
                if (progress == 1f) {
                    articleViewInfo?.resetViewLocation(distance, minDistance)
                    articleViewInfo?.changeViewLocation(scrollDistance, 0)
                }

                if (progress == 1f) {
                    articleReviews.resetViewLocation(distance, minDistance)
                    articleReviews.changeViewLocation(scrollDistance, 0)
                }
            }

            override fun onTabUnselected(tab: CustomerTabLayout.Tab) {
            }

            override fun onTabSelected(tab: CustomerTabLayout.Tab) {
                // Switches the pager page before repositioning the fragments.
                viewPager.currentItem = tab.position

                if (progress == 1f) {
                    articleViewInfo?.resetViewLocation(distance, minDistance)
                    articleViewInfo?.changeViewLocation(scrollDistance, 0)
                }

                if (progress == 1f) {
                    articleReviews.resetViewLocation(distance, minDistance)
                    articleReviews.changeViewLocation(scrollDistance, 0)
                }
            }
        }
    }

    /**
     * Delivery menu show
     */
    private fun deliveryMenuShow() {
        // Moves the sheet to its exit state while the delivery menu is open, and does nothing if
        // it is already exited.
        if (articleScrollContent.currentStatus != ScrollContentLayout.Status.EXIT) {
            articleScrollContent.setToExit()
        }
    }

    /**
     * Delivery Panel
     */
    private fun deliveryPanel() {
        val supportFragmentManager = supportFragmentManager
        // Opens the delivery menu titled with the document name. The only choice handled puts
        // universalLink on the clipboard as plain text with a null label.
        ArticleDeliveryMenu.newInstance(articleViewModel.docName).apply {
            setArticleMenuInterface(object : ArticleDeliveryMenu.ArticleMenuInterface {
                override fun choiceDelivery(type: String) {
                    val viewer = this@NCArticleOnlineContentViewerActivity
                    // Matching is by the localised label text, so the menu must report exactly the
                    // copy_link string.
                    if (type == viewer.getString(R.string.copy_link)) {
                        val clipBoard: ClipboardManager = viewer.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipBoard.setPrimaryClip(ClipData.newPlainText(null, universalLink))
                        UIViewUtils.showToast(viewer.activity, viewer.getString(R.string.link_was_copied))
                    }
                }
            })
        }.show(supportFragmentManager, "article_delivery")
    }

    /**
     * show bottom bar
     */
    private fun showBottomBar() {
        // Builds the sheet only when ScreenUtil.JudgingHorizontalOrVerticalScreen returns true.
        // With the description flag on, the reviews-only layout is built; with it off, details
        // plus reviews.
        if (ScreenUtil.JudgingHorizontalOrVerticalScreen(this)) {
            // blockingFirst waits on the calling thread for the flag's first value.
            if (FeatureFlagManager.get().enableNCDescription().blockingFirst()) {
                syncNCNoDescriptionScrollPage()
            } else {
                syncNCDescriptionScrollPage()
            }
        }
    }

    /**
     * calculate bottom bar
     */
    private fun calculateBottomBar() {
        // If either reference view is missing, miniOffset stays unchanged and nothing is built.
        if (referencePoint == null || referencePointTop == null) return

        val referencePointLocation = IntArray(2)
        val referencePointTopLocation = IntArray(2)

        referencePoint!!.getLocationInWindow(referencePointLocation)
        referencePointTop!!.getLocationInWindow(referencePointTopLocation)

        // The exit offset is the vertical gap between the two reference views. For example, a
        // reference point at y 1800 and the top one at y 200 give 1600.
        miniOffset = referencePointLocation[1] - referencePointTopLocation[1]
        showBottomBar()
    }

    /**
     * un visible Bottom Bar
     */
    private fun unVisibleArticleBar() {
        // Hides and exits the sheet so it can be rebuilt from fresh measurements after the
        // configuration change.
        articleScrollContent.apply {
            visibility = View.GONE
            setToExit()
            destroyDrawingCache()
        }
    }

    /**
     * Landscape show Bottom Bar
     */
    private fun showContentToolBar(show: Boolean) {
        // Builds only once per arming of the latch and only when the window has focus.
        // calculateBottomBar measures miniOffset before showBottomBar lays out the sheet with it.
        if (show && calculate) {
            calculateBottomBar()
            calculate = false
        }
    }

    /**
     * Full Screen
     */
    private fun toFullScreen() {
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    private fun exitFullScreen() {
        // Clears only the FULLSCREEN bit from the current window attributes and keeps every other
        // flag, then also clears FLAG_LAYOUT_NO_LIMITS.
        val attr = activity.window.attributes
        attr.flags = attr.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        val window = window
        window?.apply {
            setAttributes(attr)
            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    /**
     * Sync Init View
     */
    private fun syncView() {
        // Binds every lateinit view first; the later methods and listeners rely on these being
        // set.
        articleInformationContentShadow = findViewById(R.id.dc_doc_show_information_content_shadow)
        articleInformationContent = findViewById(R.id.dc_doc_show_information_content)
        articleInformationIcon = findViewById(R.id.dc_doc_show_information_icon)

        closeArticlePager = findViewById(R.id.close_article_pager)

        articleFavoriteContentShadow = findViewById(R.id.dc_doc_show_favorite_content_shadow)
        articleFavoriteContent = findViewById(R.id.dc_doc_show_favorite_content)
        articleFavoriteIcon = findViewById(R.id.dc_doc_show_favorite_icon)

        articleMoreContentShadow = findViewById(R.id.article_more_content_shadow)
        articleMoreContent = findViewById(R.id.article_more_content)
        articleMoreIcon = findViewById(R.id.article_more_icon)

        articleScrollContent = findViewById(R.id.article_scroll_content)
        articleViewPager = findViewById(R.id.article_viewpager)
        articleTabLayout = findViewById(R.id.article_scroll_tab)

        articleFormatIcon = findViewById(R.id.article_format_icon)
        articleFileName = findViewById(R.id.article_file_name)

        articleScroll = findViewById(R.id.article_scroll)
        closeArticleViewer = findViewById(R.id.close_article_viewer)

        referencePoint = findViewById(R.id.reference_point)
        referencePointTop = findViewById(R.id.reference_point_top)

        articleDescription = findViewById(R.id.nc_article_description)

        // Default exit offset until calculateBottomBar measures a real one.
        miniOffset = SeismicApp.instance().exitOffset

        // The description is shown only when the flag is on and the description is neither null
        // nor empty.
        val showDescription = if (FeatureFlagManager.get().enableNCDescription().blockingFirst()) {
            articleViewModel.description.isNullOrEmpty().not()
        } else {
            false
        }

        if (showDescription) {
            articleDescription?.visibility = View.VISIBLE
            articleDescription?.apply {
                content = articleViewModel.description
            }

            // The collapse and expand hint takes the theme's custom colour.
            articleDescription?.setHintTextColor(SMTheme.sharedInstance().customColor)
        } else {
            articleDescription?.visibility = View.GONE
        }

        // Favorite loading and click wiring come after view binding, because their callbacks write
        // to the bound views.
        loadFavorite()
        syncEvent()
    }

    /**
     * load FavoriteStatus
     */
    private fun loadFavorite() {
        // Reads document info for the first channel's published version and the article's full
        // path, then maps it to detail info. Its favorite flag is applied on the main thread, and
        // errors are only printed. AutoDispose ends the subscription with the lifecycle.
        // belongChannels must hold at least one entry.
        val repoZenvoVia = RepoZenvoVia(userContext.credential)

        repoZenvoVia.getDocumentInfo(articleViewModel.belongChannels[0].channelProfilePublishedVersionId,
                articleViewModel.fullPath, true)
                .map { DataMapper.toDetailInfo(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(Consumer { entity -> syncFavorite(entity.isFavorite) },
                        Consumer { it.printStackTrace() })
    }

    /**
     * sync Event
     */
    private fun syncEvent() {
        //sync Close Event
        closeArticlePager.setOnClickListener { finish() }

        //Landscape sync Event
        articleInformationContent.setOnClickListener {
            // Tapping information in landscape forces portrait and sets landscapeToPortrait. The
            // rebuild after the rotation then opens the sheet, and onConfigurationChanged later
            // releases the orientation lock.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                landscapeToPortrait = true
            }

            // Stops the window from resizing for the keyboard while the sheet is toggled.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            // Toggles the sheet: it opens from the exit state; from any other state it exits and
            // the keyboard is hidden.
            if (articleScrollContent.currentStatus == ScrollContentLayout.Status.EXIT) {
                articleScrollContent.setToOpen()
            } else {
                articleScrollContent.setToExit()
                KeyBoardUtils.closeKeyboard(this, null)
            }
        }

        //sync More Event
        articleMoreContent.setOnClickListener {
            // Opens the menu, then moves the sheet to its exit state.
            deliveryPanel()
            deliveryMenuShow()
            KeyBoardUtils.closeKeyboard(this, null)
        }

        //sync Close Event
        closeArticleViewer.setOnClickListener {
            // syncViewScrollContent replaces this handler with one that only calls setToExit, so
            // it applies only before the sheet has been built.
            articleScrollContent.scrollToExit()
            KeyBoardUtils.closeKeyboard(this, null)
            articleReviews.hideReviewPage()
        }

        // Returning true consumes every touch on this container, so touches do not reach the views
        // below it.
        articleScroll.setOnTouchListener { _, _ -> true }
    }

    /**
     * keyboard listener
     */
    private fun syncKeyBoardListener() {
        // On both keyboard show and hide, a sheet at progress 1f is moved to its closed state;
        // other progress values leave it alone.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                if (progress == 1f) {
                    articleScrollContent.setToClosed()
                }
            }

            override fun keyBoardHide(height: Int) {
                if (progress == 1f) {
                    articleScrollContent.setToClosed()
                }
            }
        })
    }

    /**
     * Favorite sync Event
     */
    private fun favorite4NewsCenter() {
        // Favorites the article in the first channel. On success it shows a toast offset by
        // viewHeight, reveals the shadow and calls favoriteStatus, which makes the next tap
        // unfavorite. Errors are printed and shown as a known-error toast.
        val content = articleViewModel.belongChannels[0]

        RepoNewsCenter(userContext.credential).run {
            // doFinally re-enables the button after success, error or disposal, after doOnDispose
            // has disabled it.
            favorite(content.channelProfileId, content.channelProfilePublishedVersionId, articleViewModel.documentId, articleViewModel.versionId)
                    .map { true }
                    .doOnDispose { articleFavoriteContent.isEnabled = false }
                    .doFinally { articleFavoriteContent.isEnabled = true }
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@NCArticleOnlineContentViewerActivity)))
                    .subscribe(
                            Consumer {
                                UIViewUtils.showDcToast(activity, getString(R.string.favorite_success), viewHeight)
                                articleFavoriteContentShadow.visibility = View.VISIBLE
                                favoriteStatus()
                            },
                            Consumer {
                                it.printStackTrace()
                                Utility.showToastForKnownError(it, true)
                            }
                    )
        }
    }

    /**
     * un Favorite sync Event
     */
    private fun unFavorite4NewsCenter() {
        // Unlike favorite, this call omits the document id, and its Boolean result is checked.
        // Only true shows the toast and switches to the unfavorited state; false leaves the UI as
        // it is.
        val content = articleViewModel.belongChannels[0]
        RepoNewsCenter(userContext.credential)
                .run {
                    unfavorite(content.channelProfileId, content.channelProfilePublishedVersionId, articleViewModel.versionId)
                            .doOnDispose { articleFavoriteContent.isEnabled = false }
                            .doFinally { articleFavoriteContent.isEnabled = true }
                            .observeOn(AndroidSchedulers.mainThread())
                            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@NCArticleOnlineContentViewerActivity)))
                            .subscribe(
                                    Consumer {
                                        if (it) {
                                            UIViewUtils.showDcToast(activity, getString(R.string.un_favorite_success), viewHeight)
                                            unFavoriteStatus()
                                        }
                                    },
                                    Consumer {
                                        it.printStackTrace()
                                        Utility.showToastForKnownError(it, true)
                                    }
                            )
                }
    }

    /**
     * favorite status
     */
    private fun favoriteStatus() {
        // Shows the favorited icon on a white circle and rebinds the click to unfavorite, so the
        // handler always matches the state shown.
        articleFavoriteIcon.setImageResource(R.mipmap.favorite_icon)
        articleFavoriteContent.setImageResource(R.mipmap.dc_white_circle)
        articleFavoriteContent.isSelected = true
        articleFavoriteContent.setOnClickListener { unFavorite4NewsCenter() }
    }

    /**
     * unFavorite status
     */
    private fun unFavoriteStatus() {
        // The unfavorited state decodes and blurs the grey circle on every call, and rebinds the
        // click to favorite.
        articleFavoriteIcon.setImageResource(R.mipmap.un_favorite_icon)
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.dc_gary_circle)
        articleFavoriteContent.setImageBitmap(BitmapUtils.blur(bitmap, blurRadius))
        articleFavoriteContent.isSelected = false
        articleFavoriteContent.setOnClickListener { favorite4NewsCenter() }
    }

    /**
     *  syncDcContentState
     */
    private fun syncDcContentState() {
        // Measurements come first because setMinOffset uses viewHeight and setExitOffset uses
        // miniOffset.
        calculator()
        calculatorViewHeight()

        articleScrollContent.run {
            setMinOffset(viewHeight)
            // The fully open offset is half the screen, e.g. 2000 px gives 1000.
            setMaxOffset((ScreenUtil.getScreenHeight(this@NCArticleOnlineContentViewerActivity) / 2.0).toInt())
            setExitOffset(miniOffset)
            setIsSupportExit(true)
            visibility = View.VISIBLE
            // #00000000 has zero alpha, so the sheet's own background is transparent.
            setBackgroundColor(Color.parseColor("#00000000"))
            setOnScrollChangedListener(scrollChangedListener)
            setAllowHorizontalScroll(true)
            // The sheet always goes to exit first, and is then opened only when the information
            // tap forced a rotation to portrait.
            setToExit()
            if (landscapeToPortrait) {
                setToOpen()
            } else {
                setToExit()
            }
        }
    }

    /**
     *  calculate
     */
    private fun calculator() {
        // distance is half the screen height, e.g. 2000 gives 1000. minDistance copies miniOffset
        // as measured at this point.
        screenHeight = ScreenUtil.getScreenHeight(this)
        distance = (screenHeight / 2.0).toInt()
        minDistance = miniOffset
    }

    /**
     *  calculateViewHeight
     */
    private fun calculatorViewHeight() {
        // 48dp converted to pixels plus ImmersionBar.getStatusBarHeight(this). At density 3 the first part is 144 px.
        viewHeight = ScreenUtil.dip2px(this, 48f) + ImmersionBar.getStatusBarHeight(this)
    }

    /**
     *  sync DcIconStatus
     */
    private fun dcIconStatus(imageViewIcon: ImageView?, drawableIcon: Int, imageViewContent: ImageView?, drawableContent: Int) {
        // Only the grey circle, matched by resource id, is blurred; any other drawable is set
        // directly. Both views must be non-null.
        imageViewIcon!!.setImageResource(drawableIcon)
        if (drawableContent == R.mipmap.dc_gary_circle) {
            val bitmap = BitmapUtils.blur(BitmapFactory.decodeResource(resources, drawableContent), blurRadius)
            imageViewContent!!.setImageBitmap(bitmap)
        } else {
            imageViewContent!!.setImageResource(drawableContent)
        }
    }

    /**
     * sync Favorite status
     */
    private fun syncFavorite(isFavorite: Boolean) {
        // Called from loadFavorite and from the viewer fragment through isFavorite. It makes the
        // favorite button visible and picks the state, which also decides the click action.
        articleFavoriteContentShadow.visibility = View.VISIBLE
        if (isFavorite) {
            favoriteStatus()
        } else {
            unFavoriteStatus()
        }
    }

    /**
     * Go to scroll page
     */
    private fun syncViewScrollContent(fragmentArray: MutableList<Fragment>, tabText: IntArray) {
        // Replaces the close handler set in syncEvent; once the tabs exist, closing only exits the
        // sheet.
        closeArticleViewer.setOnClickListener { articleScrollContent.setToExit() }
        // Fragments go to TabFragmentAdapter in list order, so each tabText entry must line up by
        // index with fragmentArray.
        articleViewPager.adapter = TabFragmentAdapter(supportFragmentManager, fragmentArray)
        articleTabLayout.run {
            setupWithViewPager(articleViewPager)
            setOnTabSelectedListener(onTabSelectedListener(articleViewPager))
            // add page change listener, make tabs follow view pager changes
            articleViewPager.addOnPageChangeListener(CustomerTabLayout.TabLayoutOnPageChangeListener(articleTabLayout))

            for (i in tabText.indices) {
                // The ?. skips any index with no tab.
                getTabAt(i)?.setText(tabText[i])
            }

            setCustomerTabDisplayNum(tabText.size)
            setSelectedTabIndicatorColor(SMTheme.sharedInstance().customColor)

            // Centred fixed tabs are used for two or more pages, filling scrollable tabs for a
            // single page.
            if (fragmentArray.size > 1) {
                tabGravity = CustomerTabLayout.GRAVITY_CENTER
                tabMode = CustomerTabLayout.MODE_FIXED
            } else {
                tabGravity = CustomerTabLayout.GRAVITY_FILL
                tabMode = CustomerTabLayout.MODE_SCROLLABLE
            }
        }

        // Sheet offsets, listener and initial state are set only once the tabs exist.
        syncDcContentState()

        if (this::articleReviews.isInitialized) {
            // A write-review request from the reviews page moves the sheet to its closed state.
            articleReviews.setReviewInterface(object : FragmentArticleReviews.ReviewInterface {
                override fun showWriteReviewsPage() {
                    articleScrollContent.setToClosed()
                }
            })
        }

        // Also sets the background drawable's alpha to 0.
        articleScrollContent.background.alpha = 0
    }

    /**
     * Go to scroll page for description
     */
    private fun syncNCDescriptionScrollPage() {
        // Two pages, details first and reviews second, matching the order of the tab labels.
        val fragmentArray = mutableListOf<Fragment>()

        articleViewInfo = FragmentArticleViewInfo.newInstance(articleViewModel.description)
        // Both fragments use the first channel, so belongChannels must not be empty.
        articleReviews = FragmentArticleReviews.newInstance(articleViewModel.belongChannels[0].channelProfilePublishedVersionId, articleViewModel.versionId)

        fragmentArray.add(articleViewInfo!!)
        fragmentArray.add(articleReviews)

        syncViewScrollContent(fragmentArray, intArrayOf(R.string.details_tip, R.string.review_tip))
        articleFileName.text = articleViewModel.docName
    }

    /**
     * Go to scroll page for no description
     */
    private fun syncNCNoDescriptionScrollPage() {
        // Single reviews page; with one fragment the tab layout uses fill gravity and scrollable
        // mode.
        val fragmentArray = mutableListOf<Fragment>()
        val repo = articleViewModel.belongChannels[0]
        articleReviews = FragmentArticleReviews.newInstance(repo.channelProfilePublishedVersionId, articleViewModel.versionId)

        fragmentArray.add(articleReviews)

        syncViewScrollContent(fragmentArray, intArrayOf(R.string.review_tip))
        articleFileName.text = articleViewModel.docName
    }

    /**
     * check copyLink
     */
    private fun checkCopyLink() {
        // Requests document info, passing the current service availability, and maps it to a
        // universal link that is stored for Copy Link. The More button shadow is shown only for a
        // non-empty link. Failures are only printed and leave its visibility unchanged.
        RepoZenvoVia(userContext.credential).run {
            getDocumentInfo(articleViewModel.belongChannels[0].channelProfilePublishedVersionId, articleViewModel.fullPath, SeismicServiceMonitor.isServiceAvailable())
                    .map { DataMapper.fileToUniversalLink(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@NCArticleOnlineContentViewerActivity)))
                    .subscribe(Consumer {
                        universalLink = it
                        articleMoreContentShadow.visibility = if (TextUtils.isEmpty(universalLink)) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }, Consumer { it.printStackTrace() })
        }
    }

    /**
     * The title was set to the document name in onCreate.
     */
    override fun getPageTitle(): String? = title?.toString()

    /**
     * Does nothing more when articleViewModel is not yet set. Otherwise it leaves full screen,
     * hides the sheet, re-arms the latch and rebuilds the sheet after delayTime.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        KeyBoardUtils.closeKeyboard(this, null)
        StatusBarLifeCycleObserver.initStatusBar(this)
        if (this::articleViewModel.isInitialized) {
            exitFullScreen()
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // After a forced switch to portrait, the orientation lock is released after the
                // delay and the flag is cleared.
                if (landscapeToPortrait) {
                    //delay Time 5000
                    Handler().postDelayed({
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        landscapeToPortrait = false
                    }, 5000L)
                }
            }

            unVisibleArticleBar()

            // Re-arming calculate lets the delayed showContentToolBar rebuild the sheet with new
            // measurements.
            calculate = true
            //delay Time for update ld
            Handler().postDelayed({
                showContentToolBar(true)
            }, delayTime.toLong())
        }
    }

    /**
     * Each focus change schedules an attempt; only a gain of focus with the latch armed actually
     * builds the sheet.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //delay Time for update ld
        Handler().postDelayed({
            showContentToolBar(hasFocus)
        }, normalDelayTime.toLong())
    }

    override fun onResume() {
        super.onResume()

        val audioPlayer = AudioPlayer.get()
        // When the audio player bar is showing, the sheet is rebuilt on every resume regardless of
        // the latch, and the page builders create new fragment instances.
        if (audioPlayer.isShowingBar()) {
            showBottomBar()
        }
    }

    override fun isFullScreen(isFullScreen: Boolean) {
        zipFullScreen = isFullScreen
    }

    /**
     * The viewer fragment reports the favorite state here, through the same path as loadFavorite.
     */
    override fun isFavorite(favorite: Boolean) {
        syncFavorite(favorite)
    }

    /**
     * Returns false for an error or a null node, after dismissing loading. An error shows the
     * connection-lost text when offline, or the error text otherwise; a null node shows
     * open_universal_link_failed. A non-null node opens through ViewBindDataDoc with its download
     * status and returns true.
     */
    override fun onOpenDocNodeWithPossibleErrorMsg(node: DocNode?, error: String?): Boolean {
        if (error != null) {
            LoadingProgress.dismissLoadingProgress()
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showDcToast(this, getString(R.string.error_connection_lost_txt), viewHeight)
            } else {
                UIViewUtils.showDcToast(this, error, viewHeight)
            }
            return false
        } else if (node != null) {
            val docNodeViewBinder = ViewBindDataDoc(node)
            openDocNode(docNodeViewBinder, docNodeViewBinder.downloadStatus)
        } else {
            LoadingProgress.dismissLoadingProgress()
            UIViewUtils.showDcToast(this, getString(R.string.open_universal_link_failed), viewHeight)
            LoadingProgress.dismissLoadingProgress()
            return false
        }
        return true
    }

    /**
     * Handles errors the same way as the document callback, but returns nothing. A folder node
     * opens the sub-folder list in listOnly mode with its id, path, name and folder type.
     */
    override fun openFolderNodeV2(node: FolderNode?, folderType: FolderType?, error: String?) {
        if (error != null) {
            LoadingProgress.dismissLoadingProgress()
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showDcToast(this, getString(R.string.error_connection_lost_txt), viewHeight)
            } else {
                UIViewUtils.showDcToast(this, error, viewHeight)
            }
        } else if (node == null) {
            LoadingProgress.dismissLoadingProgress()
            UIViewUtils.showDcToast(this, getString(R.string.open_universal_link_failed), viewHeight)
            LoadingProgress.dismissLoadingProgress()
        } else {
            intentToSubFolderActivity(ContentListViewType.listOnly, node.id, node.fullPath, node.name, folderType, false)
        }
    }
}
