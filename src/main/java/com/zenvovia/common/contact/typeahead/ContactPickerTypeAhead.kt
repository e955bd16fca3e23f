/*
 * Shows a dropdown popup of contact suggestions for a typed query, combining recent contacts and
 * CRM suggestions in two lists. The popup sends a LoadSuggestion event through onNext when a query
 * is loaded, and ContactPickerTypeAheadBindings, which is created from a ContactPickerFeature over
 * RepoContact, is given the popup. Each ContactPickerState that comes back reaches accept, which
 * merges the two lists into at most ten rows. accept also sets headers, empty and null views, the
 * "to search" footer and the load-more status. Clicks on rows with a valid email go to the
 * listener, and the popup closes when the lifecycle owner is destroyed.
 */
package com.zenvovia.common.contact.typeahead

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvovia.common.R
import com.zenvovia.common.contact.ContactPickerActivity
import com.zenvovia.common.contact.ContactPickerConstant
import com.zenvovia.common.contact.ContactPickerFeature
import com.zenvovia.common.contact.flow.ContactPickerEvent
import com.zenvovia.common.contact.flow.ContactPickerState
import com.zenvovia.common.contact.view.ContactPickerClickListener
import com.zenvovia.common.contact.view.ContactPickerEmptyView
import com.zenvovia.common.contact.view.ContactPickerLoadingView
import com.zenvovia.common.contact.view.ContactPickerNullView
import com.zenvovia.common.contact.view.ContactPickerToSearchView
import com.zenvovia.common.contact.view.ContactPickerViewHelper
import com.zenvovia.common.contact.view.ObservableSourcePopup
import com.zenvovia.common.contact.view.SearchItemDecoration
import com.zenvovia.common.util.Utility
import com.jalvovel.zenvovia.foundation.util.ScreenUtil
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.auth.UserCredential
import com.jalvovel.zenvovia.repository.contact.RepoContact
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact
import com.xiaojinzi.component.impl.BiCallback
import io.reactivex.functions.Consumer

/**
 * mContext is cast to Activity for the error dialog and for opening ContactPickerActivity, so it
 * must be an Activity. callBack is passed on unchanged to ContactPickerActivity.gotoPage when the
 * "to search" footer is tapped.
 */
