/*
 * Shows the collaborators of one workspace folder and lets the user search for users, tag several
 * of them, pick a role and invite them, and change the role of or remove existing collaborators.
 * User actions become CollaboratorsEvent values sent through onNext. Results come back as WSState
 * values in accept, which dispatches each state type to a deal* handler; these handlers update the
 * member list, the search results, the permissions and the loading overlay. Members live in
 * docCollaborators. Search pages pile up in originalCollaborators and are shown, minus current
 * members, through holderCollaborators. Picked users are tracked in collaboratorsHash,
 * keyCollaboratorSets and choiceCollaborators. onCreate builds the adapters before onViewCreated
 * reads the arguments and binds the feature, and member and permission requests need a spaceId,
 * either from the arguments or resolved through RefreshUserSpace.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.collaborator

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvovia.common.podcasting.service.AudioPlayer
import com.zenvovia.common.util.DialogUtils
import com.zenvovia.common.util.KeyBoardUtils
import com.zenvovia.common.util.Utility
import com.zenvovia.common.view.KeyBoardHeightProvider
import com.zenvovia.common.view.LabelsEditText
import com.zenvovia.common.view.ObservableSourceFragment
import com.zenvovia.common.view.menu.MenuOptionPopup
import com.zenvovia.common.view.tab.content.ContentRecyclerView
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.newrelic.agent.android.instrumentation.Instrumented
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers
import com.jalvovel.zenvovia.foundation.util.ScreenUtil
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.podcasting.WSAudioPlayerPanel
import com.jalvovel.zenvovia.repository.SMTheme
import com.jalvovel.zenvovia.repository.workspace.entity.collaborator.DocCollaboratorRole
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.BatchManageCollaborators
import com.jalvovel.zenvovia.repository.workspace2.entity.collabrator.ManageCollaborator
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2
import com.jalvovel.zenvovia.widget.CircularRevealAnimation
import com.jalvovel.zenvovia.widget.RoundTextView
import com.jalvovel.zenvovia.widget.tab.content.ContentScrollView
import com.jalvovel.zenvovia.workspace.R
import com.jalvovel.workspaceV2.ActionPermission
import com.jalvovel.workspaceV2.WsUtils
import com.jalvovel.workspaceV2.binding.CollaboratorBindings
import com.jalvovel.workspaceV2.event.CollaboratorsEvent
import com.jalvovel.workspaceV2.feature.CollaboratorsFeature
import com.jalvovel.workspaceV2.state.CollaboratorState
import com.jalvovel.workspaceV2.state.GetCollaboratorUserState
import com.jalvovel.workspaceV2.state.GetPermissionsState
import com.jalvovel.workspaceV2.state.RefreshItemLocationState
import com.jalvovel.workspaceV2.state.RemoveCollaboratorState
import com.jalvovel.workspaceV2.state.SendInviteState
import com.jalvovel.workspaceV2.state.UpdateCollaboratorState
import com.jalvovel.workspaceV2.state.WSState
import com.jalvovel.workspaceV2.subfolder.CustomLayoutManager
import com.jalvovel.workspaceV2.subfolder.WSSubFolderActivity
import com.jalvovel.workspaceV2.subfolder.fragment.KeyboardEvent
import com.jalvovel.workspaceV2.subfolder.fragment.PropertyFragment

import io.reactivex.functions.Consumer
import android.app.Dialog
import com.jalvovel.zenvovia.widget.dialog.AlertConfirmListener
import com.jalvovel.zenvovia.widget.dialog.CommonDialog

/**
 * Acts as an event source for CollaboratorsEvent and as a Consumer of WSState. As a
 * PropertyFragment it lets the host shift its content, and as an AnimationListener it receives the
 * end of the search panel's reveal and hide animations.
 */
