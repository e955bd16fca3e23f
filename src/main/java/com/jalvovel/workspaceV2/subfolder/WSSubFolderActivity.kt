/*
 * Activity that shows one workspace folder. It reads a WSSubFolderVO from the intent and builds a
 * title bar, a floating add menu and, for non-root folders, a bottom scroll panel, then hosts a
 * FragmentDataList for the item list. It emits WSSubFolderEvent values through a PublishSubject as
 * an Rx ObservableSource and receives WSState replies in accept. If the space id is unknown, it
 * first sends RefreshUserSpace; the RefreshItemLocationState reply sets spaceId, adds the fragment
 * and requests permissions, and the GetPermissionsState reply fills permissionList and builds the
 * bottom panel and menu. The panel height depends on the top-level MINI_OFFSET and
 * TEMP_MINI_OFFSET values, which change with the audio player bar.
 */
package com.jalvovel.workspaceV2.subfolder

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zenvovia.common.CommonActions
import com.zenvovia.common.logtrack.UserActionLogger
import com.zenvovia.common.podcasting.service.AudioPlayer
import com.zenvovia.common.util.Utility
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvovel.zenvovia.business.SubFolderNavigationManager
import com.jalvovel.zenvovia.foundation.util.ScreenUtil
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolder
import com.jalvovel.zenvovia.widget.appbar.SimpleTitleBar
import com.jalvovel.zenvovia.widget.dialog.AlertConfirmListener
import com.jalvovel.zenvovia.widget.dialog.CommonDialog
import com.jalvovel.zenvovia.widget.library.FloatingActionMenu
import com.jalvovel.zenvovia.widget.library.SubActionButton
import com.jalvovel.zenvovia.widget.library.SubFloatingActionButton
import com.jalvovel.zenvovia.widget.scroll.ScrollContentLayout
import com.jalvovel.zenvovia.workspace.R
import com.jalvovel.docshow.BaseActivity
import com.jalvovel.workspaceV2.ActionPermission
import com.jalvovel.workspaceV2.FragmentDataList
import com.jalvovel.workspaceV2.WsUtils
import com.jalvovel.workspaceV2.binding.WSSubFolderBindings
import com.jalvovel.workspaceV2.event.WSSubFolderEvent
import com.jalvovel.workspaceV2.feature.WSSubFolderFeature
import com.jalvovel.workspaceV2.multiselect.EntityMultiSelect
import com.jalvovel.workspaceV2.multiselect.MultiSelectControllerV2
import com.jalvovel.workspaceV2.multiselect.MultiSelectPageV2
import com.jalvovel.workspaceV2.state.GetPermissionsState
import com.jalvovel.workspaceV2.state.RefreshItemLocationState
import com.jalvovel.workspaceV2.state.WSState
import com.jalvovel.workspaceV2.subfolder.view.WSScrollBar

import io.reactivex.ObservableSource
import io.reactivex.Observer as RxObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

/**
 * Process-wide value shared by every instance. createBottomBar sets it to MINI_OFFSET when the
 * audio bar is showing and to MINI_OFFSET minus 58dp otherwise; onResume and resetUiClosePlayer
 * read it back.
 */
var TEMP_MINI_OFFSET = 0

/**
 * Process-wide exit offset for the scroll panel. createBottomBar measures it from two reference
 * views, resetUiClosePlayer adjusts it, and initScrollContent passes it through dip2px and
 * setExitOffset.
 */
var MINI_OFFSET = 0

/**
 * Open so subclasses can override the protected hooks; every MultiSelectPageV2 call is forwarded
 * to the hosted fragment.
 */