class ContactPickerTypeAhead(
    private val mContext: Context,
    private val mLifecycleOwner: LifecycleOwner,
    private val mCredential: UserCredential,
    private val mListener: ContactPickerClickListener,
    private val callBack: BiCallback<Intent>
) : ObservableSourcePopup<ContactPickerEvent>(), Consumer<ContactPickerState> {
    /**
     * Assigned only in loadData, after the network check passes, and read when the "to search"
     * footer is clicked; that click handler is set only after the assignment.
     */
    private lateinit var mQueryWord: String
    private lateinit var mBindings: ContactPickerTypeAheadBindings

    private lateinit var mCRMHeader: ContactPickerItemHeader
    private lateinit var mRecentHeader: ContactPickerItemHeader

    /**
     * Both adapters are bound to separate RecyclerViews in the inflated layout: mRecentAdapter to
     * recent_list and mCrmAdapter to contact_list.
     */
    private lateinit var mRecentAdapter: ContactPickerTypeAheadAdapter
    private lateinit var mCrmAdapter: ContactPickerTypeAheadAdapter

    private lateinit var mEmptyView: ContactPickerEmptyView
    private lateinit var mToSearchView: ContactPickerToSearchView
    private lateinit var mLoadingView: ContactPickerLoadingView
    private lateinit var mRecentNullView: ContactPickerNullView
    private lateinit var mContactNullView: ContactPickerNullView

    /**
     * initView must run first, because it creates the adapters and views that accept uses; a state
     * reaching accept before that would throw UninitializedPropertyAccessException on the lateinit
     * fields.
     */
    init {
        initView()
        bindingView()
    }

    /**
     * The feature reads contacts through a RepoContact built for the given credential, and setup
     * receives this popup, which is both an event source and the Consumer of states.
     */
    private fun bindingView() {
        val picker =
            ContactPickerFeature(
                RepoContact(
                    mCredential
                )
            )
        mBindings =
            ContactPickerTypeAheadBindings(mLifecycleOwner, picker)
        mBindings.setup(this)
    }

    /**
     * When showing, the popup is anchored directly below the anchor with zero offsets before
     * loading starts. When hiding, dismiss is only called if the popup is actually showing.
     */
    fun showContactsList(query: String, anchor: View, show: Boolean) {
        if (show) {
            showAsDropDown(anchor, 0, 0)
            loadData(query)
        } else {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * A null list and an empty list both count as empty here and in contactNotEmpty.
     */
    private fun recentNotEmpty(state: ContactPickerState): Boolean {
        val recentList: List<EntityContact>? = state.recentList
        return recentList != null && !recentList.isEmpty()
    }

    private fun contactNotEmpty(state: ContactPickerState): Boolean {
        val contactList: List<EntityContact>? = state.contactList
        return contactList != null && !contactList.isEmpty()
    }

    /**
     * Merges recents and CRM suggestions into at most 10 rows. For example, with 5 distinct
     * recents and 4 suggestions: recents 0–2 take 3 slots, the 4 suggestions take 4, and recents
     * 3–4 fill 2 more. The recent list then shows [r3, r4, r0, r1, r2] and one slot stays unused.
     */
    override fun accept(state: ContactPickerState) {
        // A state with used set is ignored entirely, including the load-more updates at the end.
        if (state.used) return
        // When direction is true, headers and footers from the previous render are removed first,
        // so that the setHeaderView and setFooterView calls below don't stack on top of old ones.
        if (state.direction) {
            mCrmAdapter.removeAllHeaderView()
            mCrmAdapter.removeAllFooterView()
            mRecentAdapter.removeAllHeaderView()
            mRecentAdapter.removeAllFooterView()
        }
        val error = state.error
        val recentNotEmpty: Boolean = recentNotEmpty(state)
        val contactNotEmpty: Boolean = contactNotEmpty(state)
        val hasData: Boolean = recentNotEmpty || contactNotEmpty
        // The error is only shown when there is nothing to display. With partial data, the error
        // is ignored and the lists render normally.
        if (!hasData && error != null) {
            ContactPickerViewHelper.showErrorDialog(mContext as Activity, error)
            mCrmAdapter.showEmpty(mEmptyView)
            dismiss()
        } else {
            val displayedSources: MutableList<EntityContact> = arrayListOf()
            var topN: Int = 10
            var remains: Int = topN
            var recentCount: Int = 0
            if (recentNotEmpty) {
                val recentAddresses: List<EntityContact>? = state.recentList
                // At most the first 3 recents are shown first; remains then keeps the slots left
                // for suggestions and later recents.
                recentCount = Math.min(3, recentAddresses!!.size)
                val addList: List<EntityContact> =
                    recentAddresses!!.subList(0, recentCount)
                displayedSources.addAll(addList)
                //leave the remaining slots for the others
                remains = topN - recentCount
            }
            //display the others
            val displayedSuggetions: MutableList<EntityContact> = arrayListOf()
            if (remains > 0 && contactNotEmpty) {
                val suggestions: List<EntityContact>? =
                    state.contactList
                if (suggestions != null) {
                    for (suggestion in suggestions) {
                        // A suggestion is skipped only when a displayed recent has the same id and
                        // the suggestion's source is "RECENTS". The loop stops adding once remains
                        // reaches 0, but it still walks the rest of the list.
                        if (remains > 0
                            && !displayedSources.any {
                                source -> source.id == suggestion.id
                                       && "RECENTS" == suggestion.source
                            }
                        ) {
                            displayedSuggetions.add(suggestion)
                            remains--
                        }
                    }
                }
            }

            //fill out
            var displayedRecentsLast: MutableList<EntityContact> = arrayListOf()

            //fill the remaining slots with the rest of the recents
            if (remains > 0 && recentNotEmpty) {
                val recentSources: List<EntityContact>? = state.recentList
                if (recentSources != null) {
                    // Continues from index recentCount, so recents already shown in the first
                    // block are not counted twice.
                    for (source in recentSources.subList(
                        recentCount,
                        recentSources.size
                    )) {
                        // Here a recent is skipped when a shown suggestion has the same id and the
                        // recent's own source is not "RECENTS".
                        if (remains > 0
                            && !displayedSuggetions
                                .any {
                                    suggestion -> suggestion.id == source.id
                                && "RECENTS" != source.source
                                }
                        ) {
                            displayedRecentsLast.add(source)
                            remains--
                        }
                    }
                }
                //put them in front of the first recents
                if (displayedRecentsLast.size > 0) {
                    // These later recents are inserted at index 0, ahead of the first block, which
                    // is why the example order starts with r3.
                    displayedSources.addAll(0, displayedRecentsLast)
                }
            }

            //show it
            if (displayedSources.size > 0) {
                mRecentAdapter.setHeaderView(mRecentHeader)
                mRecentAdapter.setNewData(displayedSources)
            }
            if (displayedSuggetions.size > 0) {
                mCrmAdapter.setHeaderView(mCRMHeader)
                mCrmAdapter.setNewData(displayedSuggetions)
            }

            //check empty views and footer
            if (!hasData) {
                mCrmAdapter.showEmpty(mEmptyView)
            } else if (contactNotEmpty) {
                if (!recentNotEmpty) {
                    mRecentAdapter.showNullView(mRecentNullView)
                }
                // The "to search" footer goes on the CRM list only when the state's sourceList is
                // non-empty; mRecentAdapter.itemCount is passed as the position argument.
                if (!state.sourceList.isEmpty()) mCrmAdapter.setFooterView(
                    mToSearchView,
                    mRecentAdapter.itemCount
                )
            } else if (recentNotEmpty) {
                if (!contactNotEmpty) {
                    mCrmAdapter.showNullView(mContactNullView)
                }
                if (!state.sourceList.isEmpty()) mRecentAdapter.setFooterView(
                    mToSearchView,
                    mRecentAdapter.itemCount
                )
            }
        }
        // When direction is false, both adapters finish their load-more cycle; when hasMore is
        // false, load-more is also switched off and ended on both.
        if (!state.direction) {
            mCrmAdapter.loadMoreComplete()
            mRecentAdapter.loadMoreComplete()
        }
        if (!state.hasMore) {
            mCrmAdapter.setEnableLoadMore(state.hasMore)
            mCrmAdapter.loadMoreEnd()
            mRecentAdapter.setEnableLoadMore(state.hasMore)
            mRecentAdapter.loadMoreEnd()
        }
    }

    /**
     * The layout is inflated with no parent because the popup's contentView has no parent at this
     * point; that is what the InflateParams suppression covers.
     */
    @SuppressLint("InflateParams")
    private fun initView() {
        contentView = LayoutInflater.from(mContext)
            .inflate(
                R.layout.contact_picker_suggestion_layout,
                null,
                false
            )
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // INPUT_METHOD_NEEDED lets the popup sit alongside the soft keyboard, so the user can keep
        // typing the query.
        inputMethodMode = INPUT_METHOD_NEEDED

        mEmptyView = ContactPickerEmptyView(mContext)
        mEmptyView.adjustTipView()
        mToSearchView = ContactPickerToSearchView(mContext)
        mLoadingView = ContactPickerLoadingView(mContext)
        // The loading view is configured with 5, and it is shown on the CRM list from creation and
        // again on every loadData.
        mLoadingView.setItem(5)
        mCRMHeader = ContactPickerItemHeader(mContext)
        mCRMHeader.setTitle(mContext.getString(R.string.suggested_from_crm))
        mRecentHeader = ContactPickerItemHeader(mContext)
        mRecentHeader.setTitle(mContext.getString(R.string.cds_recents))
        mRecentNullView = ContactPickerNullView(mContext)
        mContactNullView = ContactPickerNullView(mContext)
        //the crm list
        val crm_list: RecyclerView = contentView.findViewById<RecyclerView>(R.id.contact_list)
        crm_list.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        crm_list.addItemDecoration(
            SearchItemDecoration.Builder()
                .setDividerColor(mContext.getResources().getColor(R.color.search_result_divider, null))
                .setDividerHeight(ScreenUtil.dip2px(mContext, 1f))
                .build()
        )
        mCrmAdapter = ContactPickerTypeAheadAdapter()
        mCrmAdapter.bindToRecyclerView(crm_list)
        mCrmAdapter.showLoading(mLoadingView)
        // Rows whose email fails Utility.isEmailAddress only raise a toast and never reach
        // mListener; the recent list below applies the same check.
        mCrmAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val contact = adapter.getItem(position) as EntityContact
                if (Utility.isEmailAddress(contact.email)) {
                    mListener.click(contact)
                } else {
                    UIViewUtils.showToast(mContext, mContext.getString(R.string.wrong_email_address))
                }
            }
        })

        //the recent list
        val recent_list: RecyclerView = contentView.findViewById<RecyclerView>(R.id.recent_list)
        recent_list.layoutManager =
            LinearLayoutManager(
                mContext,
                RecyclerView.VERTICAL, false
            )
        recent_list.addItemDecoration(
            SearchItemDecoration.Builder()
                .setDividerColor(mContext.getResources().getColor(R.color.search_result_divider, null))
                .setDividerHeight(ScreenUtil.dip2px(mContext, 1f))
                .build()
        )
        mRecentAdapter = ContactPickerTypeAheadAdapter()
        mRecentAdapter.bindToRecyclerView(recent_list)
        mRecentAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val contact = adapter.getItem(position) as EntityContact
                if (!Utility.isEmailAddress(contact.email)) {
                    UIViewUtils.showToast(mContext, mContext.getString(R.string.wrong_email_address))
                    return
                }
                mListener.click(contact)
            }
        })

        // Dismisses the popup on ON_DESTROY of the lifecycle owner.
        mLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    dismiss()
                }
            }
        })
    }

    /**
     * The query word reaches the empty view even when the network check fails. In that case, only
     * the toast is shown, and no event is sent.
     */
    private fun loadData(queryWord: String) {
        mEmptyView.setQueryWord(queryWord)
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(mContext, mContext.getString(R.string.network_not_available))
            return
        }
        mQueryWord = queryWord
        mCrmAdapter.setQueryWord(queryWord)
        // Before results arrive, the CRM list shows the loading view and the recent list shows its
        // null view.
        mCrmAdapter.showLoading(mLoadingView)
        mRecentAdapter.setQueryWord(queryWord)
        mRecentAdapter.showNullView(mRecentNullView)
        // Tapping the footer opens ContactPickerActivity in SEARCH_CONTACT mode with the current
        // query and then closes the popup.
        mToSearchView.setQueryWord(queryWord, View.OnClickListener {
            ContactPickerActivity.gotoPage(
                mContext as Activity,
                mQueryWord,
                ContactPickerConstant.SEARCH_CONTACT,
                callBack
            )
            dismiss()
        })
        // The request is sent as a LoadSuggestion event with two empty strings and a new
        // EntityContact, and the results come back through accept.
        onNext(ContactPickerEvent.LoadSuggestion(queryWord, "", "", EntityContact()))
    }
}