@Instrumented
class FragmentCollaboratorsV2 : ObservableSourceFragment<CollaboratorsEvent>(),
    Consumer<WSState>, PropertyFragment, CircularRevealAnimation.AnimationListener {

    /**
     * Created in bindView from this fragment and the feature, so no event reaches the feature
     * before onViewCreated has run bindView.
     */
    private lateinit var binding: CollaboratorBindings
    private lateinit var feature: CollaboratorsFeature
    /**
     * Current members of the folder. It stays null until the first CollaboratorState with a list
     * arrives; the invite, update and remove handlers then edit this same list in place.
     */
    private var docCollaborators: ArrayList<EntityUICollaborator>? = null
    /**
     * Set to an empty list when the search panel opens and to null by the back button.
     * onHideAnimationEnd passes it to the search adapter, which then shows an empty or null list.
     */
    private var resultCollaborators: ArrayList<EntityUICollaborator>? = null
    /**
     * Read from the "INTENT_FOLDER_ID" argument; every request built below dereferences it with
     * !!.
     */
    private var folderId: String? = null
    private lateinit var sendInvite: RoundTextView
    private var collaboratorsContent: ContentRecyclerView? = null
    private lateinit var collaboratorAdapter: CollaboratorAdapterV2
    private lateinit var searchCollaboratorAdapter: SearchCollaboratorAdapterV2
    private var searchCollaboratorsContent: LinearLayout? = null
    private lateinit var collaboratorsBottomContent: LinearLayout
    private var searchCollaboratorsBack: ImageView? = null
    private var docCollaboratorLoading: RelativeLayout? = null
    private var docCollaboratorProgress: ProgressBar? = null
    private var circularRevealAnimation: CircularRevealAnimation? = null
    /**
     * Shows the member count, filled from the collaborators plural string in refreshListViewUI.
     */
    private lateinit var collaboratorNO: TextView
    private lateinit var addCollaborator: ImageView
    private lateinit var etSearchKeyword: LabelsEditText
    /**
     * When true, afterTextChanged updates words but sends no search request. It is set before tags
     * are changed from code and when a tag span is removed, and it is reset to false at the end of
     * onTagsChanged.
     */
    private var searchKeyChangeFromTags = false
    /**
     * Tag names that resolved to a picked user, each followed by a space, rebuilt in
     * onTagsChanged. afterTextChanged strips this text from the typed keyword.
     */
    private var buffer: StringBuffer? = null
    /**
     * Lowercased, trimmed search text with the tag text removed. It is the filter of every
     * GetCollaboratorUser request and the key the search adapter highlights.
     */
    private var words: String? = null
    private lateinit var optionMessage: EditText
    private var viewCollaboratorsContent: ContentScrollView? = null
    private var contentView: View? = null
    private var keyboardEvent: KeyboardEvent? = null
    /**
     * Set by the host; added to the keyboard height to get the bottom margin of the loading
     * overlay in adjustKeyBoard.
     */
    private var scrollMarginTop: Int = 0
    /**
     * Role chooser for invites. It is built once, on first use, so its options reflect
     * permissionList at that moment only.
     */
    private var changeRolePopups: MenuOptionPopup<DocCollaboratorRole>? = null
    private lateinit var switchCollaboratorRole: LinearLayout
    private lateinit var viewSearchRole: TextView
    private var searchCollaboratorHistory: RecyclerView? = null
    /**
     * Paging token from the last GetCollaboratorUserState; a non-empty value lets the scroll
     * listener request the next page.
     */
    private var ContinuationToke: String? = null
    /**
     * Role and remove popup for an existing member, rebuilt on every showSelectRoles call.
     */
    private var rolePopups: MenuOptionPopup<DocCollaboratorRole>? = null
    /**
     * Member the open role popup acts on; the remove button, role changes and the confirm dialogs
     * all read it with !!.
     */
    private var operatingCollaborator: EntityUICollaborator? = null
    private var operatingPosition: Int = 0
    /**
     * Comes from the "space_id" argument, or from RefreshItemLocationState when that argument is
     * missing. A value equal to "global" turns on the adapter's setContentFromCrm flag.
     */
    private var spaceId: String? = null
    private var localBroadcastReceivers: LocalBroadcastReceivers? = null
    private var popupUserName: TextView? = null
    private var provider: KeyBoardHeightProvider? = null
    /**
     * After the first syncSourceCollaborators call this refers to the same list object as
     * originalCollaborators, not to a copy.
     */
    private var sourceCollaborators = ArrayList<EntityUICollaborator>()
    /**
     * Accumulates search results across pages of one query. It is cleared when a new query starts,
     * from typing or from showSearch, but not when the next page is requested.
     */
    private val originalCollaborators = ArrayList<EntityUICollaborator>()
    /**
     * Users behind the current tags, rebuilt on every tag change; the send button builds one
     * invite per entry.
     */
    private val choiceCollaborators = ArrayList<EntityUICollaborator>()
    /**
     * Maps a trimmed full name to the user picked from the results. Tags are resolved through it,
     * so two users with the same full name share one key and the later pick wins.
     */
    private val collaboratorsHash = HashMap<String, EntityUICollaborator>()
    /**
     * Tag names of the picked users. Being a HashSet, it does not keep the order in which users
     * were picked when the tags are set again.
     */
    private val keyCollaboratorSets = HashSet<String>()
    /**
     * Filled from the "add_file" argument or from GetPermissionsState. It decides whether the add
     * button shows, which roles the popups offer and whether existing roles can be changed.
     */
    private var permissionList = ArrayList<ActionPermission>()

    private var mLastString: String = ""

    /**
     * Accumulated search results minus the current members; the search list shows this, minus any
     * users already tagged.
     */
    private var holderCollaborators = ArrayList<EntityUICollaborator>()

    /**
     * show the add button only with invite viewer or invite manager permission
     */
    private fun checkAddCollaboratorBtnEnable() {
        // An empty list leaves the add button's visibility as it is, so it only changes once
        // permissions are known.
        if (permissionList.size > 0) {
            if (permissionList.contains(ActionPermission.InviteViewer) || permissionList.contains(
                    ActionPermission.InviteManager
                )
            ) {
                displayAddCollaboratorBtn(true)
            } else {
                displayAddCollaboratorBtn(false)
            }
        }
    }

    /**
     * Returns true only for a Manager when DeleteManager is granted, or for a Viewer when
     * DeleteViewer is granted. Every other role, Owner included, yields false.
     */
    private fun assertDeleteEnable(role: DocCollaboratorRole): Boolean {
        when (role) {
            DocCollaboratorRole.Manager -> if (permissionList.contains(ActionPermission.DeleteManager)) {
                return true
            }
            DocCollaboratorRole.Viewer -> if (permissionList.contains(ActionPermission.DeleteViewer)) {
                return true
            }
            else -> {
            }
        }
        return false
    }

    private fun displayAddCollaboratorBtn(display: Boolean) {
        if (display) {
            addCollaborator.visibility = View.VISIBLE
        } else {
            addCollaborator.visibility = View.GONE
        }
    }

    /**
     * Both factories store the folder and space under the keys initBundle reads. Only the
     * three-argument form passes permissions, under "add_file"; without them, permissions arrive
     * later from GetPermissions.
     */
    companion object {
        fun newInstance(
            spaceId: String?,
            folderId: String,
            permission: java.util.ArrayList<ActionPermission>?
        ): FragmentCollaboratorsV2 {
            return FragmentCollaboratorsV2().apply {
                arguments = Bundle().apply {
                    putString("INTENT_FOLDER_ID", folderId)
                    putString("space_id", spaceId)
                    putSerializable("add_file", permission)
                }
            }
        }

        fun newInstance(spaceId: String?, folderId: String): FragmentCollaboratorsV2 {
            return FragmentCollaboratorsV2().apply {
                arguments = Bundle().apply {
                    putString("INTENT_FOLDER_ID", folderId)
                    putString("space_id", spaceId)
                }
            }
        }
    }

    /**
     * read space, folder and permissions from the arguments
     */
    private fun initBundle() {
        arguments?.let {
            (it.getString("space_id"))?.apply {
                spaceId = this
                // collaboratorAdapter is created in onCreate, so this must run after it, as
                // onViewCreated ensures. For example, spaceId "global" sets the CRM flag to true,
                // and any other value sets it to false.
                collaboratorAdapter.setContentFromCrm(
                    TextUtils.equals(
                        "global",
                        this
                    )
                )
            }
            folderId = it.getString("INTENT_FOLDER_ID")

            // The serializable is cast unchecked to a list of ActionPermission, and the add button
            // is then shown or hidden from it at once.
            it.getSerializable("add_file")?.let {
                permissionList = it as java.util.ArrayList<ActionPermission>
                checkAddCollaboratorBtnEnable()
            }
        }
    }

    /**
     * Builds the feature from the user context and connects it to this fragment through
     * CollaboratorBindings. onViewCreated calls it before it sends the first requests.
     */
    private fun bindView() {
        val userContext = getUserContext()
        feature = CollaboratorsFeature(userContext)
        binding = CollaboratorBindings(this, feature)
        binding.setup(this)
    }

    /**
     * bind sendInvite btn
     */
    private fun initSendInviteBtn() {
        sendInvite = contentView!!.findViewById<RoundTextView>(R.id.tv_send_invite)!!
        sendInvite.setBgColor(Utility.getCustomColor())
        sendInvite.setSpacing(8f)
        sendInvite.setText(R.string.collaborator_search_see_all)
        sendInvite.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Does nothing while no tagged user has resolved to a result; free-text tags never
                // reach choiceCollaborators.
                if (choiceCollaborators.size > 0) {
                    activity?.let {
                        // The connection check runs only while an activity is attached; without
                        // one, the invite is still sent.
                        if (!SeismicServiceMonitor.isServiceAvailable()) {
                            UIViewUtils.showToast(
                                it,
                                resources.getString(R.string.error_connection_lost_txt)
                            )
                            return
                        }
                    }
                    // One invite entry per chosen user. The role comes from the tag of
                    // viewSearchRole, and the trimmed message is shared by all entries. For
                    // example, two tagged users with Viewer chosen give two entries whose role is
                    // "Viewer".
                    val forInvite = ArrayList<ManageCollaborator>()
                    choiceCollaborators.forEach {
                        forInvite.add(
                            ManageCollaborator(
                                "",
                                it.id,
                                it.fullName,
                                (viewSearchRole.tag as DocCollaboratorRole).name,
                                optionMessage.text.toString().trim()
                            )
                        )
                    }
                    // The invites go in the first list of BatchManageCollaborators. Updates go in
                    // the second list and removals in the third, as itemChangeRole and
                    // removeCollaborators also do. The batch is serialized with Gson into the
                    // request body.
                    val jsonModel = Gson().toJson(
                        BatchManageCollaborators(
                            forInvite,
                            arrayListOf(),
                            arrayListOf()
                        )
                    )
                    // The feature answers with SendInviteState, handled in dealSendInviteState.
                    onNext(
                        CollaboratorsEvent.SendInvite(
                            getUserCredential().tenant,
                            spaceId!!,
                            folderId!!,
                            jsonModel
                        )
                    )
                }
            }

        })
    }

    /**
     * Sets up the tag field in three parts: tag changes rebuild the chosen users, a click opens
     * the keyboard, and text changes start a new search.
     */
    private fun initSearchKeyWordText() {
        etSearchKeyword.setHint(R.string.search_new_collaborators)
        etSearchKeyword.setTagsWithSpacesEnabled(true)
        etSearchKeyword.setTagsListener(object : LabelsEditText.TagsEditListener {
            override fun onTagsChanged(tags: MutableCollection<String>?) {
                // Rebuilds the buffer, the tag set and the chosen users from scratch on each
                // change. For example, with the tags "Ann Lee" and "foo" and only "Ann Lee" in
                // collaboratorsHash, the chosen users hold Ann Lee and the buffer holds "Ann Lee
                // ".
                buffer = StringBuffer()
                keyCollaboratorSets.clear()
                choiceCollaborators.clear()
                tags?.apply {
                    if (this.size > 0) {
                        tags.forEach { tag ->
                            var collaborator = collaboratorsHash.get(tag)
                            collaborator?.let {
                                choiceCollaborators.add(it)
                                keyCollaboratorSets.add(tag)
                                buffer!!.append(tag).append(" ")
                            }
                        }
                        // Tagged users are taken out of the visible results so they cannot be
                        // picked twice.
                        val temp = ArrayList<EntityUICollaborator>()
                        holderCollaborators.forEach {
                            if (!choiceCollaborators.contains(it)) {
                                temp.add(it)
                            }
                        }
                        searchCollaboratorAdapter.setData(temp, words, true)
                    } else {
                        // With no tags left, the picks map is emptied, which hides the role switch
                        // below.
                        resultCollaborators?.clear()
                        collaboratorsHash.clear()
                    }
                } ?: run {
                    resultCollaborators?.clear()
                    collaboratorsHash.clear()
                }
                // collaboratorsHash is cleared only when all tags are gone, so removing one of
                // several tags keeps the role switch visible.
                if (collaboratorsHash.size > 0) {
                    switchCollaboratorRole.visibility = View.VISIBLE
                } else {
                    switchCollaboratorRole.visibility = View.GONE
                }
                searchKeyChangeFromTags = false
            }

            override fun onEditingFinished() {}
        })
        etSearchKeyword.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                getActivity()?.apply {
                    KeyBoardUtils.openKeyboard(this, etSearchKeyword)
                }
            }
        })

        etSearchKeyword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // words is updated before the flag check, so even suppressed changes keep the
                // highlight key and the paging filter current.
                words = s.toString().trim().lowercase()
                if (searchKeyChangeFromTags) {
                    return
                }
                // When a tag span is deleted while more than one tag remains, no request is sent.
                // The flag is set, so further text changes are also ignored until onTagsChanged
                // resets it.
                val removeString = etSearchKeyword.isRemoveSpan(s)
                if (removeString && etSearchKeyword.tags.size > 1) {
                    searchKeyChangeFromTags = true
                    return
                }
                // Removes the tag text from the typed text. For example, the text "ann lee jo"
                // with the buffer "Ann Lee " gives the key "ann lee", and words becomes "jo". Only
                // an exact substring match is removed.
                buffer?.apply {
                    if (this.isNotEmpty()) {
                        val key = toString().lowercase().trim()
                        words?.apply {
                            if (this.contains(key)) {
                                words = this.toString().replace(key, "").trim()
                            }
                        }
                    }
                }
                // words was set just above, so every accepted change sends a request. Empty text
                // asks for the unfiltered first page. Clearing originalCollaborators first makes
                // the new query start its results from scratch.
                words?.apply {
                    originalCollaborators.clear()
                    onNext(
                        CollaboratorsEvent.GetCollaboratorUser(
                            getUserCredential().tenant,
                            spaceId!!,
                            words!!,
                            ""
                        )
                    )
                }
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Builds both adapters before any view exists, because initBundle in onViewCreated already
     * calls into collaboratorAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        circularRevealAnimation = CircularRevealAnimation()
        circularRevealAnimation?.setAnimationListener(this)
        collaboratorAdapter = CollaboratorAdapterV2().apply {
            setCollaboratorOptions(object :
                CollaboratorAdapterV2.CollaboratorOption {
                // Tapping a member's role opens the role and remove popup for that member and
                // hides the keyboard.
                override fun choiceRole(position: Int, collaborator: EntityUICollaborator) {
                    showSelectRoles(position, collaborator)
                    activity?.apply {
                        KeyBoardUtils.closeKeyboard(this, etSearchKeyword)
                    }
                }
            })
        }
        searchCollaboratorAdapter = SearchCollaboratorAdapterV2().apply {
            // SearchCollaboratorOption is the adapter's setter for its click callback. Picking a
            // result records the user under its trimmed name and raises the flag, so the text
            // change caused by setTags sends no new search. It then replaces all tags with the
            // current set.
            SearchCollaboratorOption(
                object : SearchCollaboratorAdapterV2.SearchCollaboratorOption {
                    override fun choiceCollaborator(collaborator: EntityUICollaborator) {
                        collaborator.fullName?.let {
                            collaboratorsHash[it.trim()] = collaborator
                            keyCollaboratorSets.add(it.trim())
                            searchKeyChangeFromTags = true
                            etSearchKeyword.setTags(*ArrayList<String>(keyCollaboratorSets).toTypedArray())
                        }
                    }
                })
        }
        // A "CollaboratorRoleUpdated" broadcast reloads the member list.
        registerBroadcast()
        // The keyboard height listener is only set up while the fragment is visible;
        // setUserVisibleHint adds or closes it later.
        if (userVisibleHint) {
            syncKeyBoardListener()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in a field because every later view lookup, and the location callbacks, go through
        // it.
        contentView = inflater.inflate(R.layout.fragment_doc_contacts, container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collaboratorsContent = contentView!!.findViewById(R.id.rv_collaborators)
        searchCollaboratorsContent =
            contentView!!.findViewById(R.id.search_collaborators_content)
        collaboratorsBottomContent =
            contentView!!.findViewById<LinearLayout>(R.id.collaborators_bottom_content)!!
        searchCollaboratorsBack = contentView!!.findViewById(R.id.iv_search_collaborators_back)
        switchCollaboratorRole = contentView!!.findViewById<LinearLayout>(R.id.view_switch_collaborator_role)!!
        viewSearchRole = contentView!!.findViewById<TextView>(R.id.tv_view_search_role)!!
        // The invite role starts as Manager. The send button casts this tag to
        // DocCollaboratorRole, so the tag must always hold a role.
        viewSearchRole.tag = DocCollaboratorRole.Manager
        searchCollaboratorHistory =
            contentView!!.findViewById(R.id.rv_search_collaborator_history)
        etSearchKeyword = contentView!!.findViewById<LabelsEditText>(R.id.et_search_keyword)!!

        etSearchKeyword.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    etSearchKeyword.setTextIsSelectable(true)
                }
            }

        }

        collaboratorNO = contentView!!.findViewById<TextView>(R.id.tv_collaborator_num)!!
        addCollaborator = contentView!!.findViewById<ImageView>(R.id.view_add_collaborator)!!
        optionMessage = contentView!!.findViewById<EditText>(R.id.et_option_message)!!
        // The loading overlay starts hidden and is shown only while a state reports isLoading.
        docCollaboratorLoading = view!!.findViewById(R.id.doc_collaborator_loading)
        docCollaboratorLoading!!.visibility = View.GONE
        docCollaboratorProgress = view!!.findViewById(R.id.doc_collaborator_progress)
        docCollaboratorProgress!!.let {
            val progressDrawable = it.indeterminateDrawable
            progressDrawable?.let {
                // Tints the spinner with the theme colour. Before Lollipop the drawable is
                // wrapped, tinted and unwrapped; later versions use an SRC_IN colour filter.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    val wrappedDrawable = DrawableCompat.wrap(progressDrawable)
                    DrawableCompat.setTint(wrappedDrawable, SMTheme.sharedInstance().customColor)
                    docCollaboratorProgress!!.indeterminateDrawable =
                        DrawableCompat.unwrap(wrappedDrawable)
                } else {
                    progressDrawable.setColorFilter(
                        SMTheme.sharedInstance().customColor,
                        PorterDuff.Mode.SRC_IN
                    )
                }

            }
        }


        // Both initialisers use optionMessage, viewSearchRole and etSearchKeyword, so these views
        // must already have been found above.
        initSendInviteBtn()
        initSearchKeyWordText()
        collaboratorsContent!!.layoutManager = LinearLayoutManager(context)
        collaboratorsContent!!.adapter = collaboratorAdapter
        // The scroll listener casts this layout manager to LinearLayoutManager, so
        // CustomLayoutManager has to be one.
        searchCollaboratorHistory!!.layoutManager = CustomLayoutManager(context)
        searchCollaboratorHistory!!.adapter = searchCollaboratorAdapter
        searchCollaboratorHistory!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Requests the next page once scrolling stops with the last item visible, using
                // the current filter and the stored token. For example, with 20 results and item
                // 19 visible, the next page is requested. The page is appended, because
                // originalCollaborators is not cleared here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    layoutManager.apply {
                        val lastVisibleItemPosition = findLastVisibleItemPosition()
                        val visibleItemCount = childCount
                        val totalItemCount = itemCount
                        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1) {
                            ContinuationToke?.apply {
                                if (this != "") {
                                    val filter = if (!TextUtils.isEmpty(words)) {
                                        words!!
                                    } else ""
                                    onNext(
                                        CollaboratorsEvent.GetCollaboratorUser(
                                            getUserCredential().tenant,
                                            spaceId!!,
                                            filter,
                                            ContinuationToke!!
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        })

        addCollaborator.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Offline, the add button shows an error dialog and the panel stays closed.
                if (!SeismicServiceMonitor.isServiceAvailable()) {
                    DialogUtils.showTipSingleDialog(
                        activity,
                        getString(R.string.dialog_title_error),
                        getString(R.string.dialog_description_network_error),
                        false, null, null
                    )
                    return
                }

                // The add button stays disabled until the panel is closed by the back button, by a
                // successful invite or by the end of the hide animation.
                keyboardEvent?.display(true)
                addCollaborator.isClickable = false
                resultCollaborators = ArrayList()
                showSearch()
            }

        })
        // The back button drops all picks and raises the flag, so clearing the tags sends no
        // search. It then re-enables the add button and collapses the panel.
        searchCollaboratorsBack!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                resultCollaborators?.apply {
                    resultCollaborators = null
                }
                keyCollaboratorSets.clear()
                collaboratorsHash.clear()
                searchKeyChangeFromTags = true
                etSearchKeyword.setTags("")
                addCollaborator.isClickable = true
                hideSearch()
            }
        })


        // Opens the invite role chooser and hides the keyboard so the popup is not covered.
        switchCollaboratorRole.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showChangeSelectRoles()
                activity?.apply {
                    KeyBoardUtils.closeKeyboard(this, etSearchKeyword)
                }
            }
        })
        // initBundle must run before bindView and before the requests, because the requests use
        // spaceId, folderId and permissions. With a space known, members and permissions are
        // requested at once. Without one, RefreshUserSpace resolves the space, and
        // dealRefreshUserSpaceState sends the two requests afterwards.
        initBundle()
        bindView()
        spaceId?.run {
            onNext(
                CollaboratorsEvent.GetCollaborator(
                    getUserCredential().tenant,
                    spaceId!!,
                    this@FragmentCollaboratorsV2.getUserContext(),
                    folderId!!,
                )
            )
            onNext(
                CollaboratorsEvent.GetPermissions(
                    getUserCredential().tenant,
                    spaceId!!,
                    folderId!!,
                )
            )
        } ?: run {
            onNext(
                CollaboratorsEvent.RefreshUserSpace(
                    getUserContext().credential.tenant,
                    folderId!!
                )
            )
        }

    }

    /**
     * Runs after the panel has collapsed. It re-enables the add button, clears the search text and
     * the result list, and hides the keyboard.
     */
    override fun onHideAnimationEnd() {
        addCollaborator.isClickable = true
        etSearchKeyword.setText("")
        // resultCollaborators is null after the back button, and the adapter then reports zero
        // items.
        resultCollaborators?.apply { resultCollaborators?.clear() }
        searchCollaboratorAdapter.setData(resultCollaborators, "", true)
        activity?.apply {
            KeyBoardUtils.closeKeyboard(this, etSearchKeyword)
        }
    }

    /**
     * Focus and keyboard wait for the reveal to finish, so they appear on the expanded panel.
     */
    override fun onShowAnimationEnd() {
        etSearchKeyword.requestFocus()
        activity?.apply {
            KeyBoardUtils.openKeyboard(this, etSearchKeyword)
        }
    }

    /**
     * The reveal starts from the add button only if the panel is hidden. Every opening starts a
     * fresh, unfiltered first page.
     */
    private fun showSearch() {
        circularRevealAnimation?.apply {
            if (searchCollaboratorsContent!!.visibility != View.VISIBLE) {
                show(addCollaborator, searchCollaboratorsContent!!)
            }
        }
        originalCollaborators.clear()
        onNext(CollaboratorsEvent.GetCollaboratorUser(getUserCredential().tenant, spaceId!!, "", ""))
    }

    /**
     * Also called when the fragment becomes invisible and after a successful invite; it does
     * nothing if the panel is already hidden.
     */
    fun hideSearch() {
        circularRevealAnimation?.apply {
            if (searchCollaboratorsContent!!.visibility == View.VISIBLE) {
                hide(addCollaborator, searchCollaboratorsContent!!)
            }
        }
    }

    /**
     * Hides the bottom button for inherited members. For all others it becomes a red "remove"
     * button that removes operatingCollaborator at once.
     */
    private fun initDeleteState(collaborator: EntityUICollaborator) {
        val delete = rolePopups!!.bottomButton
        delete.visibility = View.GONE
        if (collaborator.isInherited) {
            return
        }
        rolePopups!!.bottomButton.visibility = View.VISIBLE
        rolePopups!!.setBottomButtonText(getString(R.string.remove))
        rolePopups!!.bottomButton.setBackgroundColor(Color.TRANSPARENT)
        rolePopups!!.bottomButton.setTextColor(context!!.resources.getColor(R.color.warning_menu_text_color))
        rolePopups!!.bottomButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                removeCollaborators(operatingCollaborator!!)
            }
        })
    }

    /**
     * The popup is built on the first call and reused. With both invite permissions it offers
     * Manager and Viewer; with one, only the matching role; with neither, no options are set.
     */
    private fun showChangeSelectRoles() {
        if (changeRolePopups == null) {
            val root = LayoutInflater.from(
                context
            ).inflate(R.layout.select_search_collaborator_role_popup_header, null)
            changeRolePopups = MenuOptionPopup<DocCollaboratorRole>(context, root, false)
            changeRolePopups!!.setHighlightSelectedItem(false)
            changeRolePopups!!.setTitle(context!!.getString(R.string.popup_menu_title_my_stuff))
            if (permissionList.contains(ActionPermission.InviteManager) && permissionList.contains(
                    ActionPermission.InviteViewer
                )
            ) {
                changeRolePopups!!.setOptions(
                    DocCollaboratorRole.Manager,
                    DocCollaboratorRole.Viewer
                )
            } else if (permissionList.contains(ActionPermission.InviteManager)) {
                changeRolePopups!!.setOptions(DocCollaboratorRole.Manager)
            } else if (permissionList.contains(ActionPermission.InviteViewer)) {
                changeRolePopups!!.setOptions(DocCollaboratorRole.Viewer)
            }
            changeRolePopups!!.setNameProvider(object :
                MenuOptionPopup.NameProvider<DocCollaboratorRole> {
                override fun getName(status: DocCollaboratorRole): String {
                    return context!!.getString(CollaboratorAdapterV2.getRoleNameRes(status)!!)
                }
            })
            changeRolePopups!!.setItemClickListener(object :
                MenuOptionPopup.ItemClickListener<DocCollaboratorRole> {
                override fun onOptionItemClick(index: Int, item: DocCollaboratorRole?) {
                    // The chosen role goes into the tag, which the send button reads, and the
                    // label is updated to match.
                    viewSearchRole.tag = item

                    item?.let {
                        when (item) {
                            DocCollaboratorRole.Manager -> {
                                viewSearchRole.setText(R.string.menu_manager)
                            }
                            DocCollaboratorRole.Viewer -> {
                                viewSearchRole.setText(R.string.menu_viewer)
                            }
                            else -> {
                            }
                        }
                    }
                }
            })
        }
        changeRolePopups!!.showPopupWindow()

    }


    /**
     * Set by the host; used for the loading overlay's bottom margin in adjustKeyBoard.
     */
    fun setScrollMarginTop(scrollMarginTop: Int) {
        this.scrollMarginTop = scrollMarginTop
    }

    fun setKeyboardEvent(keyboardEvent: KeyboardEvent) {
        this.keyboardEvent = keyboardEvent
    }

    /**
     * Hiding the fragment collapses the search and closes the height provider. Showing it creates
     * a new provider.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            hideSearch()
            provider?.close()
        } else {
            syncKeyBoardListener()
        }
    }


    /**
     * keyboardHeight is in pixels. When the audio bar is visible inside a subfolder
     * activity, 80dp is subtracted from the bottom margin; in other hosts, 5dp is added. When the
     * bar is hidden, the subfolder host uses the bare height and other hosts add 80dp. For
     * example, with no bar, keyboardHeight = 600 and 80dp = 200px, a non-subfolder host gets a 800px margin.
     */
    fun adjustKeyBoard(keyboardHeight: Int) {
        // Only a host other than WSAudioPlayerPanel with a positive height takes the audio bar
        // branch. A zero height, or the panel host, always falls through to the second branch.
        val imParams: ViewGroup.MarginLayoutParams =
            collaboratorsBottomContent.layoutParams as ViewGroup.MarginLayoutParams

        val audioPlayer = AudioPlayer.get()
        if (audioPlayer.isShowingBar && keyboardHeight > 0 && activity !is WSAudioPlayerPanel) {
            if ((activity is WSSubFolderActivity)) {
                imParams.setMargins(0, 0, 0, keyboardHeight - ScreenUtil.dpToPx(80))
            } else {
                imParams.setMargins(0, 0, 0, keyboardHeight + ScreenUtil.dpToPx(5))
            }
        } else {
            if ((activity is WSSubFolderActivity)) {
                imParams.setMargins(0, 0, 0, keyboardHeight)
            } else {
                imParams.setMargins(0, 0, 0, keyboardHeight + ScreenUtil.dpToPx(80))
            }
        }
        collaboratorsBottomContent.layoutParams = imParams
        // The loading overlay's bottom margin is the keyboard height plus scrollMarginTop; for
        // example, 600 plus 100 gives 700px.
        val lp: FrameLayout.LayoutParams =
            docCollaboratorLoading?.layoutParams as FrameLayout.LayoutParams
        lp.setMargins(0, 0, 0, keyboardHeight + scrollMarginTop)
        docCollaboratorLoading?.layoutParams = lp
    }

    /**
     * Looks up the content view on first use and sets its bottom margin to the offset.
     */
    override fun changeViewLocation(offset: Int) {
        contentView?.let {
            if (viewCollaboratorsContent == null) {
                viewCollaboratorsContent = it.findViewById(R.id.view_collaborators_content)
            }
            val params = viewCollaboratorsContent!!.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 0, 0, offset)
            viewCollaboratorsContent!!.layoutParams = params
        }
    }

    /**
     * Like changeViewLocation, but adds the keyboard height; for example, an offset of 50 with a
     * keyboard of 600 gives a 650px bottom margin.
     */
    override fun resetViewLocation(offset: Int, keyboardHeight: Int) {
        contentView?.let {
            if (viewCollaboratorsContent == null) {
                viewCollaboratorsContent = it.findViewById(R.id.view_collaborators_content)
            }
            val params = viewCollaboratorsContent!!.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 0, 0, offset + keyboardHeight)
            viewCollaboratorsContent!!.layoutParams = params
        }
    }


    /**
     * sync local cache
     */
    private fun syncSourceCollaborators(collaborators: java.util.ArrayList<EntityUICollaborator>) {
        // Appends only users that are not already cached and not deleted, relying on
        // EntityUICollaborator equality. For example, the cache [A] with the page [A, B deleted,
        // C] becomes [A, C].
        val compareSource = ArrayList<EntityUICollaborator>()
        collaborators.forEach {
            if (originalCollaborators.contains(it)) {
            } else {
                if (!it.isDeleted) {
                    compareSource.add(it)
                }
            }
        }
        originalCollaborators.addAll(compareSource)
        originalCollaborators.apply {
            sourceCollaborators = this
        }
    }

    /**
     * Stores the member and position for the popup callbacks and builds a new popup. The remove
     * button is visible only for members that are not inherited. Picking a role calls
     * itemChangeRole at once, and the member's current role is shown as selected.
     */
    fun showSelectRoles(operatingPosition: Int, collaborator: EntityUICollaborator) {
        operatingCollaborator = collaborator
        this.operatingPosition = operatingPosition
        val root: View =
            LayoutInflater.from(context).inflate(R.layout.select_collaborator_role_popup_header, null)
        popupUserName = root.findViewById(R.id.tv_user_name)
        rolePopups = MenuOptionPopup<DocCollaboratorRole>(context, root, false)
        rolePopups!!.setBottomButtonVisible(!operatingCollaborator!!.isInherited)
        rolePopups!!.setHighlightSelectedItem(false)
        rolePopups!!.setBottomButtonDividerVisible(true)
        rolePopups!!.setTitle(context!!.getString(R.string.popup_menu_title_my_stuff))

        setOptions()
        rolePopups!!.setNameProvider(object :
            MenuOptionPopup.NameProvider<DocCollaboratorRole> {
            override fun getName(status: DocCollaboratorRole): String {
                return context!!.getString(CollaboratorAdapterV2.getRoleNameRes(status)!!)
            }
        })
        rolePopups!!.setItemClickListener(object :
            MenuOptionPopup.ItemClickListener<DocCollaboratorRole> {
            override fun onOptionItemClick(index: Int, item: DocCollaboratorRole?) {
                item?.let {
                    itemChangeRole(operatingCollaborator!!, it)
                }
            }
        })

        initDeleteState(collaborator)

        rolePopups!!.setSelectedOption(collaborator.role)
        popupUserName!!.setText(collaborator.fullName)
        rolePopups!!.showPopupWindow()
    }


    /**
     * Without UpdateUserRole no role options are set, so a non-inherited member's popup offers
     * only the remove button.
     */
    private fun setOptions() {
        if (this.permissionList.contains(ActionPermission.UpdateUserRole)) {
            rolePopups!!.setOptions(DocCollaboratorRole.Viewer, DocCollaboratorRole.Manager)
        }
    }

    /**
     * The receivers object is created once and the reload receiver is registered on it.
     */
    private fun registerBroadcast() {
        run {
            if (localBroadcastReceivers == null) {
                localBroadcastReceivers = LocalBroadcastReceivers(context)
            }
            localBroadcastReceivers!!.register("CollaboratorRoleUpdated",
                object : BroadcastReceiver() {

                    override fun onReceive(context: Context, intent: Intent) {
                        getDocCollaborations(false)
                    }

                })
        }
    }

    /**
     * Each call creates a new provider, and every height change is passed to adjustKeyBoard.
     */
    private fun syncKeyBoardListener() {
        activity?.apply {
            provider = KeyBoardHeightProvider(this)
            provider!!.sync().setHeightListener(object : KeyBoardHeightProvider.HeightListener {
                override fun onHeightChanged(height: Int) {
                    adjustKeyBoard(height)
                }
            })
        }

    }

    @SuppressLint("AutoDispose")
    private fun getDocCollaborations(showLoading: Boolean) {
        activity?.let {
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(
                    it,
                    resources.getString(R.string.error_connection_lost_txt)
                )
                return
            }
            onNext(CollaboratorsEvent.GetCollaborator(getUserCredential().tenant,
                spaceId!!, this@FragmentCollaboratorsV2.getUserContext(), folderId!!))
        }
    }

    /**
     * Pushes the whole member list to the adapter and shows its size in the count label.
     */
    private fun refreshListViewUI() {
        docCollaborators?.let {
            collaboratorAdapter.setData(it)
            collaboratorNO.text = context!!.getString(R.string.collaborators, it.size)
        }
    }


    /**
     * Sends one entry in the removal list of the batch. The result arrives as
     * RemoveCollaboratorState. Offline it shows a toast, and without an activity nothing is sent.
     */
    internal fun removeCollaborators(selectItem: EntityUICollaborator) {
        if (activity != null) {

            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(
                    activity,
                    getResources().getString(R.string.error_connection_lost_txt)
                )
                return
            }
            val forRemove = ArrayList<ManageCollaborator>()
            forRemove.add(
                (ManageCollaborator(
                    "", selectItem.id, selectItem.fullName,
                    selectItem.name, optionMessage.text.toString().trim()
                ))
            )
            val jsonModel = Gson().toJson(
                BatchManageCollaborators(
                    arrayListOf(),
                    arrayListOf(),
                    forRemove
                )
            )
            onNext(
                CollaboratorsEvent.RemoveCollaborator(
                    getUserCredential().tenant,
                    spaceId!!,
                    folderId!!,
                    jsonModel
                )
            )
        }
    }


    /**
     * Sends one entry in the update list, carrying the new role's name. A successful result
     * reloads permissions in dealUpdateCollaboratorState.
     */
    internal fun itemChangeRole(selectItem: EntityUICollaborator, role: DocCollaboratorRole) {
        run {
            if (activity != null) {
                if (!SeismicServiceMonitor.isServiceAvailable()) {
                    UIViewUtils.showToast(
                        activity,
                        getResources().getString(R.string.error_connection_lost_txt)
                    )
                    return
                }
                val forUpdate = ArrayList<ManageCollaborator>()
                forUpdate.add(
                    ManageCollaborator(
                        "", selectItem.id, selectItem.fullName,
                        role.name, optionMessage.text.toString().trim()
                    )
                )
                val jsonModel = Gson().toJson(
                    BatchManageCollaborators(
                        arrayListOf(),
                        forUpdate,
                        arrayListOf()
                    )
                )
                onNext(
                    CollaboratorsEvent.UpdateCollaborator(
                        getUserCredential().tenant,
                        spaceId!!, folderId!!, jsonModel
                    )
                )
            }
        }
    }


    private fun showLoading() {
        if (docCollaboratorLoading!!.visibility != View.VISIBLE) {
            docCollaboratorLoading!!.visibility = View.VISIBLE
        }
    }

    private fun hideLoading() {
        docCollaboratorLoading!!.visibility = View.GONE
    }


    /**
     * Dispatches each state type to its handler; any other WSState is ignored.
     */
    override fun accept(t: WSState) {
        when (t) {
            is RefreshItemLocationState -> dealRefreshUserSpaceState(t)
            is GetPermissionsState -> dealGetPermissionState(t)
            is CollaboratorState -> dealCollaboratorState(t)
            is UpdateCollaboratorState -> dealUpdateCollaboratorState(t)
            is RemoveCollaboratorState -> dealRemoveCollaboratorState(t)
            is GetCollaboratorUserState -> dealGetCollaboratorUserState(t)
            is SendInviteState -> dealSendInviteState(t)
        }
    }

    private fun dealSendInviteState(state: SendInviteState) {
        // Each added member refreshes the list. The folder-changed event is posted once per added
        // member when the list held exactly one member before the invite. For example, with an old
        // size of 1 and two new members, it is posted twice.
        if (state.isLoading) showLoading() else hideLoading()

        val oldSize = docCollaborators!!.size
        state.collaborators?.forEach {
            docCollaborators?.apply {
                if (!contains(it)) {
                    add(it)
                    refreshListViewUI()
                    when (oldSize) {
                        1 -> LiveEventBus.get<Any>("com.jalvovel.zenvovia.gateway.BC.option_workspace_folder_changed")
                            .post("com.jalvovel.zenvovia.gateway.BC.option_workspace_folder_changed")
                    }
                }
            }
        }
        // After a successful invite, the search panel is reset: tags and message are cleared and
        // the label reads Manager again. The tag of viewSearchRole is reset to Manager as well,
        // so the next invite uses the role the label shows.
        if (state.success) {
            addCollaborator.isClickable = true
            etSearchKeyword.setTags("")
            optionMessage.setText("")
            viewSearchRole.setText(R.string.menu_manager)
            viewSearchRole.tag = DocCollaboratorRole.Manager
            hideSearch()
        }

        state.errorMsg?.apply {
            UIViewUtils.showToast(this@FragmentCollaboratorsV2.context, this)
        }
        state.throwable?.apply {
            Utility.showToastForKnownError(this)
        }
    }

    /**
     * Merges the page into the cache and stores the next token. It then rebuilds the visible
     * results as all cached users who are not yet members, and highlights words in both names and
     * emails.
     */
    private fun dealGetCollaboratorUserState(state: GetCollaboratorUserState) {
        state.collaboratorUsers?.apply {
            syncSourceCollaborators(this)
            ContinuationToke = state.ContinuationToke
            holderCollaborators.clear()
            sourceCollaborators.forEach {
                if (!docCollaborators!!.contains(it)) {
                    holderCollaborators.add(it)
                }
            }
            searchCollaboratorAdapter.setData(holderCollaborators, words, true)
        }

        state.errorMsg?.apply {
            UIViewUtils.showToast(this@FragmentCollaboratorsV2.context, this)
        }
        state.throwable?.apply {
            Utility.showToastForKnownError(this)
        }
    }

    /**
     * While loading, the overlay shows and the role popup is dismissed.
     */
    private fun dealRemoveCollaboratorState(state: RemoveCollaboratorState) {
        if (state.isLoading) {
            showLoading()
            this.rolePopups?.dismiss()
        } else hideLoading()

        // Each removed member is matched by id. Removing the current user posts the remove-myself
        // event. Otherwise, when one member is left, the folder-changed event is posted. The
        // success toast shows for every reported member, even one that was not found in the list.
        state.collaborators?.forEach { removeCollaborator ->
            docCollaborators?.apply {
                var removeIndex = this.indexOfFirst { collaborator ->
                    collaborator.id == removeCollaborator.id
                }
                if (removeIndex != -1) {
                    this.removeAt(removeIndex)
                    refreshListViewUI()
                }
                if (operatingCollaborator!!.isMe) {
                    LiveEventBus.get<Any>("workspace_collaborator_remove_myself")
                        .post("workspace_collaborator_remove_myself")
                } else when (this.size) {
                    1 -> LiveEventBus.get<Any>("com.jalvovel.zenvovia.gateway.BC.option_workspace_folder_changed")
                        .post("com.jalvovel.zenvovia.gateway.BC.option_workspace_folder_changed")
                }
                UIViewUtils.showToast(context, getString(R.string.collaborators_delete_success))
            }
        }

        state.throwable?.apply {
            Utility.showToastForKnownError(this)
        }
        state.errorMsg?.apply {
            UIViewUtils.showToast(this@FragmentCollaboratorsV2.context, this)
        }
    }

    /**
     * Replaces each updated member by id, then reloads permissions after a success.
     */
    private fun dealUpdateCollaboratorState(state: UpdateCollaboratorState) {
        if (state.isLoading) {
            showLoading()
        } else hideLoading()

        state.collaborators?.forEach { updateCollaborator ->
            docCollaborators?.apply {
                var updateIndex = this.indexOfFirst { collaborator ->
                    collaborator.id == updateCollaborator.id
                }
                if (updateIndex != -1) {
                    this[updateIndex] = updateCollaborator
                    refreshListViewUI()
                }
            }
        }

        if (state.success) {
            onNext(
                CollaboratorsEvent.GetPermissions(
                    getUserCredential().tenant,
                    spaceId!!,
                    folderId!!
                )
            )
        }

        state.throwable?.apply {
            Utility.showToastForKnownError(this)
        }

        state.errorMsg?.apply {
            UIViewUtils.showToast(this@FragmentCollaboratorsV2.context, this)
        }
    }

    /**
     * The state's list becomes docCollaborators itself, so later in-place edits change that same
     * object.
     */
    private fun dealCollaboratorState(state: CollaboratorState) {
        if (state.isLoading) showLoading() else hideLoading()
        state.collaboratorList?.apply {
            docCollaborators = this
            refreshListViewUI()
        }
        state.errorMsg?.apply {
            UIViewUtils.showToast(this@FragmentCollaboratorsV2.context, this)
        }
        state.throwable?.apply {
            Utility.showToastForKnownError(this)
        }
    }

    /**
     * Wraps the returned actions in an EntityWSContentV2 so WsUtils.filterPermission can turn them
     * into permissions. These then drive the add button and the adapter. The invite role popup,
     * once built, keeps its old options.
     */
    private fun dealGetPermissionState(state: GetPermissionsState) {
        state.entityContentAction?.apply {
            val content = EntityWSContentV2().also {
                it.actionList = this.actions
            }
            this@FragmentCollaboratorsV2.permissionList = WsUtils.filterPermission(content)
            checkAddCollaboratorBtnEnable()
            this@FragmentCollaboratorsV2.collaboratorAdapter.setPermissions(permissionList)
        }
        state.throwable?.apply {
            Utility.showToastForKnownError(this)
        }
    }

    /**
     * On success the resolved space is stored. Permissions are requested only if none came with
     * the arguments, and members are always requested. On an error the host activity is closed.
     */
    private fun dealRefreshUserSpaceState(state: RefreshItemLocationState) {
        if (state.responseSuccess) {
            spaceId = state.itemLocation!!.SpaceId
            if (permissionList.size == 0) {
                onNext(
                    CollaboratorsEvent.GetPermissions(
                        getUserCredential().tenant,
                        spaceId!!,
                        folderId!!
                    )
                )
            }
            onNext(
                CollaboratorsEvent.GetCollaborator(
                    getUserCredential().tenant,
                    spaceId!!, this@FragmentCollaboratorsV2.getUserContext(), folderId!!
                )
            )
        }
        state.throwable?.apply {
            Utility.showToastForKnownError(this)
            activity?.finish()
        }
    }


    /**
     * Removing the current user asks for confirmation first; any other member is removed at once.
     */
    inner class DeleteClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            operatingCollaborator!!.let {
                if (it.isMe) {
                    val activity = activity ?: return
                    if (!isAdded) return
                    val dialog = CommonDialog.createIOSStyleDialog(
                        activity,
                        getString(R.string.dialog_title_confirmation),
                        getString(R.string.dialog_tips_confirm_remove_collaborators),
                        0, false, 0,
                        R.string.cancel, R.string.OK,
                        "", DeleteConfirmListener(),
                        false
                    )
                    dialog.show()
                    val metrics = activity.windowManager.defaultDisplay
                    val params = dialog.window?.attributes ?: return
                    // Dialog takes 80% of the display width
                    params.width = (metrics.width * 0.8).toInt()
                    dialog.window?.attributes = params
                } else {
                    removeCollaborators(it)
                }
            }
        }

        /**
         * Cancel dismisses the dialog, and confirm removes operatingCollaborator.
         */
        inner class DeleteConfirmListener : AlertConfirmListener {
            override fun onCancelClick(dialog: Dialog, view: View, text: String) {
                dialog.dismiss()
            }

            override fun onConfirmClick(dialog: Dialog, view: View, text: String) {
                operatingCollaborator!!.let {
                    removeCollaborators(it)
                }
            }

            override fun onConfirmClick2(dialog: Dialog, view: View, text: String) {
                // Do Nothing
            }

        }

    }

    /**
     * Manager is applied at once. For Viewer, the current user is asked to confirm, and others
     * change only if not inherited. Owner only sets the role on the local object and sends no
     * request.
     */
    inner class RoleItemClickListener<Model> :
        MenuOptionPopup.ItemClickListener<DocCollaboratorRole> {
        override fun onOptionItemClick(position: Int, item: DocCollaboratorRole?) {
            item?.let {
                when (item) {
                    DocCollaboratorRole.Manager -> {
                        operatingCollaborator!!.let {
                            itemChangeRole(it, DocCollaboratorRole.Manager)
                        }
                    }
                    DocCollaboratorRole.Viewer -> {
                        operatingCollaborator!!.let {
                            if (it.isMe) {
                                val activity = activity ?: return
                                if (!isAdded) return
                                val dialog = CommonDialog.createIOSStyleDialog(
                                    activity,
                                    getString(R.string.dialog_title_confirmation),
                                    getString(R.string.dialog_tips_confirm_view_collaborators),
                                    0, false, 0,
                                    R.string.cancel, R.string.OK,
                                    "", ViewerConfirmListener(),
                                    false
                                )
                                dialog.show()
                                val metrics = activity.windowManager.defaultDisplay
                                val params = dialog.window?.attributes ?: return
                                // Dialog takes 80% of the display width
                                params.width = (metrics.width * 0.8).toInt()
                                dialog.window?.attributes = params
                            } else if (!it.isInherited) {
                                itemChangeRole(it, DocCollaboratorRole.Viewer)
                            }
                        }

                    }

                    DocCollaboratorRole.Owner -> {
                        operatingCollaborator!!.role = DocCollaboratorRole.Owner
                    }
                    else -> {}
                }
            }

        }

        /**
         * Confirm applies Viewer unless the member is inherited; cancel dismisses the dialog.
         */
        inner class ViewerConfirmListener : AlertConfirmListener {
            override fun onCancelClick(dialog: Dialog, view: View, text: String) {
                dialog.dismiss()
            }

            override fun onConfirmClick(dialog: Dialog, view: View, text: String) {
                operatingCollaborator!!.let {
                    if (!it.isInherited) {
                        itemChangeRole(it, DocCollaboratorRole.Viewer)
                    }
                }
            }

            override fun onConfirmClick2(dialog: Dialog, view: View, text: String) {
                // Do Nothing
            }

        }
    }
}