open class WSSubFolderActivity : BaseActivity(), MultiSelectPageV2,
    ObservableSource<WSSubFolderEvent>, Consumer<WSState> {

    private lateinit var binding: WSSubFolderBindings
    private lateinit var feature: WSSubFolderFeature
    private var wsScrollBar: WSScrollBar? = null
    private lateinit var view: View
    private lateinit var docReceiver: BroadcastReceiver
    private var fabActionMenu: FloatingActionMenu? = null
    /**
     * Stays null until the intent supplies permissions or a GetPermissionsState arrives; while it
     * is null, no action menu is built and onWindowFocusChanged skips the bottom bar.
     */
    private var permissionList: ArrayList<ActionPermission>? = null
    /**
     * Comes from the intent or from a RefreshItemLocationState reply; initContentListLayout and
     * the GetPermissions events dereference it with !!, so it must be set first.
     */
    protected var spaceId: String? = null

    /**
     * Assigned only in initContentListLayout, so anything that reads it must run after the content
     * list has been added.
     */
    protected lateinit var fragment: FragmentDataList
    protected lateinit var viewObject: WSSubFolderVO
    protected lateinit var titleBar: SimpleTitleBar
    /**
     * True when contentId equals the workspace root id; root folders get no bottom panel, no
     * copy-link check and a smaller FAB margin.
     */
    private var isRootFolder = false

    /**
     * Single observer for two LiveEventBus keys; it is attached in onResume and detached in
     * onStop.
     */
    private var observer: Observer<Any>? = null

    private lateinit var container: FrameLayout

    /**
     * Set only at the end of registerReceiver, so onDestroy unregisters only what was actually
     * registered.
     */
    private var docReceiverRegistered = false
    /**
     * True from onCreate until the bottom bar is built once, by either the first window focus or
     * the permission reply, so the bar is not created by both paths.
     */
    private var calculate = false

    /**
     * Runs 50 ms after onCreate. Without a space id, it asks for the user space and defers the
     * list; with one, it adds the list at once and requests permissions only if the intent carried
     * none.
     */
    protected open fun prepareContent() {
        if (spaceId == null){
            if(spaceId == null){
                // The reply is handled by dealRefreshUserSpaceState, which sets spaceId, adds the
                // list and then requests permissions.
                onNext(WSSubFolderEvent.RefreshUserSpace(userCredential.tenant, viewObject.contentId))
            }else if(viewObject.permissions == null){
                onNext(WSSubFolderEvent.GetPermissions(userCredential.tenant, spaceId!!, viewObject.contentId))
            }
        }else{
            // The list is added before permissions arrive because initContentListLayout needs only
            // the folder and space ids.
            initContentListLayout()
            if(viewObject.permissions == null){
                onNext(WSSubFolderEvent.GetPermissions(userCredential.tenant, spaceId!!, viewObject.contentId))
            }
        }
    }

    private lateinit var referencePoint : View
    private lateinit var referencePointTop : View

    /**
     * A PublishSubject delivers only to observers already subscribed through subscribe(), so
     * events passed to onNext before any subscription are lost.
     */
    private val source = PublishSubject.create<WSSubFolderEvent>()

    /**
     * Rotates the add icon between 0 and 45 degrees as the menu closes and opens.
     */
    inner class FabListenerAdapter : FloatingActionMenu.MenuStateChangeListener {
        override fun onMenuClosed(menu: FloatingActionMenu) {
            val pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0f)
            // Snapping to the start angle first makes each animation begin from a fixed pose, even
            // if the previous one had not finished.
            addFAB.rotation = 45f
            val animation = ObjectAnimator.ofPropertyValuesHolder(addFAB, pvhR)
            animation.start()
        }

        override fun onMenuOpened(menu: FloatingActionMenu) {
            val layoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                2010, 1280, PixelFormat.TRANSLUCENT)
            layoutParams.gravity = Gravity.LEFT or Gravity.TOP
            layoutParams.y = 0
            layoutParams.x = 0
            addFAB.rotation = 0f
            val pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 45f)
            val animation = ObjectAnimator.ofPropertyValuesHolder(addFAB, pvhR)
            animation.start()
        }
    }

    /**
     * A non-empty commentId marks a folder opened for comments; the panel then starts closed, and
     * the menu is hidden unless the panel is in EXIT.
     */
    private fun openFromUniversalLinkForComments(): Boolean {
        return !TextUtils.isEmpty(viewObject.commentId)
    }

    /**
     * Builds the menu only when permissions are known and include AddFile or AddFolder. initView
     * calls it with the intent's permissions, and dealGetPermissionState calls it again after the
     * server reply.
     */
    protected open fun checkPermissionAndCreateActionMenu() {
        val permissionList = this.permissionList ?: return
        if (permissionList.contains(ActionPermission.AddFile) || permissionList.contains(ActionPermission.AddFolder)) {
            // The workspace-wide upload switch comes from userContext and is checked separately
            // from the folder's AddFile permission.
            createActionMenu(userContext.workspace.canUploadFile(), permissionList.contains(ActionPermission.AddFolder), permissionList.contains(ActionPermission.AddFile))
        }
    }

    private var floatingButton: SubFloatingActionButton? = null
    private lateinit var addFAB: ImageView

    /**
     * Returns false only when both flags are true. Otherwise it shows a blocking dialog and
     * returns true, which tells the caller to stop. For example, canUploadFile true with
     * canAddFile false shows the dialog and returns true. With no activity, it returns true
     * without a dialog.
     */
    private fun checkUploadEnable(canUploadFile: Boolean, canAddFile: Boolean): Boolean {
        val activity = getActivity()
        if (activity != null) {
            if (canUploadFile && canAddFile) {
                return false
            }
            val dialog = CommonDialog.showErrorDialogWithIOSStyle(activity, getString(R.string.warning), getString(R.string.block_upload_in_workspace_msg),
                object : AlertConfirmListener {
                    override fun onConfirmClick2(dialog: Dialog, view: View, s: String) {

                    }
                    override fun onConfirmClick(dialog: Dialog, view: View, s: String) {
                    }

                    // Only cancel does anything: it closes the open menu. The two confirm
                    // callbacks are empty.
                    override fun onCancelClick(dialog: Dialog, view: View, s: String) {
                        fabActionMenu!!.close(true)
                    }
                })
            // The dialog can be dismissed only through its buttons.
            dialog.setCanceledOnTouchOutside(false)
        }
        return true
    }

    /**
     * Creates a fresh add button and a four-item arc menu attached to it, then wires each item to
     * a fragment action.
     */
    private fun createActionMenu(canUploadFile: Boolean, canAddFolder: Boolean,
                                 canAddFile: Boolean) {
        // A new ImageView is created on every call, and the rotation animations in
        // FabListenerAdapter target this latest instance.
        addFAB = ImageView(this).apply { setImageResource(R.mipmap.fab) }
        val subactionSIZE = resources.getDimensionPixelSize(R.dimen.fab_sub_action_button_size)
        floatingButton = SubFloatingActionButton.Builder(getActivity()!!)
            .setContentView(addFAB)
            .setBackgroundDrawable(resources.getDrawable(R.drawable.fab_bg))
            .setPosition(5)
            .build()

        //add fab
        val colors = intArrayOf(
            Utility.getCustomColor()
        )

        // A single empty state set matches every view state, so the custom color tints the button
        // in all states.
        val states = arrayOf(
            intArrayOf()
        )

        floatingButton?.backgroundTintList = ColorStateList(states, colors)

        floatingButton?.let { button ->
            val fabLayoutParams = button.layoutParams as FrameLayout.LayoutParams
            val playController = AudioPlayer.get()
            // Bottom margin in dp: 26 for a root folder without the audio bar, 81 for a root
            // folder with the bar or a sub-folder without it, and 120 for a sub-folder with the
            // bar. This keeps the button above the player bar and the panel.
            val dpBottomSpacing = if (isRootFolder) {
                if (!playController.isShowingBar()) 26 else 80 + 1
            } else {
                if (!playController.isShowingBar()) 80 + 1 else 80 + 40
            }
            fabLayoutParams.setMargins(0, 0, 0, ScreenUtil.dpToPx(dpBottomSpacing))

            button.layoutParams = fabLayoutParams
        }

        // One builder is reused; each build() call creates a separate button around whatever
        // content view was set last.
        val itemBuilder = SubActionButton.Builder(getActivity()!!)
        itemBuilder.setLayoutParams(FrameLayout.LayoutParams(subactionSIZE, subactionSIZE))
        // set the subbuttons
        val iconFolder = ImageView(this)
        val iconFile = ImageView(this)
        val iconPhoto = ImageView(this)
        val iconLink = ImageView(this)

        iconLink.setImageResource(R.mipmap.add_link)
        iconPhoto.setImageResource(R.mipmap.add_camera)
        iconFolder.setImageResource(R.mipmap.add_folder)
        iconFile.setImageResource(R.mipmap.add_file)

        fabActionMenu = FloatingActionMenu.Builder(getActivity())

            .addSubActionView(itemBuilder.setContentView(iconFolder).build())
            .addSubActionView(itemBuilder.setContentView(iconFile).build())
            .addSubActionView(itemBuilder.setContentView(iconLink).build())
            .addSubActionView(itemBuilder.setContentView(iconPhoto).build())
            .attachTo(floatingButton)
            .setStartAngle(-20)
            .setEndAngle(-160)
            .build()

        // When opened for comments, the menu is shown only if the panel is already in EXIT status.
        if (openFromUniversalLinkForComments()) {
            this.setFabVisibility(wsScrollBar?.scrollStatus == ScrollContentLayout.Status.EXIT)
        }

        fabActionMenu?.setStateChangeListener(FabListenerAdapter())

        // Link, file and photo are each gated by checkUploadEnable. Folder is not gated; instead
        // it is disabled when AddFolder is missing.
        iconLink.setOnClickListener {
            if (checkUploadEnable(canUploadFile, canAddFile)) {
                return@setOnClickListener
            }
            fabActionMenu?.close(true)
            fragment.uploadUrl()
        }
        iconFile.setOnClickListener {
            if (checkUploadEnable(canUploadFile, canAddFile)) {
                return@setOnClickListener
            }
            fabActionMenu?.close(true)
            fragment.addContent()
        }
        iconFolder.setOnClickListener {
            UserActionLogger.instance().onUserAction("work_space",
                "tap_work_space_add_folder", null)
            fabActionMenu?.close(true)
            fragment.createFolder()
        }
        iconPhoto.setOnClickListener {
            if (checkUploadEnable(canUploadFile, canAddFile)) {
                return@setOnClickListener
            }
            fabActionMenu?.close(true)
            fragment.showTakePicture()
        }

        // Blocked upload items are only dimmed, not disabled, so a tap still reaches
        // checkUploadEnable and shows its dialog.
        if (canUploadFile && canAddFile) {
            iconLink.setAlpha(1f)
            iconPhoto.setAlpha(1f)
            iconFile.setAlpha(1f)
        } else {
            iconLink.setAlpha(0.3f)
            iconPhoto.setAlpha(0.3f)
            iconFile.setAlpha(0.3f)
        }
        // Folder creation, unlike the upload items, is disabled outright when not allowed.
        if (!canAddFolder) {
            iconFolder.setEnabled(false)
            iconFolder.setAlpha(0.3f)
        } else {
            iconFolder.setEnabled(true)
            iconFolder.setAlpha(1.0f)
        }
    }

    /**
     * On the first focus after onCreate, when permissions are already known from the intent, the
     * bottom bar is built 500 ms later, after layout has placed the reference views. Clearing
     * calculate stops later focus changes and dealGetPermissionState from repeating it.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && calculate && permissionList != null){
            Handler().postDelayed(Runnable {
                if(!isRootFolder) createBottomBar()
            },500)
            calculate = false
        }
    }

    /**
     * The feature and bindings are created before the layout is inflated, and the feature receives
     * the current userContext.
     */
    private fun bindView(){
        feature = WSSubFolderFeature(this.userContext)
        binding = WSSubFolderBindings(this, feature)
        binding.setup(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindView()
        calculate = true
        view = LayoutInflater.from(this).inflate(R.layout.activity_ws_sub_folder,null)
        setContentView(view)
        // parserBundle must run before initView, because the title bar, the root check and the
        // menu all read viewObject and permissionList.
        parserBundle()
        initView()
        registerReceiver()
        // prepareContent is delayed by 50 ms rather than called inline.
        Handler().postDelayed(Runnable {
            prepareContent()
        },50)
    }

    /**
     * The bus observers are attached with observeForever on each resume and removed in onStop.
     * When the audio bar is showing, the FAB margin becomes 120dp and, if an offset was measured
     * earlier, the panel is rebuilt with it.
     */
    override fun onResume() {
        super.onResume()
        LiveEventBus.get<Any>("com.jalvovel.zenvovia.gateway.BC.option_workspace_folder_changed").observeForever(observer!!)
        LiveEventBus.get<Any>("workspace_collaborator_remove_myself").observeForever(observer!!)
        val playController = AudioPlayer.get()
        if (playController.isShowingBar()) {
            floatingButton?.let { button ->
                val fabLayoutParams = button.layoutParams as FrameLayout.LayoutParams
                fabLayoutParams.setMargins(0, 0, 0, ScreenUtil.dip2px(this,120f))
                button.layoutParams = fabLayoutParams
            }
            // A zero TEMP_MINI_OFFSET means no offset has been measured yet, so the panel is left
            // alone.
            if (TEMP_MINI_OFFSET != 0){
                MINI_OFFSET = TEMP_MINI_OFFSET
                initScrollContent()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        LiveEventBus.get<Any>("com.jalvovel.zenvovia.gateway.BC.option_workspace_folder_changed").removeObserver(observer!!)
        LiveEventBus.get<Any>("workspace_collaborator_remove_myself").removeObserver(observer!!)
    }

    /**
     * The same receiver object was registered with both the system and the LocalBroadcastManager,
     * so it is unregistered from both.
     */
    override fun onDestroy() {
        if (docReceiver != null && docReceiverRegistered) {
            unregisterReceiver(docReceiver)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(docReceiver)
        }
        super.onDestroy()
    }

    /**
     * The container must be found before resizeContainer runs. The observer reloads the list and
     * rechecks the copy link when the folder changes. If the user removed themselves, it posts
     * this folder's id on "delete_file" and closes the screen.
     */
    private fun initView(){
        initTitleBarView()
        container = findViewById<FrameLayout>(R.id.content_list_layout)!!
        checkPermissionAndCreateActionMenu()
        observer =  Observer<Any> { t ->
            val message = t.toString()
            if(message == "com.jalvovel.zenvovia.gateway.BC.option_workspace_folder_changed"){
                fragment.loadData(true)
                checkCopyLink()
            }
            else if (message == "workspace_collaborator_remove_myself"){
                val ids = ArrayList<String>()
                ids.add(viewObject.contentId)
                LiveEventBus.get<Any>("delete_file").post(ids)
                finish()
            }
        }

        // Non-root folders reserve a 55dp bottom margin under the list for the scroll panel.
        if(!isRootFolder){
            resizeContainer(55f)

            initBottomBarLayout()
        }
    }

    /**
     * One receiver handles system broadcasts (audio bar status) and a local broadcast (offline
     * status). For the offline status, it refreshes the matching item in the list.
     */
    private fun registerReceiver(){
        docReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (TextUtils.isEmpty(action)) return
                if (action == "audio_bar_status") {
                    resetUiClosePlayer()
                }
                else if(action == "option_offline_status_changed" ){
                    val id = intent.getStringExtra("REMOVE_OFFLINE_CONTENT_ID")
                    // An intent without the content id extra is ignored.
                    if (id != null) {
                        this@WSSubFolderActivity.fragment.refreshWSItemOfflineStatus(id)
                    }
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction(CommonActions.BLOCK_ACTION)
        filter.addAction("audio_bar_status")

        registerReceiver(docReceiver, filter)

        val LocalBroadcastMangerFilter = IntentFilter()
        LocalBroadcastMangerFilter.addAction("option_offline_status_changed")
        LocalBroadcastManager.getInstance(this).registerReceiver(docReceiver, LocalBroadcastMangerFilter)
        docReceiverRegistered = true
    }

    /**
     * MINI_OFFSET is the vertical distance between the two reference views in window coordinates.
     * For example, with y values of 1800 and 300, it is 1500. Without the audio bar,
     * TEMP_MINI_OFFSET is 1500 minus dpToPx(58); with the bar, it is 1500. The panel is then
     * built, and a toast warns if the service is unreachable.
     */
    private fun createBottomBar(){
        val loc1 = IntArray(2)
        val loc2 = IntArray(2)
        referencePoint.getLocationInWindow(loc1)
        referencePointTop.getLocationInWindow(loc2)
        MINI_OFFSET = (loc1[1]-loc2[1])
        val controller = AudioPlayer.get()
        TEMP_MINI_OFFSET = if (controller.isShowingBar()) {
            MINI_OFFSET
        } else {
            MINI_OFFSET - ScreenUtil.dpToPx(58)
        }

        initScrollContent()
        val monitor = SeismicServiceMonitor.isServiceAvailable()
        if(!monitor){
            UIViewUtils.showToast(this,getString(R.string.error_connection_lost_txt))
        }
    }

    /**
     * The panel stays GONE until initScrollContent configures it and makes it visible.
     */
    private fun initBottomBarLayout(){
        referencePoint = findViewById<View>(R.id.reference_point)!!
        referencePointTop = findViewById<View>(R.id.reference_point_top)!!
        wsScrollBar = findViewById<WSScrollBar>(R.id.folder_scroll_content)
        wsScrollBar?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Back finishes the activity and search opens a search scoped to this folder. The back-to-home
     * button and the consumed-false long-click handlers appear only when the navigation stack
     * holds more than one entry.
     */
    protected open fun initTitleBarView(){
        titleBar = findViewById<SimpleTitleBar>(R.id.view_title_bar)!!
        titleBar!!.setTitle(viewObject.name)
        titleBar!!.setLeftIconClickListener { finish() }
        titleBar!!.setLeftImage(R.mipmap.nav_back)
        titleBar!!.setSecRightImage(R.mipmap.search)
        titleBar.setSecRightIconClickListener {
            fragment.searchInWS(viewObject.contentId,viewObject.contentId,viewObject.name)
        }
        var navigationStack = SubFolderNavigationManager.instance()
        if (navigationStack.navigations.size > 1) {
            titleBar.setOnTitleLeftRegionLongClickListener(View.OnLongClickListener {
                false
            })
            titleBar.setLeftIconLongClickListener(View.OnLongClickListener {
                false
            })
            titleBar.setRightImage(R.mipmap.nav_back_to_home_icon)
            // Finishes this screen first, then asks the navigation manager to return to the root.
            titleBar.setRightIconClickListener {
                finish()
                SubFolderNavigationManager.instance().goToRoot()
            }
        }
        // The toggle acts on whichever menu is currently shown: if "select all" is visible, it
        // selects everything and switches to "deselect all", and the reverse.
        titleBar.setSelectAllClickListener(java.lang.Runnable {
            if (titleBar.isShowSelectAllMenu()) {
                fragment.selectAll()
                titleBar.showDeselectAllMenu()
            } else {
                fragment.deselectAll()
                titleBar.showSelectAllMenu()
            }
        })
        // Cancel restores the 55dp list margin after leaving multi-select.
        titleBar.setCancelMultiSelectListener(java.lang.Runnable {
            hideMultiSelectUI()
            resizeContainer(55f)
            fragment.exitMultiSelect()
        })

        if (!isRootFolder) {
            checkCopyLink()
        }
    }

    /**
     * Loads the folder on the io scheduler and handles the result on the main thread. The
     * copy-link button shows only when the folder is shared to or by the user and has a non-empty
     * share link. Errors are swallowed, which leaves the title bar unchanged. A result with a null
     * id is ignored.
     */
    @SuppressLint("AutoDispose")
    private fun checkCopyLink() {
        RepoWorkSpace2(userCredential).getFolder(viewObject.spaceId, viewObject.contentId, SeismicServiceMonitor.isServiceAvailable())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<WSFolder> { t ->
                if (t.id == null) return@Consumer
                if (t.IsSharedToMe() || t.IsSharedToOthers()) {
                    val shareLink = t.shareLink
                    if (shareLink.isNotEmpty()) {
                        titleBar.setCopyLinkVisible()
                        titleBar.setCopyLinkOnClickListener {
                            val tenant = userCredential.tenant
                            // The copied URL is an https address built from the tenant as
                            // subdomain and the folder's share link.
                            val url = String.format("https://%s.docshare.example/share/%s", tenant, t.shareLink)
                            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText(null, url)
                            clipboard.setPrimaryClip(clip)
                            UIViewUtils.showToast(getActivity(), getString(R.string.link_was_copied))
                        }
                        // Returning here skips the hide call below, which runs for every folder
                        // that is not shared or has an empty link.
                        return@Consumer
                    }
                }
                titleBar.setCopyLinkInVisible()
            }, Consumer<Throwable> { })
    }

    /**
     * Unlike exitMultiSelect, this leaves the container margin untouched; the cancel listener
     * resizes it separately.
     */
    private fun hideMultiSelectUI() {
        wsScrollBar?.let { it.visibility = View.VISIBLE }
        titleBar.hideMultiSelectUI()
        floatingButton?.visibility = View.VISIBLE
    }

    /**
     * Finishes the activity when there are no extras or the content id is empty. Otherwise it
     * copies the permissions and space id from the value object.
     */
    private fun parserBundle(){
        var bundle = intent.extras
        if(bundle == null){
            finish()
            return
        }else{
            viewObject = bundle.getSerializable("ws2_sub_folder") as WSSubFolderVO
            // Compares against the user's workspace root id to decide whether the root-only layout
            // applies.
            isRootFolder = viewObject.contentId == userContext.userInfo.workspaceRootID

            if (viewObject.contentId.isEmpty()){
                finish()
                return
            }
        }
        viewObject.permissions?.let {
            permissionList = it
        }
        viewObject.spaceId?.let {
            spaceId = it
        }
    }

    /**
     * Turns the returned actions into a permission list, then builds the bottom bar for non-root
     * folders and the action menu. Clearing calculate stops onWindowFocusChanged from building the
     * bar again. Errors only show a toast.
     */
    private fun dealGetPermissionState(state: GetPermissionsState) {
        state.entityContentAction?.let {
            // filterPermission takes a content entity, so the actions are wrapped in an otherwise
            // empty one.
            var entity = EntityWSContentV2()
            entity.actionList = it.actions
            permissionList = WsUtils.filterPermission(entity)
            if(!isRootFolder) createBottomBar()
            calculate = false
            checkPermissionAndCreateActionMenu()
        }
        state.throwable?.let {
            Utility.showToastForKnownError(it)
        }
    }
    /**
     * On success, itemLocation is required to be non-null. Its space id is stored, the list is
     * added, and permissions are requested unless they are already known. On error, a toast is
     * shown and the screen closes.
     */
    private fun dealRefreshUserSpaceState(state: RefreshItemLocationState) {
        if (state.responseSuccess) {
            val itemLocation = state.itemLocation!!
            spaceId = itemLocation.SpaceId
            initContentListLayout()
            if(permissionList == null){
                onNext(WSSubFolderEvent.GetPermissions(userCredential.tenant, spaceId!!, viewObject.contentId))
            }
        }
        state.throwable?.let {
            Utility.showToastForKnownError(it)
            getActivity()?.finish()
        }
    }

    /**
     * Passes the folder id and space id to the fragment as arguments and adds it to the content
     * container; spaceId must already be set.
     */
    protected open fun initContentListLayout(){
        fragment = FragmentDataList(this)
        val bundle= Bundle()
        bundle.putString("INTENT_FOLDER_ID", viewObject.contentId)
        bundle.putSerializable("space_id",spaceId!!)
        fragment.arguments = bundle
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.content_list_layout,fragment)
        fragmentTransaction.commit()
    }

    /**
     * Hides the panel and FAB and removes the bottom margin so the list fills the screen;
     * exitMultiSelect reverses each step.
     */
    override fun enterMultiSelect() {
        wsScrollBar?.let { it.visibility = View.GONE }
        floatingButton?.visibility = View.INVISIBLE
        titleBar?.showMultiSelectUI()
        resizeContainer(0f)
        fragment.enterMultiSelect()
    }

    override fun exitMultiSelect() {
        wsScrollBar?.let { it.visibility = View.VISIBLE }
        titleBar?.hideMultiSelectUI()
        floatingButton?.visibility = View.VISIBLE
        resizeContainer(55f)
        fragment.exitMultiSelect()
    }

    override fun deselectAll() {
        titleBar?.showSelectAllMenu()
        fragment.deselectAll()

    }

    override fun selectAll() {
        titleBar?.showDeselectAllMenu()
        fragment.selectAll()
    }

    override fun isSelectAll(): Boolean {
        return fragment.isSelectedAll()
    }

    /**
     * Changes are ignored outside multi-select mode. Otherwise the select/deselect toggle is
     * synced before the fragment is told.
     */
    override fun onSelectResultChange(logic: MultiSelectControllerV2) {
        if (!fragment.isMultiSelectMode()) {
            return
        }
        if (fragment.isSelectedAll()) {
            titleBar.showDeselectAllMenu()
        } else {
            titleBar.showSelectAllMenu()
        }
        fragment.onSelectResultChange(logic)
    }

    override fun removeSelectedItems(multiSelect: EntityMultiSelect) {
        fragment.removeSelectedItems(multiSelect)
    }

    override fun getSelectedItems(): ArrayList<EntityMultiSelect> {
        return fragment.getSelectedItems()
    }

    override fun getMultiSelectActionListener(): MultiSelectControllerV2? {
        return fragment.getMultiSelectActionListener()
    }

    /**
     * Runs on the audio bar broadcast. When the bar is hidden, the FAB margin returns to 26 or
     * 80dp, and MINI_OFFSET becomes TEMP_MINI_OFFSET plus 58dp. For example, a TEMP of 1500 minus
     * 58dp gives back 1500. The panel is rebuilt in either case.
     */
    private fun resetUiClosePlayer() {
        val controller = AudioPlayer.get()
        if (!controller.isShowingBar) {
            floatingButton?.let { button ->
                val lp = button.layoutParams as FrameLayout.LayoutParams
                lp.setMargins(0, 0, 0, ScreenUtil.dpToPx(if (isRootFolder) 26 else 80))
                button.layoutParams = lp
            }
            MINI_OFFSET = (TEMP_MINI_OFFSET + ScreenUtil.dpToPx(58))
        }
        initScrollContent()
    }

    /**
     * The panel may open up to half the screen height and exits at MINI_OFFSET. For example, a
     * 2000 px screen gives 1000 for both deviceHeight and the max offset. The status listener
     * shows the menu only in EXIT. The panel starts in EXIT, or CLOSED when opened for comments.
     */
    protected open fun initScrollContent(){
        val screenHeight = ScreenUtil.getScreenHeight(this)
        val deviceHeight = (0.5 * screenHeight).toInt()
        val miniOffset = ScreenUtil.dip2px(this, MINI_OFFSET.toFloat())

        wsScrollBar?.initContent(this@WSSubFolderActivity, supportFragmentManager,viewObject.contentId,viewObject.versionId,viewObject.commentId, spaceId,permissionList, screenHeight, deviceHeight, miniOffset,object : WSScrollBar.StatusListener{

            override fun onStatusChange(status: ScrollContentLayout.Status) {
                setFabVisibility(status == ScrollContentLayout.Status.EXIT)
            }
        })
        wsScrollBar?.visibility = View.VISIBLE

        wsScrollBar?.setMaxOffset((0.5 * ScreenUtil.getScreenHeight(this)).toInt())
        wsScrollBar?.setExitOffset(MINI_OFFSET)
        wsScrollBar?.setIsSupportExit(true)
        wsScrollBar?.setAllowHorizontalScroll(true)
        // Makes the panel background fully transparent.
        wsScrollBar?.background?.alpha = 0

        wsScrollBar?.setToExit()
        if (openFromUniversalLinkForComments()) {
            wsScrollBar?.setToClosed()
        }
    }

    /**
     * Does nothing until createActionMenu has built the menu.
     */
    private fun setFabVisibility(showAddFAB: Boolean) {
        if (fabActionMenu == null) {
            return
        }
        if (showAddFAB) {
            fabActionMenu!!.visibility = View.VISIBLE
        } else {
            fabActionMenu!!.visibility = View.INVISIBLE
        }
    }

    /**
     * The offset is in dp and becomes the container's bottom margin in pixels; the container must
     * sit in a RelativeLayout.
     */
    protected open fun resizeContainer(offset: Float){
        val lp = container.layoutParams as RelativeLayout.LayoutParams
        lp.setMargins(0,0,0,ScreenUtil.dip2px(this,offset))
        container.layoutParams = lp
    }

    /**
     * When the panel is CLOSED, back opens it instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (wsScrollBar?.currentStatus == ScrollContentLayout.Status.CLOSED){
            wsScrollBar?.setToOpen()
            return
        }
        super.onBackPressed()
    }

    @SuppressLint("AutoDispose")
    override fun subscribe(observer: RxObserver<in WSSubFolderEvent>) {
        source.subscribe(observer)
    }

    override fun needAdjustTitleBar(): Boolean { return false }

    /**
     * Only the user-space and permission replies are handled; any other WSState is ignored.
     */
    override fun accept(state: WSState) {
        when (state) {
            is RefreshItemLocationState -> {
                dealRefreshUserSpaceState(state)
            }
            is GetPermissionsState -> {
                dealGetPermissionState(state)
            }
        }
    }

    private fun onNext(event: WSSubFolderEvent) {
        source.onNext(event)
    }
}
