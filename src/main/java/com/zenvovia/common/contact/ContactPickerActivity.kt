/*
 * Runs a contact search screen that emits load requests to a bound feature and renders the states
 * that come back. The activity is both the event source (onNext with ContactPickerEvent) and the
 * state consumer (accept), and ContactPickerBindings connects the two around a
 * ContactPickerFeature built on RepoContact. Source and type filters are tracked through the tags
 * of two TextViews, which loadData turns into filter strings. Selected contacts build up in the
 * adapter, and the insert button returns them as a Serializable list in the activity result.
 */
package com.zenvovia.common.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvovia.common.R
import com.zenvovia.common.contact.flow.ContactPickerEvent
import com.zenvovia.common.contact.flow.ContactPickerState
import com.zenvovia.common.contact.view.ContactPickerAdapter
import com.zenvovia.common.contact.view.ContactPickerEmptyView
import com.zenvovia.common.contact.view.ContactPickerLoadingView
import com.zenvovia.common.contact.view.ContactPickerSearchTipView
import com.zenvovia.common.contact.view.ContactPickerViewHelper
import com.zenvovia.common.contact.view.SearchItemDecoration
import com.zenvovia.common.view.ObservableSourceActivity
import com.jalvovel.zenvovia.foundation.util.ScreenUtil
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.repository.contact.RepoContact
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact
import com.jalvovel.zenvovia.repository.contact.entity.EntitySourceObjectType
import com.jalvovel.zenvovia.repository.contact.entity.EntitySourceObjectTypes
import com.jalvovel.zenvovia.widget.SimpleTextWatcher
import com.xiaojinzi.component.impl.Router

import io.reactivex.functions.Consumer

import java.io.Serializable

