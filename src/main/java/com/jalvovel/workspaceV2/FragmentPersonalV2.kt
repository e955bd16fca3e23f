/*
 * Shows a tabbed workspace screen whose pages are FragmentDataList instances in a view pager. It
 * also runs an add-content floating menu and forwards multi-select commands to the selected page.
 * onViewCreated sends InitEvents through this observable source, and the resulting WSState values
 * come back through accept. A final CheckDisplayFromRcmState builds the tabs, and
 * GetPermissionsState builds the floating menu. Because of this split, multi-select and menu
 * callbacks depend on currentFragmentChild, which exists only after the tabs are built. A local
 * broadcast receiver registered in onActivityCreated and removed in onDestroyView refreshes
 * offline status on the current page.
 */
package com.jalvovel.workspaceV2

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.FragmentManager

import com.zenvovia.common.base.BaseFragment
import com.zenvovia.common.logtrack.UserActionLogger
import com.zenvovia.common.podcasting.service.AudioPlayer
import com.zenvovia.common.util.Utility
import com.zenvovia.common.view.ObservableSourceFragment
import com.zenvovia.common.view.tab.adapter.TabFragmentAdapter
import com.zenvovia.common.view.titlebar.UnitedTitleBar
import com.jalvovel.zenvovia.business.user.UserContext
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers
import com.jalvovel.zenvovia.foundation.util.ScreenUtil
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.repository.SMTheme
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2
import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo
import com.jalvovel.zenvovia.widget.ExViewPager
import com.jalvovel.zenvovia.widget.dialog.AlertConfirmListener
import com.jalvovel.zenvovia.widget.dialog.CommonDialog
import com.jalvovel.zenvovia.widget.library.FloatingActionButton
import com.jalvovel.zenvovia.widget.library.FloatingActionMenu
import com.jalvovel.zenvovia.widget.library.SubActionButton
import com.jalvovel.zenvovia.widget.tab.layout.CustomerTabLayout
import com.jalvovel.zenvovia.workspace.R
import com.jalvovel.workspaceV2.binding.FragmentPersonalBindings
import com.jalvovel.workspaceV2.event.InitEvent
import com.jalvovel.workspaceV2.feature.InitFeature
import com.jalvovel.workspaceV2.multiselect.EntityMultiSelect
import com.jalvovel.workspaceV2.multiselect.MultiSelectControllerV2
import com.jalvovel.workspaceV2.multiselect.MultiSelectPageV2
import com.jalvovel.workspaceV2.networkstate.WS2NetworkHandler
import com.jalvovel.workspaceV2.state.CheckDisplayFromRcmState
import com.jalvovel.workspaceV2.state.GetPermissionsState
import com.jalvovel.workspaceV2.state.GetSettingsState
import com.jalvovel.workspaceV2.state.RefreshUserSpaceState
import com.jalvovel.workspaceV2.state.WSState

import io.reactivex.functions.Consumer

class FragmentPersonalV2 : ObservableSourceFragment<InitEvent>(), Consumer<WSState>, MultiSelectPageV2 {
    /**
     * Holds the pages in tab order, so a tab position is used directly as an index.
     * initChildFragments clears and refills it on each call.
     */
    private var fragments = arrayListOf<BaseFragment>()
    /**
     * Resource ids of the three tab titles. Index 1 is used only when the CRM tab exists, so with
     * two tabs the second tab shows items[2].
     */
    private val items = intArrayOf(R.string.my_files, R.string.from_crm, R.string.share_with_me)
    /**
     * Assigned only when the contextual info list is non-null and non-empty; otherwise it stays
     * uninitialized.
     */
    private lateinit var fromCrmFragment: BaseFragment
    private lateinit var shareWithMeFragment: BaseFragment
    private lateinit var myFileFragment: BaseFragment
    /**
     * This is assigned only in notifyTabPageSelected, which runs only after initChildFragments.
     * Any FAB or multi-select callback that arrives before the CheckDisplayFromRcmState
     * result throws UninitializedPropertyAccessException.
     */
    private lateinit var currentFragmentChild: FragmentDataList