class ContactPickerActivity : ObservableSourceActivity<ContactPickerEvent>(),
    Consumer<ContactPickerState> {

    companion object {
        @JvmStatic
        val QUERY_WORD = "QUERY_WORD"
        /**
         * Does nothing when activity is null; otherwise routes to the "app/ContactPicker" host and
         * path with the query word as the only extra, and the result Intent for requestCode
         * arrives in callBack.
         */
        fun gotoPage(
            activity: Activity?,
            query_word: String,
            requestCode: Int,
            callBack: com.xiaojinzi.component.impl.BiCallback<Intent>
        ) {
            if (activity == null) return
            val bundle = Bundle()
            bundle.putString(QUERY_WORD, query_word)
            val router = Router.with(activity)
            router.hostAndPath("app/ContactPicker")
            router.requestCode(requestCode)
            router.putAll(bundle)
            router.forwardForIntent(callBack)
        }
    }

    private lateinit var mPickerAdapter: ContactPickerAdapter
    private lateinit var mLoadingView: ContactPickerLoadingView
    private lateinit var mEmptyView: ContactPickerEmptyView
    private lateinit var mSearchTipView: ContactPickerSearchTipView
    /**
     * Created in bindingView; setup(this) registers this activity as both event source and state
     * consumer.
     */
    private lateinit var mBindings: ContactPickerBindings

    private lateinit var mQueryWord: String
    private lateinit var mContact: EntityContact

    private lateinit var mAccountLayout: LinearLayout
    private lateinit var mAccountTv: TextView
    private lateinit var mSearchEdit: EditText

    private lateinit var mFilterLayout: RelativeLayout
    private lateinit var mSourcesView: TextView
    private lateinit var mTypesView: TextView
    private lateinit var mAllSelectCb: AppCompatCheckBox
    /**
     * Assigned only in accept; the selection listener and controlSelections read hasMore from it
     * to decide whether to call loadMoreEnd after toggling the selection view.
     */
    private lateinit var mLastState: ContactPickerState
    private lateinit var mSelectCounterView: RelativeLayout
    private lateinit var mSelectCountView: TextView
    private lateinit var mSelectVisibleView: TextView
    /**
     * Filled once from the first page-0 state that has a non-empty sourceList, with the local
     * device source appended last; index i matches sources picker item i + 1 and mSourcesView.tag
     * i + 1.
     */
    private val mSources = mutableListOf<EntitySourceObjectTypes>()
    //source object types shown in the types filter
    private val mSourceObjectTypes = mutableListOf<EntitySourceObjectType>()
    /**
     * Cleared by setAllSelectCb while it sets the check box, so that programmatic changes do not
     * call selectAll on the adapter.
     */
    private var mEnableAllSelectListener = true

    /**
     * Order matters: initView must create the views that bindingView's first states and initData's
     * delayed load touch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parserIntent()
        this.initView()
        this.bindingView()
        this.initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPickerAdapter.clearSelections()
    }

    private fun parserIntent() {
        val intent = intent
        // The extra is required; a missing QUERY_WORD makes !! throw. gotoPage always supplies it.
        mQueryWord = intent.getStringExtra(QUERY_WORD)!!
        mContact = EntityContact()
    }

    private fun initData() {
        if (!TextUtils.isEmpty(mQueryWord)) {
            // The initial search is posted on the edit text's queue and runs 500 ms later, only
            // when an initial query word was passed.
            mSearchEdit.postDelayed({ loadData(true, mQueryWord) }, 500)
        }
    }

    private fun initView() {
        setContentView(R.layout.contact_picker_layout)
        this.initToolbar()
        this.initSearchLayout()
        this.intiFilterLayout()
        this.initContactList()
        this.initSelectionView()
    }

    private fun initToolbar() {
        val backView = findViewById<ImageView>(R.id.back_iv)
        val insertView = findViewById<TextView>(R.id.insert_tv)
        backView.setOnClickListener { finish() }
        insertView.setOnClickListener { insertData() }
    }

    private fun initSearchLayout() {
        val clearView = findViewById<ImageView>(R.id.clear_iv)
        mSearchEdit = findViewById(R.id.search_et)
        mSearchEdit.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only the key-up half of Enter triggers a search, so one key press loads once; an
                // empty query does nothing.
                if (event.action == KeyEvent.ACTION_UP) {
                    val queryWord = mSearchEdit.text.toString()
                    if (!TextUtils.isEmpty(queryWord)) {
                        // Resetting the types tag to -1 marks types as not yet set, so the next
                        // page-0 state relabels it as all types and sets it to 0.
                        mTypesView.tag = -1
                        loadData(true, queryWord)
                        UIViewUtils.hideSoftKeyboard(activity)
                    }
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it
            // normally.
            false
        }
        mSearchEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val queryWord = s.toString()
                clearView.visibility = if (queryWord.isEmpty()) View.INVISIBLE else View.VISIBLE
            }
        })
        // Setting the text here also runs the watcher above, so the clear icon already matches the
        // initial query.
        mSearchEdit.setText(mQueryWord)
        mSearchEdit.requestFocus()
        clearView.setOnClickListener {
            mSearchEdit.setText("")
        }
        mAccountLayout = findViewById(R.id.account_layout)
        mAccountTv = findViewById(R.id.account_tv)
        findViewById<ImageView>(R.id.delete_iv).setOnClickListener {
            mAccountLayout.visibility = View.GONE
            // Removing the account chip swaps in a fresh EntityContact, so later loads are no
            // longer scoped to the clicked item.
            mContact = EntityContact()
        }
    }

    private fun intiFilterLayout() {
        mFilterLayout = findViewById(R.id.filter_layout)
        mFilterLayout.visibility = View.GONE
        mSourcesView = findViewById(R.id.sources_tv)
        mSourcesView.tag = 0
        mSourcesView.setOnClickListener { showSourcesFilter() }
        mTypesView = findViewById(R.id.types_tv)
        // Types tag -1 means "not yet initialised", unlike 0, which means the "all types" option.
        mTypesView.tag = -1
        mTypesView.setOnClickListener { showTypesFilter() }
        mAllSelectCb = findViewById(R.id.all_select_cb)
        mAllSelectCb.setOnCheckedChangeListener { _, isChecked ->
            if (mEnableAllSelectListener) {
                mPickerAdapter.selectAll(lifecycleOwner, isChecked)
            }
        }
    }

    private fun initContactList() {
        mSearchTipView = ContactPickerSearchTipView(this)
        mEmptyView = ContactPickerEmptyView(this)
        mLoadingView = ContactPickerLoadingView(this)
        // ContactPickerLoadingView is configured with 10 items; it is shown as the adapter's
        // loading view on each refresh.
        mLoadingView.setItem(10)
        val contactListView = findViewById<RecyclerView>(R.id.contact_list)
        val insertView = findViewById<TextView>(R.id.insert_tv)
        contactListView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        contactListView.addItemDecoration(
            SearchItemDecoration.Builder()
                .setDividerColor(resources.getColor(R.color.contact_picker_separation, null))
                .setDividerHeight(ScreenUtil.dip2px(this, 1f)).build()
        )
        mPickerAdapter = ContactPickerAdapter(true)
        mPickerAdapter.bindToRecyclerView(contactListView)
        mPickerAdapter.setEmptyView(mSearchTipView)
        // With the service unavailable, the two-argument loadData shows a toast and emits nothing,
        // so loadMoreComplete is called here to stop the load-more footer.
        mPickerAdapter.setOnLoadMoreListener({
            loadData(false, mQueryWord)
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                mPickerAdapter.loadMoreComplete()
            }
        }, contactListView)
        mPickerAdapter.setSelectionListener(object :
            ContactPickerAdapter.SelectionListener {
            // setSize is the current selection count: a positive count checks the all-select box
            // without triggering selectAll and shows the counter and insert button, while zero
            // hides them and leaves selection-only mode.
            override fun selectionSetChange(setSize: Int) {
                val hasSelections = setSize > 0
                setAllSelectCb(hasSelections)
                if (hasSelections) {
                    mSelectCounterView.visibility = View.VISIBLE
                    insertView.visibility = View.VISIBLE
                    mSelectCountView.text = getString(R.string.select_counter, setSize)
                } else {
                    mSelectCounterView.visibility = View.GONE
                    insertView.visibility = View.INVISIBLE
                    controlSelectVisible(false)
                    // When the last selection is removed while only the selections are shown, the
                    // full list comes back, load-more is turned on again, and the list is marked
                    // ended if the last state had no more pages.
                    if (mPickerAdapter.inSelectionState()) {
                        mPickerAdapter.clearSelections()
                        mPickerAdapter.controlSelections(false)
                        mPickerAdapter.setEnableLoadMore(true)
                        if (!mLastState.hasMore) {
                            mPickerAdapter.loadMoreEnd(true)
                        }
                    }
                }
            }
        })
        mPickerAdapter.setOnItemClickListener { _, _, pos ->
            if (mPickerAdapter.isLoading) return@setOnItemClickListener
            val item: EntityContact? = mPickerAdapter.getItem(pos)
            // Only non-person items act as scopes: the item becomes the contact filter, the search
            // text is cleared, and item.name goes to the adapter as its query word while the query
            // sent is the now empty text.
            if (item != null && !ContactPickerConstant.isPerson(item)) {
                mAccountTv.text = item.name
                mAccountLayout.visibility = View.VISIBLE
                mSearchEdit.setText("")
                // This four-argument call skips the service check that the two-argument loadData
                // makes.
                loadData(true, mSearchEdit.text.toString(), item, item.name)
            }
        }
    }

    private fun initSelectionView() {
        mSelectCounterView = findViewById(R.id.selection_counter_layout)
        mSelectCounterView.visibility = View.GONE
        mSelectCountView = findViewById(R.id.selection_count_tv)
        mSelectVisibleView = findViewById(R.id.visible_tv)
        // The tag holds whether only the selections are shown; the link text reads "show" while it
        // is false.
        mSelectVisibleView.tag = false
        val ss = SpannableString(getString(R.string.show))
        ss.setSpan(UnderlineSpan(), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mSelectVisibleView.text = ss
        mSelectVisibleView.setOnClickListener { controlSelections() }
    }

    private fun controlSelections() {
        var visible = mSelectVisibleView.tag as Boolean
        visible = !visible
        // Load-more is off while the selections are shown, so paging cannot add server rows to
        // that view.
        mPickerAdapter.setEnableLoadMore(!visible)
        mPickerAdapter.controlSelections(visible)
        if (!mLastState.hasMore) {
            mPickerAdapter.loadMoreEnd(true)
        }
        controlSelectVisible(visible)
    }

    private fun controlSelectVisible(visible: Boolean) {
        mSelectVisibleView.tag = visible
        val ss = SpannableString(getString(if (visible) R.string.hide else R.string.show))
        ss.setSpan(UnderlineSpan(), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mSelectVisibleView.text = ss
    }

    private fun bindingView() {
        val userContext = this.userContext
        val userCredential = userContext.credential
        val repository = RepoContact(userCredential)
        val feature = ContactPickerFeature(repository)
        mBindings = ContactPickerBindings(this, feature)
        mBindings.setup(this)
    }

    /**
     * Every user-triggered search and load-more goes through here; the contact scope defaults to
     * mContact and the adapter's query word to queryWord.
     */
    private fun loadData(refresh: Boolean, queryWord: String) {
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(this, getString(R.string.network_not_available))
            return
        }
        loadData(refresh, queryWord, mContact, queryWord)
    }

    private fun loadData(
        refresh: Boolean, queryWord: String, contact: EntityContact, searchText: String
    ) {
        // A refresh resets the list to its loading view, hides the filter row and leaves
        // selection-only mode; the counter stays visible if selections remain.
        mQueryWord = queryWord
        mPickerAdapter.setQueryWord(searchText)
        if (refresh) {
            mEmptyView.setQueryWord(mQueryWord)
            mPickerAdapter.showLoading(mLoadingView)
            mFilterLayout.visibility = View.GONE
            controlSelectVisible(false)
            if (!mPickerAdapter.hasSelections()) {
                mSelectCounterView.visibility = View.GONE
            }
        }
        mContact = contact
        var sourceType = "all_sources"
        var sourceObjectType = "all_types"
        val sourcesTag = mSourcesView.tag as Int
        // Example: sources tag 2 and types tag 3 give mSources[1].sourceType and that source's
        // sourceObjectTypesBySourceType[2]; the -1 offset matches the "all" item at picker index
        // 0.
        if (sourcesTag > 0 && mSources.size > 0) {
            val sources = mSources[sourcesTag - 1]
            sourceType = sources.sourceType
            val typesTag = mTypesView.tag as Int
            if (typesTag > 0 && sources.sourceObjectTypesBySourceType.size > 0) {
                sourceObjectType = sources.sourceObjectTypesBySourceType[typesTag - 1]
                    .sourceObjectType
            }
        } else {
            // With no source chosen, the types tag indexes mSourceObjectTypes directly, because
            // showTypesFilter puts the all-types entry at index 0 there; tag 2 picks
            // mSourceObjectTypes[2], and tags -1 and 0 keep "all_types".
            val typesTag = mTypesView.tag as Int
            if (typesTag > 0 && mSourceObjectTypes.size > 0) {
                sourceObjectType = mSourceObjectTypes[typesTag].sourceObjectType
            }
        }
        // Only a refresh carries the query and filters; a load-more sends LoadedMore with no
        // parameters.
        val event = if (refresh)
            ContactPickerEvent.LoadData(queryWord, sourceType, sourceObjectType, mContact)
        else ContactPickerEvent.LoadedMore
        onNext(event)
    }

    /**
     * Handles each state emitted by the feature: page 0 replaces the list and sets up the filter
     * row, a later page appends, and an error shows a dialog.
     */
    override fun accept(state: ContactPickerState) {
        mLastState = state
        if (state.contactList != null && state.error == null) {
            if (state.page == 0) {
                mPickerAdapter.setNewData(state.contactList)
                // The all-select box works only if there are existing selections or the state says
                // the results include a person.
                mAllSelectCb.isEnabled = mPickerAdapter.hasSelections() || state.containPerson
                if (state.contactList.isEmpty()) {
                    mPickerAdapter.emptyView = mEmptyView
                    // For an empty result, the filter row stays visible when a source is chosen or
                    // types were already set (tag 0 or more), so filters can be changed; after a
                    // fresh Enter (types -1, no source), only the check box row shows, and only
                    // when selections exist.
                    if (mSourcesView.tag as Int > 0 || mTypesView.tag as Int > -1) {
                        mFilterLayout.visibility = View.VISIBLE
                        mSourcesView.visibility = View.VISIBLE
                        deviceContactTypeView()
                    } else if (mPickerAdapter.hasSelections()) {
                        mFilterLayout.visibility = View.VISIBLE
                        mSourcesView.visibility = View.GONE
                        mTypesView.visibility = View.GONE
                    }
                } else {
                    mFilterLayout.visibility = View.VISIBLE
                    mSourcesView.visibility = View.VISIBLE
                    mTypesView.visibility = View.VISIBLE
                }
                // Sources load only once; later states do not change the list even if their
                // sourceList differs.
                if (mSources.size == 0) {
                    if (mLastState.sourceList.isNotEmpty()) {
                        for (sources in mLastState.sourceList) {
                            mSources.add(sources)
                        }
                        val sources = ContactPickerConstant.localSourceObjectTypes(activity)
                        mSources.add(sources)
                    }
                }
                val sourcesTag = mSourcesView.tag as Int
                if (sourcesTag == 0) {
                    mSourcesView.text = getString(R.string.all_sources)
                } else {
                    mSourcesView.text = ContactPickerConstant.upperFirst(this, mSources[sourcesTag - 1].sourceType)
                }
                // The first successful page 0 after a reset turns the -1 sentinel into 0 ("all
                // types").
                if (mTypesView.tag == -1) {
                    deviceContactTypeView()
                    mTypesView.text = getString(R.string.all_types)
                    mTypesView.tag = 0
                }
            } else {
                mPickerAdapter.addData(state.contactList)
            }
        } else if (state.error != null) {
            ContactPickerViewHelper.showErrorDialog(activity, state.error)
            if (mPickerAdapter.data.size == 0) {
                mPickerAdapter.emptyView = mEmptyView
            }
        }
        // loadMoreComplete runs only when the state's direction flag is false.
        if (!state.direction) {
            mPickerAdapter.loadMoreComplete()
        }
        // When no more pages are left, load-more is disabled and the end footer is shown.
        if (!state.hasMore) {
            mPickerAdapter.setEnableLoadMore(state.hasMore)
            mPickerAdapter.loadMoreEnd()
        }
    }

    private fun deviceContactTypeView() {
        // Matches the device-contacts source by the label shown in mSourcesView, so the types
        // filter is hidden whenever that label is displayed.
        if (mSourcesView.text == getString(R.string.device_contacts)) {
            mTypesView.visibility = View.GONE
        } else {
            mTypesView.visibility = View.VISIBLE
        }
    }

    /**
     * Changes the check box only when its state differs, turning the listener guard off around the
     * change so the adapter's selections are left as they are.
     */
    private fun setAllSelectCb(isChecked: Boolean) {
        if (isChecked) {
            if (!mAllSelectCb.isChecked) {
                mEnableAllSelectListener = false
                mAllSelectCb.isChecked = true
                mEnableAllSelectListener = true
            }
        } else {
            if (mAllSelectCb.isChecked) {
                mEnableAllSelectListener = false
                mAllSelectCb.isChecked = false
                mEnableAllSelectListener = true
            }
        }
    }

    /**
     * Select contacts completed.
     */
    private fun insertData() {
        // The selections are cast to Serializable, so a non-Serializable collection throws
        // ClassCastException here; callers read them under "contact_list".
        val data = mPickerAdapter.selections
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("contact_list", data as Serializable)
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun showSourcesFilter() {
        val items = mutableListOf<String>()
        val allSourcesLabel = getString(R.string.all_sources)
        items.add(allSourcesLabel)
        for (sources in mSources) {
            val sourceLabel = ContactPickerConstant.upperFirst(this, sources.sourceType)
            items.add(sourceLabel)
        }
        // Runs only when a different source is picked, before the reload: it hides the account
        // chip and resets types to "all types" (tag 0) so no type from another source stays
        // selected.
        val listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                mAccountLayout.visibility = View.GONE
                mTypesView.setText(R.string.all_types)
                mTypesView.tag = 0
                deviceContactTypeView()
            }
        }
        showFilter(this, items, mSourcesView, listener)
    }

    private fun showTypesFilter() {
        val items = mutableListOf<String>()
        val allTypesLabel = getString(R.string.all_types)
        items.add(allTypesLabel)
        val filterMap = mutableMapOf<String, String>()
        // Rebuilt on each open with the all-types entry at index 0, so mSourceObjectTypes[i]
        // always matches picker item i, the index loadData reads through the types tag.
        mSourceObjectTypes.clear()
        val tag = mSourcesView.tag as Int
        val list: List<EntitySourceObjectTypes>
        if (tag == 0) {
            val allTypesObj = ContactPickerConstant.allTypes("all_sources")
            mSourceObjectTypes.add(allTypesObj)
            list = mSources.toMutableList()
        } else {
            val sources = mSources[tag - 1]
            val allTypesObj = ContactPickerConstant.allTypes(sources.sourceType)
            mSourceObjectTypes.add(allTypesObj)
            list = listOf(sources)
        }
        for (sources in list) {
            for (sourceObjectType in sources.sourceObjectTypesBySourceType) {
                val label = sourceObjectType.label
                // Types are de-duplicated by their sourceObjectType key across sources, and the
                // label of the first source that has the key wins.
                if (!filterMap.containsKey(sourceObjectType.sourceObjectType)) {
                    filterMap[sourceObjectType.sourceObjectType] = label
                    items.add(label)
                    mSourceObjectTypes.add(sourceObjectType)
                }
            }
        }
        showFilter(this, items, mTypesView, null)
    }

    private fun showFilter(
        activity: Activity,
        items: List<String>,
        textView: TextView,
        listener: View.OnClickListener?
    ) {
        val builder = com.bigkoo.pickerview.builder.OptionsPickerBuilder(
            activity
        ) { options1, _, _, view ->
            if (textView.tag != options1) {
                textView.tag = options1
                textView.text = items[options1]
                listener?.onClick(view)
                this.loadData(true, mSearchEdit.text.toString())
            }
        }
        builder.isDialog(true)
        builder.setSubmitText(getString(R.string.done))
        builder.setCancelText(getString(R.string.cancel))
        builder.setContentTextSize(20)
        var opt1 = 0
        // The picker opens at the index stored in the tag, or 0 when there is no tag.
        if (textView.tag != null) {
            opt1 = textView.tag as Int
        }
        builder.setSelectOptions(opt1)
        val sourcesFilter: com.bigkoo.pickerview.view.OptionsPickerView<Any> =
            builder.build<Any>()
        sourcesFilter.setPicker(items)
        sourcesFilter.show()
    }
}