    private lateinit var viewPager: ExViewPager
    private lateinit var customerTabLayout: CustomerTabLayout

    private lateinit var contentLayout: FrameLayout

    /**
     * Created at most once in onActivityCreated and reused on later calls; onDestroyView
     * unregisters everything registered through it.
     */
    private var localBroadcastReceivers: LocalBroadcastReceivers? = null

    /**
     * Stays null until a GetPermissionsState grants AddFile or AddFolder, which is why
     * setFabVisibility and the click handlers check it first.
     */
    private var fabActionMenu: FloatingActionMenu? = null
    /**
     * The centre icon of the floating button; the menu listener rotates it to 45 degrees on open
     * and back to 0 on close.
     */
    private lateinit var addFAB: ImageView

    /**
     * Readable from outside but set only by createActionMenu. Its bottom margin is moved to 78dp
     * while the audio bar shows and back to 20dp after.
     */
    var floatingButton: FloatingActionButton? = null
        private set

    private lateinit var titleBar: UnitedTitleBar

    private lateinit var tabRecentFragmentManager: FragmentManager
    private var pagerAdapter: TabFragmentAdapter? = null
    /**
     * Data type of the page most recently passed to notifyTabPageSelected; setFabVisibility reads
     * it to decide whether the menu may show.
     */
    private var dataType: DataType? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_ws_v2, null)

    /**
     * bindView runs first, so the bindings and feature it creates exist before the first event is
     * sent. GetSettings is sent on every path, while the permission and CRM checks depend on the
     * user context.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindView()
        initView(view)

        val context = getUserContext()
        // When neither space collection is cached, only a refresh is requested, and accept sends
        // GetPermissions and CheckFromCRMVisible after saving the result. If the workspace root id
        // is null, neither event is sent, so no tabs and no menu are built.
        if (context.getPrivateSpaces() == null && context.getGlobalSpaces() == null) {
            onNext(InitEvent.RefreshUserSpace(userCredential.tenant))
        } else {
            val userInfo = context.userInfo
            val rootFolderId = userInfo?.workspaceRootID

            if (rootFolderId != null) {
                onNext(InitEvent.GetPermissions(userCredential.tenant, userContext.privateSpaces.id, rootFolderId))
                onNext(InitEvent.CheckFromCRMVisible(userCredential.tenant, userContext.globalSpaces.id))
            }
        }

        onNext(InitEvent.GetSettings(userCredential.tenant))

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Builds an InitFeature from the current user context and passes it, with this fragment, to
     * FragmentPersonalBindings.
     */
    private fun bindView() {
        val context = getUserContext()
        val feature = InitFeature(context)
        FragmentPersonalBindings(this, feature).setup(this)
    }

    /**
     * Lets other classes push an event into the same stream that onNext feeds during
     * initialisation.
     */
    fun sendEvent(event: InitEvent) {
        onNext(event)
    }

    /**
     * Dispatches on the concrete state type; any other WSState subtype is ignored.
     */
    override fun accept(state: WSState) {
        if (state is RefreshUserSpaceState) {
            // A failed refresh stops the chain here, so neither permissions nor the CRM check are
            // requested.
            if (state.responseSuccess) {

                // The spaces are saved before the user context is read again, so the ids used in
                // the two events below come from the refreshed data.
                getUserContext().saveUserSpace(state.userSpaces)

                val context = getUserContext()
                val userInfo = context.userInfo
                val rootFolderId = userInfo?.workspaceRootID

                if (rootFolderId != null) {
                    onNext(InitEvent.GetPermissions(userCredential.tenant, userContext.privateSpaces.id, rootFolderId))
                    onNext(InitEvent.CheckFromCRMVisible(userCredential.tenant, userContext.globalSpaces!!.id))
                }
            }

        } else if (state is CheckDisplayFromRcmState) {
            // A state still marked as checking is intermediate; only the finished result builds
            // the pages.
            if (state.checking)
                return

            // Each call rebuilds fragments from scratch, so a second final CRM result replaces the
            // pages.
            initChildFragments(state.entityContextualInfos)

        } else if (state is GetPermissionsState) {
            // With no action data nothing is built. Example: permissions holding AddFolder but not
            // AddFile call createActionMenu(canUpload, true, false), which leaves create-folder
            // enabled and dims the other three buttons.
            val action = state.entityContentAction ?: return
            val entityWSContent = EntityWSContentV2()
            entityWSContent.setActionList(action.getActions())
            val permissions = com.jalvovel.workspaceV2.WsUtils.filterPermission(entityWSContent)
            if (permissions.contains(ActionPermission.AddFile) || permissions.contains(ActionPermission.AddFolder)) {
                createActionMenu(userContext.workspace.canUploadFile(), permissions.contains(ActionPermission.AddFolder), permissions.contains(ActionPermission.AddFile))

                // If the audio bar is already showing when the menu is created, the new button is
                // lifted to a 78dp bottom margin right away.
                val player = AudioPlayer.get()
                if (player.isShowingBar) {
                    if (floatingButton != null) {
                        val layoutParams = floatingButton!!.layoutParams as FrameLayout.LayoutParams
                        layoutParams.setMargins(0, 0, 0, ScreenUtil.dip2px(context, 78f))
                        floatingButton!!.setLayoutParams(layoutParams)
                    }
                }
            }
        } else if (state is GetSettingsState) {
            // A null settings value leaves the previously saved settings untouched.
            if (state.settings != null)
                getUserContext().saveWSV2Settings(state.settings)
        }
    }

    /**
     * Must run before any state is handled, because initChildFragments and the multi-select
     * methods use the views found here.
     */
    private fun initView(rootView: View) {
        initTitleBar(rootView)

        viewPager = rootView.findViewById<View>(R.id.fragment_viewpager) as ExViewPager
        customerTabLayout = rootView.findViewById<View>(R.id.customer_tab) as CustomerTabLayout
        customerTabLayout!!.setSelectedTabIndicatorColor(SMTheme.sharedInstance().customColor)

        contentLayout = rootView.findViewById<FrameLayout>(R.id.content_layout)!!
    }

    /**
     * Returns true when uploading is blocked; in that case a warning dialog is shown.
     */
    private fun checkUploadEnable(canUploadFile: Boolean, canAddFile: Boolean): Boolean {
        // Without an attached activity it reports blocked and shows no dialog. Uploading is
        // allowed only when both flags are true.
        val activity = activity ?: return true
        if (canUploadFile && canAddFile) {
            return false
        }
        CommonDialog.showErrorDialogWithIOSStyle(activity, getString(R.string.warning),
                getString(R.string.block_upload_in_workspace_msg), object : AlertConfirmListener {
            override fun onCancelClick(dialog: Dialog, view: View, s: String) {
                // Only the cancel button closes the floating menu; the two confirm callbacks leave
                // it as it is.
                fabActionMenu!!.close(true)
            }

            override fun onConfirmClick(dialog: Dialog, view: View, s: String) {
            }

            override fun onConfirmClick2(dialog: Dialog, view: View, s: String) {
            }
        }).setCanceledOnTouchOutside(false)
        return true
    }

    @SuppressLint("WrongConstant")
    private fun createActionMenu(canUploadFile: Boolean, canAddFolder: Boolean, canAddFile: Boolean) {
        addFAB = ImageView(context)
        addFAB.setImageResource(R.mipmap.fab)

        // One builder is reused for all four sub-buttons; each build takes the content view set
        // just before it and shares the same square layout params.
        val actionMenuSize = resources.getDimensionPixelSize(R.dimen.fab_sub_action_button_size)
        val btnBuilder = SubActionButton.Builder(activity!!)
        val centerParams = FrameLayout.LayoutParams(actionMenuSize, actionMenuSize)
        btnBuilder.setLayoutParams(centerParams)

        val iconShareByUrl = ImageView(context)
        val iconShareCapture = ImageView(context)
        val iconCreateFolder = ImageView(context)
        val iconAddFile = ImageView(context)

        iconShareByUrl.setImageResource(R.mipmap.add_link)
        iconAddFile.setImageResource(R.mipmap.add_camera)
        iconCreateFolder.setImageResource(R.mipmap.add_folder)
        iconShareCapture.setImageResource(R.mipmap.add_file)

        floatingButton = FloatingActionButton.Builder(activity!!)
                .setContainer(contentLayout)
                .setContentView(addFAB)
                .setBackgroundDrawable(resources.getDrawable(R.drawable.fab_bg))
                .setPosition(5).build()

        // Sub-buttons are added as folder, add_file, link, camera, and fan out across the arc from
        // -20 to -160 degrees.
        fabActionMenu = FloatingActionMenu.Builder(activity)
                .addSubActionView(btnBuilder.setContentView(iconCreateFolder).build())
                .addSubActionView(btnBuilder.setContentView(iconShareCapture).build())
                .addSubActionView(btnBuilder.setContentView(iconShareByUrl).build())
                .addSubActionView(btnBuilder.setContentView(iconAddFile).build())
                .attachTo(floatingButton)
                .setStartAngle(-20)
                .setEndAngle(-160)
                .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // One empty state set matches every view state, so the custom colour tints the button
            // in all states; this only runs on Lollipop and later.
            floatingButton?.setBackgroundTintList(ColorStateList(arrayOf(intArrayOf()), intArrayOf(Utility.getCustomColor())))

        if (fabActionMenu != null) {
            fabActionMenu!!.setStateChangeListener(object : FloatingActionMenu.MenuStateChangeListener {
                @SuppressLint("WrongConstant")

                override fun onMenuOpened(menu: FloatingActionMenu) {
                    val overlay = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT)
                    overlay.gravity = Gravity.LEFT or Gravity.TOP
                    overlay.y = 0
                    overlay.x = 0

                    // The start rotation is set explicitly, so each animation begins from a known
                    // angle even if the previous one was interrupted.
                    addFAB.setRotation(0f)
                    val pvhRotation = PropertyValuesHolder.ofFloat(View.ROTATION, 45f)
                    val animation = ObjectAnimator.ofPropertyValuesHolder(addFAB, pvhRotation)
                    animation.start()
                }

                override fun onMenuClosed(menu: FloatingActionMenu) {
                    addFAB.setRotation(45f)
                    val pvhRotation = PropertyValuesHolder.ofFloat(View.ROTATION, 0f)
                    val animation = ObjectAnimator.ofPropertyValuesHolder(addFAB, pvhRotation)
                    animation.start()
                }
            })
        }

        // The link, add_file and camera buttons first pass through checkUploadEnable and stop if
        // it reports blocked. Otherwise they close the menu and call into the selected page.
        iconShareByUrl.setOnClickListener(View.OnClickListener {
            if (this@FragmentPersonalV2.checkUploadEnable(canUploadFile, canAddFile)) return@OnClickListener
            if (fabActionMenu != null)
                fabActionMenu!!.close(true)

            currentFragmentChild.uploadUrl()
        })
        iconShareCapture.setOnClickListener(View.OnClickListener { if (this@FragmentPersonalV2.checkUploadEnable(canUploadFile, canAddFile)) return@OnClickListener
            if (fabActionMenu != null)
                fabActionMenu!!.close(true)

            currentFragmentChild.addContent()
        })
        // Create-folder skips the upload check and logs a user action; it is limited only by being
        // disabled when canAddFolder is false.
        iconCreateFolder.setOnClickListener(View.OnClickListener {
            UserActionLogger.instance().onUserAction("work_space", "tap_work_space_add_folder", null)
            if (fabActionMenu != null)
                fabActionMenu!!.close(true)

            currentFragmentChild.createFolder()
        })
        iconAddFile.setOnClickListener(View.OnClickListener { if (this@FragmentPersonalV2.checkUploadEnable(canUploadFile, canAddFile)) return@OnClickListener
            if (fabActionMenu != null)
                fabActionMenu!!.close(true)

            currentFragmentChild.showTakePicture()
        })

        // Blocked upload buttons are only dimmed, not disabled, so tapping them still reaches
        // checkUploadEnable and shows its warning.
        if (canUploadFile && canAddFile) {
            iconShareByUrl.alpha = 1.0f
            iconAddFile.alpha = 1.0f
            iconShareCapture.alpha = 1.0f
        } else {
            iconShareByUrl.alpha = 0.3f
            iconAddFile.alpha = 0.3f
            iconShareCapture.alpha = 0.3f
        }

        // Disabling the view stops its click listener from firing, and the 0.3 alpha matches the
        // dimmed upload buttons.
        if (!canAddFolder) {
            iconCreateFolder.setEnabled(false)
            iconCreateFolder.alpha = 0.3f
        } else {
            iconCreateFolder.setEnabled(true)
            iconCreateFolder.alpha = 1.0f
        }


    }

    private fun initTitleBar(rootView: View) {
        titleBar = rootView.findViewById<View>(R.id.united_title_bar) as UnitedTitleBar
        titleBar!!.setScrollContentControlBtnClickListener(scrollContentControlBtnClickListener)
        titleBar!!.refreshTitleBarElements(UnitedTitleBar.TitleBarType.WorkSpace)
        titleBar!!.setSelectAllClickListener(object : Runnable {
            override fun run() {
                if (titleBar!!.isShowSelectAllMenu) {
                    this@FragmentPersonalV2.selectAll()
                } else {
                    this@FragmentPersonalV2.deselectAll()
                }
            }
        })
        titleBar!!.setCancelMultiSelectListener(object : Runnable {
            override fun run() {
                this@FragmentPersonalV2.exitMultiSelect()
            }
        })
    }

    /**
     * Every page is a FragmentDataList holding a reference back to this fragment. Its arguments
     * carry the data type, the workspace root folder id and a space id that WsUtils derives from
     * the type.
     */
    private fun createChildFragment(content: Int, dataType: DataType): BaseFragment {
        val bundle = Bundle()
        bundle.putSerializable("data_type", dataType)
        val context: UserContext = getUserContext()
        bundle.putString("INTENT_FOLDER_ID", context.userInfo.workspaceRootID)
        bundle.putString("space_id", com.jalvovel.workspaceV2.WsUtils.getSpaceId(dataType, context))

        val fragment = FragmentDataList(this)
        fragment.setTitle(getString(content))
        fragment.arguments = bundle
        return fragment
    }

    private fun initChildFragments(entityContextualInfos: List<EntityContextualInfo>?) {
        // The tab count starts at 2 and is raised to 3 only when the CRM page is added below.
        customerTabLayout!!.setCustomerTabDisplayNum(2)

        // Clearing first lets a repeated call replace the pages instead of appending to them; the
        // lateinit page fields are reassigned as well.
        fragments.clear()
        myFileFragment = createChildFragment(items[0], DataType.MyFiles)
        fragments.add(myFileFragment)

        if (entityContextualInfos != null) {
            val corp = entityContextualInfos
            if (!corp.isEmpty()) {
                fromCrmFragment = createChildFragment(items[1], DataType.FromCRM)
                val arguments = fromCrmFragment.arguments!!
                // putSerializable needs a Serializable, and this cast succeeds only when the
                // incoming list is an ArrayList instance.
                arguments.putSerializable("contextualInfo", corp as ArrayList<EntityContextualInfo>)
                fragments.add(fromCrmFragment)
                customerTabLayout!!.setCustomerTabDisplayNum(3)
            }
        }

        shareWithMeFragment = createChildFragment(items[2], DataType.SharedWithMe)
        fragments.add(shareWithMeFragment)

        tabRecentFragmentManager = childFragmentManager
        // Setting the limit to the page count keeps every page alive, for example all 3 when the
        // CRM tab exists.
        viewPager!!.offscreenPageLimit = fragments.size
        pagerAdapter = TabFragmentAdapter(tabRecentFragmentManager, fragments)
        viewPager!!.adapter = pagerAdapter
        customerTabLayout!!.setupWithViewPager(viewPager)
        // A tab tap first updates page visibility, the current child and the floating menu, then
        // moves the pager to the same position.
        customerTabLayout!!.setOnTabSelectedListener(object : CustomerTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: CustomerTabLayout.Tab) {
                this@FragmentPersonalV2.notifyTabPageSelected(tab.position)
                viewPager!!.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: CustomerTabLayout.Tab) {

            }

            override fun onTabReselected(tab: CustomerTabLayout.Tab) {

            }
        })
        // Pager swipes are reported back to the tab layout so its indicator follows the visible
        // page.
        viewPager!!.addOnPageChangeListener(CustomerTabLayout.TabLayoutOnPageChangeListener(customerTabLayout))

        // Titles are set by tab count: two tabs get items[0] and items[2], three tabs get all
        // three in order.
        if (customerTabLayout!!.tabCount == 2) {
            customerTabLayout!!.getTabAt(0)?.setText(items[0])
            customerTabLayout!!.getTabAt(1)?.setText(items[2])
        } else if (customerTabLayout!!.tabCount == 3) {
            customerTabLayout!!.getTabAt(0)?.setText(items[0])
            customerTabLayout!!.getTabAt(1)?.setText(items[1])
            customerTabLayout!!.getTabAt(2)?.setText(items[2])
        }
        // Selecting position 0 here is what first initialises currentFragmentChild and sets the
        // menu visibility for the My Files page.
        notifyTabPageSelected(0)
    }

    /**
     * The position must be a valid index into fragments; only the selected page is marked visible,
     * and every other page is marked hidden.
     */
    private fun notifyTabPageSelected(position: Int) {
        val shouldSelected = fragments[position]

        for (fragment in fragments) {
            fragment.setPageVisible(fragment == shouldSelected)  // currentFragment(true) / otherFragment(false)
        }

        // The cast holds because createChildFragment builds only FragmentDataList instances.
        currentFragmentChild = shouldSelected as FragmentDataList

        val args = shouldSelected.getArguments()
        if (args != null) {
            val serializable = args.getSerializable("data_type")
            if (serializable != null) {
                dataType = serializable as DataType

                // FromCRM and SharedWithMe hide the menu; any other type, MyFiles included, asks
                // for it to be shown.
                when (dataType) {
                    DataType.FromCRM -> setFabVisibility(false)
                    DataType.SharedWithMe -> setFabVisibility(false)
                    else -> setFabVisibility(true)
                }
            }
        }

    }

    /**
     * Showing needs both the flag and a MyFiles page, so visible=true on another page still hides
     * it. INVISIBLE keeps the menu's layout space.
     */
    private fun setFabVisibility(visible: Boolean) {
        val menu = fabActionMenu ?: return

        if (visible && dataType === DataType.MyFiles) {
            menu.visibility = View.VISIBLE
        } else {
            menu.visibility = View.INVISIBLE
        }
    }

    private fun activeFragmentChanged() {
        UIViewUtils.hideSoftKeyboard(activity)
    }

    /**
     * Returns the button to a 20dp bottom margin, but only once the audio bar is no longer
     * showing.
     */
    fun resetUiClosePlayer() {
        val player = AudioPlayer.get()
        if (!player.isShowingBar) {
            if (floatingButton != null) {
                val layoutParams = floatingButton!!.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, ScreenUtil.dpToPx(20))
                floatingButton!!.layoutParams = layoutParams
            }
        }
    }

    /**
     * Re-applies the raised 78dp margin when the audio bar shows; lowering it again is left to
     * resetUiClosePlayer.
     */
    override fun onResume() {
        super.onResume()
        val player = AudioPlayer.get()
        if (player.isShowingBar) {
            if (floatingButton != null) {
                val layoutParams = floatingButton!!.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, ScreenUtil.dip2px(context, 78f))
                floatingButton!!.layoutParams = layoutParams
            }
        }
    }

    override fun setDefaultTitle() {
        // The guard covers calls that arrive before initTitleBar has found the title bar.
        if (this::titleBar.isInitialized) {
            titleBar.setTitleBarText(R.string.menu_personal)
        }
    }

    /**
     * Hides the tabs, locks pager swiping and hides the floating button so the page stays fixed,
     * then tells the current page. exitMultiSelect reverses each step.
     */
    override fun enterMultiSelect() {
        customerTabLayout!!.visibility = View.GONE
        viewPager!!.setEnableScroll(false)
        if (floatingButton != null)
            floatingButton!!.visibility = View.INVISIBLE
        titleBar!!.showMultiSelectUI()
        currentFragmentChild.enterMultiSelect()
    }

    override fun exitMultiSelect() {
        customerTabLayout!!.visibility = View.VISIBLE
        viewPager!!.setEnableScroll(true)
        titleBar!!.hideMultiSelectUI()
        if (floatingButton != null)
            floatingButton!!.visibility = View.VISIBLE
        currentFragmentChild.exitMultiSelect()
    }

    /**
     * selectAll and deselectAll switch the title bar menu to the opposite action before forwarding
     * to the current page.
     */
    override fun selectAll() {
        titleBar!!.showDeselectAllMenu()
        currentFragmentChild.selectAll()
    }

    override fun deselectAll() {
        titleBar!!.showSelectAllMenu()
        currentFragmentChild.deselectAll()
    }

    /**
     * Changes are ignored unless the current page is in multi-select. The title bar then offers
     * deselect-all when everything is selected and select-all otherwise.
     */
    override fun onSelectResultChange(logic: MultiSelectControllerV2) {
        if (!currentFragmentChild.isMultiSelectMode) {
            return
        }

        if (currentFragmentChild.isSelectedAll)
                titleBar!!.showDeselectAllMenu()
        else
                titleBar!!.showSelectAllMenu()
        currentFragmentChild.onSelectResultChange(logic)
    }

    /**
     * These queries all answer from the current page, so they require the tabs to have been built.
     */
    override fun getSelectedItems(): ArrayList<EntityMultiSelect> =  currentFragmentChild.getSelectedItems()

    override fun isSelectAll(): Boolean = currentFragmentChild.isSelectedAll

    override fun getMultiSelectActionListener(): MultiSelectControllerV2 = currentFragmentChild.getMultiSelectActionListener()

    override fun removeSelectedItems(multiSelect: EntityMultiSelect) {
        val fragment = currentFragmentChild
        fragment.removeSelectedItems(multiSelect)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The isInitialized check lets a broadcast that arrives before the tabs exist pass without
        // touching currentFragmentChild; a missing entity id is ignored.
        if (localBroadcastReceivers == null) localBroadcastReceivers = LocalBroadcastReceivers(context)
        localBroadcastReceivers!!.register("option_offline_status_changed", object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val entityId = intent.getStringExtra("REMOVE_OFFLINE_CONTENT_ID")
                if (entityId != null && this@FragmentPersonalV2::currentFragmentChild.isInitialized) {
                    currentFragmentChild.refreshWSItemOfflineStatus(entityId)
                }
            }
        })

        WS2NetworkHandler(this)
    }

    /**
     * Receivers registered in onActivityCreated are released here, so a recreated view registers
     * them again through the same LocalBroadcastReceivers instance.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        localBroadcastReceivers?.unregisterAll()
    }

}
