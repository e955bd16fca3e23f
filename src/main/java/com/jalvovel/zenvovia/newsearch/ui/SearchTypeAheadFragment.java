/*
 * Runs the search box: typed text is debounced and sent to a fragment-scoped
 * SearchTypeAheadViewModel for suggestions, whose LiveData results fill a list adapter. Picking a
 * suggestion, pressing enter or clearing the box runs a query, which turns a suggestion's content
 * property and the view model's current facet into SearchFacet filters and passes them to the
 * activity-scoped SearchViewModel. Folder and facet chips sit in a horizontal bar with the input,
 * and their widths decide the input's minimum width. Both initView and the query paths dereference
 * mViewModel, so parseAndInitData must have created it first.
 */
package com.jalvovel.zenvovia.newsearch.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.newsearch.SearchTypeAheadListAdapter;
import com.jalvovel.zenvovia.newsearch.SearchViewModel;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchCategory;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchInFolder;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchContentProperty;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchPropertyValue;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchTypeAhead;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchTypeAheadResult;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.jalvovel.zenvovia.widget.HideKeyboardListScrollListener;
import com.jalvovel.zenvovia.widget.SimpleTextWatcher;
import com.jalvovel.docshow.open.OpenDocTask;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeAheadFragment extends BaseFragment {

    private static final String EXTRA_SearchAppType = "SearchAppType";
    private static final String EXTRA_SearchInFolder = "SearchInFolder";
    /**
     * Key under which onSaveInstanceState stores the view model's user id.
     */
    private static final String KEY_USER_ID = "user_id";

    public static final String KEY_START_ARG = "SearchTypeAheadFragment.StartArgs";

    private SearchTypeAheadViewModel mViewModel;

    private EditText et_keywords;
    private View iv_clear_input;
    private ListView lv_suggestions;
    private OpenDocTask mOpenDocTask;
    /**
     * Created with the fragment so the ListView can be given it as soon as initView runs.
     */
    private SearchTypeAheadListAdapter mAdapter = new SearchTypeAheadListAdapter();
    private SearchChipItemLayout view_folder_chip;
    /**
     * The chip's original layout params, kept so the folder observer can restore them after
     * hideFolderChip has swapped in 0x0 params.
     */
    private ViewGroup.LayoutParams folderChipLayoutParams;
    private ContentProfileChipView profile_chip;
    private ProgressBar progressBar;
    /**
     * 4dp converted to pixels once, then subtracted from the input's available width in
     * updateInputTextSize.
     */
    private final int folderChipMarginRight = CommonUtils.dip2pxInt(AppContext.instance(), 4f);
    private HorizontalScrollView scroll_bar;

    private EmptyDataLayout view_doc_list_empty;

    private final SimpleTextWatcher inputListener = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Drops any pending debounce message, so each edit restarts the 400 ms wait.
            mSearchHandler.removeCallbacksAndMessages(null);
            // Whitespace-only input counts as empty: the list is hidden and any in-flight suggest
            // request is cancelled rather than sent.
            if (s.toString().trim().length() == 0) {
                lv_suggestions.setVisibility(View.GONE);
                cancelSearchSuggest();
            } else {
                iv_clear_input.setVisibility(View.VISIBLE);
                // For example, with "a" then "b" typed 200 ms apart, the message for "a" is
                // removed by the second edit and a single request for "ab" goes out 400 ms after
                // "b".
                mSearchHandler.sendEmptyMessageDelayed(0, 400);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit before afterTextChanged, clearing shown search results by running
            // an empty query with no placeholder.
            hideSearchResult();
        }
    };

    // Debounces typing: the suggest request is sent once input pauses
    private final Handler mSearchHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            sendSuggestRequest();
        }
    };

    public static SearchTypeAheadFragment newInstance() {
        return new SearchTypeAheadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.search_type_ahead_fragment, container, false);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending debounce messages so no suggest request fires after the fragment is
        // destroyed.
        mSearchHandler.removeCallbacksAndMessages(null);
    }

    private void cancelSearchSuggest() {
        progressBar.setVisibility(View.INVISIBLE);
        mViewModel.cancelSearchSuggest();
    }

    /**
     * Empties the suggestion list, hides the keyboard and the list, then records the search in the
     * view model and runs the query.
     */
    private void doSearch(String keywords, EntitySearchTypeAhead typeAhead) {
        refreshTypeAheadList(new ArrayList<>(), new ArrayList<>(),"");
        UIViewUtils.hideSoftKeyboard(et_keywords);
        iv_clear_input.setVisibility(View.VISIBLE);
        lv_suggestions.setVisibility(View.GONE);
        if (!getInputKeywords().equals(keywords)) {
            // The watcher is detached during setText so the change neither schedules a suggest
            // request nor calls hideSearchResult, which would undo the search started below.
            et_keywords.removeTextChangedListener(inputListener);
            et_keywords.setText(keywords);
            et_keywords.setSelection(et_keywords.getText().length());
            et_keywords.addTextChangedListener(inputListener);
        }
        mViewModel.onNewSearch(keywords);
        query(keywords, typeAhead);
    }

    private String getInputKeywords() {
        return et_keywords.getText().toString().trim();
    }

    private void handleSuggestRequest(SearchTypeAheadViewModel.SearchSuggestResult result) {
        SMLog.d("SearchTypeAheadFragment", "sendSuggestRequest");
        // On error the spinner stops and the empty layout shows; a toast with the error message
        // appears only when Utility.showToastForKnownError returns false.
        if (result.getError() != null) {
            if (isPageFinished()) return;
            progressBar.setVisibility(View.INVISIBLE);
            view_doc_list_empty.setVisibility(View.VISIBLE);
            if (!Utility.showToastForKnownError(result.getError())) {
                UIViewUtils.showToast(getActivity(), result.getError().getMessage());
            }
        } else if (getInputKeywords().equals(result.getKeywords())) {
            EntitySearchTypeAheadResult typeAheadResult = result.getTypeAheadResult();
            refreshTypeAheadList(typeAheadResult.getSuggestions(), typeAheadResult.getCategories(),
                    result.getKeywords());
        }
    }

    private void hideSearchResult() {
        // The empty facet list is not null, so query still appends the view model's current facet
        // to it.
        query("", new ArrayList<>(),false);
    }

    private void hideKeyboard() {
        UIViewUtils.hideSoftKeyboard(et_keywords);
    }

    private void initData() {
        // Subscribes to suggest results for this fragment's lifetime; every later requestData
        // reply arrives in handleSuggestRequest.
        mViewModel.onNewSuggestRequest("").observe(this, this::handleSuggestRequest);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // With the "SearchNow" argument an empty-keyword search runs at once and the keyboard is
        // hidden one second later.
        if (arguments.getBoolean("SearchNow", false)) {
            query("", new ArrayList<>());
            et_keywords.postDelayed(this::hideKeyboard, 1000);
        }
    }

    private void onFolderChipSizeChanged(int w, int h, int oldw, int oldh) {
        updateInputTextSize();
    }

    private void onRecentSearchChanged(ArrayList recentSearches) {
        // Recent searches replace the list only while the input is empty, and they are shown with
        // no categories.
        if (!getInputKeywords().equals("")) return;
        refreshTypeAheadList(recentSearches, null, "");
    }

    /**
     * Builds at most one SearchFacet from the suggestion's content property: its key is the
     * property name and each property value becomes a ValueItem, so values "A" and "B" give one
     * facet with two items. A null suggestion, a missing property or one with no values yields an
     * empty list.
     */
    private void query(String keywords, EntitySearchTypeAhead ahead) {
        ArrayList<SearchFacet> searchFacets = new ArrayList<>();
        if (ahead != null && ahead.getContentProperty() != null) {
            EntitySearchContentProperty contentProperty = ahead.getContentProperty();

            SearchFacet searchFacet = new SearchFacet();
            searchFacet.setKey(contentProperty.getPropertyName());
            List<EntitySearchPropertyValue> values = contentProperty.getValues();
            if (values != null && values.size() > 0) {
                ArrayList<SearchFacet.ValueItem> searchValues = new ArrayList<>();
                for (EntitySearchPropertyValue value : values) {
                    SearchFacet.ValueItem valueItem = new SearchFacet.ValueItem();
                    valueItem.setValue(value.getValue());
                    searchValues.add(valueItem);
                }
                searchFacet.setValues(searchValues);
                searchFacets.add(searchFacet);
            }
        }
        query(keywords, searchFacets);
    }

    private void refreshTypeAheadList(ArrayList<EntitySearchTypeAhead> typeAheads,
            ArrayList<EntitySearchCategory> categories, String keywords) {
        // Skipped once the page is finished, so late replies do not touch views.
        if (isPageFinished()) return;
        progressBar.setVisibility(View.INVISIBLE);
        mAdapter.setKeyWords(keywords);
        mAdapter.setData(typeAheads, categories);
        mAdapter.notifyDataSetChanged();
        // An adapter with no rows shows the empty layout in place of the list.
        if (mAdapter.getCount() > 0) {
            view_doc_list_empty.setVisibility(View.GONE);
            lv_suggestions.setVisibility(View.VISIBLE);
        } else {
            view_doc_list_empty.setVisibility(View.VISIBLE);
            lv_suggestions.setVisibility(View.GONE);
        }
        SMLog.d("SearchTypeAheadFragment", "refreshTypeAheadList");
    }

    private void runSearchWithSuggestion(EntitySearchTypeAhead entitySearchTypeAhead) {
        doSearch(entitySearchTypeAhead.getText(), entitySearchTypeAhead);
    }

    private void sendSuggestRequest() {
        // When Utility.alertNetworkConnection returns false, no request is made and the spinner is
        // not shown.
        if (!Utility.alertNetworkConnection()) return;
        progressBar.setVisibility(View.VISIBLE);
        mViewModel.requestData(getInputKeywords());
    }

    /**
     * The input's minimum width is the scroll bar width minus the folder chip (when enabled), the
     * margin and the profile chip (when facets are enabled). For example 1000 - 300 - 12 - 200 =
     * 488px; a result of zero or less leaves the minimum width unchanged.
     */
    private void updateInputTextSize() {
        int width = 0;
        if (mViewModel.isFolderChipEnabled()) {
            width = scroll_bar.getWidth() - view_folder_chip.getWidth();
            width = width - folderChipMarginRight;
        } else {
            width = scroll_bar.getWidth();
            width = width - folderChipMarginRight;
        }
        if (mViewModel.searchFacetEnabled()) {
            width -= profile_chip.getWidth();
        }
        if (width > 0) {
            et_keywords.setMinWidth(width);
        }
    }

    public void hideFolderChip() {
        view_folder_chip.setData("");
        // 0x0 params hide the chip while keeping it in the layout; the folder observer puts the
        // saved params back.
        view_folder_chip.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    }

    @Override
    protected boolean initView(Bundle savedInstanceState) {
        lv_suggestions = (ListView) findViewById(R.id.lv_suggestions);
        lv_suggestions.setAdapter(mAdapter);
        profile_chip = (ContentProfileChipView) findViewById(R.id.profile_chip_view);
        profile_chip.init(this, mViewModel);
        view_folder_chip = (SearchChipItemLayout) findViewById(R.id.view_folder_chip);
        // Read before any hideFolderChip call replaces the params with 0x0 ones.
        folderChipLayoutParams = view_folder_chip.getLayoutParams();
        view_folder_chip.setOnSizeChangedListener((w, h, oldw, oldh) -> {
            onFolderChipSizeChanged(w, h, oldw, oldh);
        });
        scroll_bar = (HorizontalScrollView) findViewById(R.id.scroll_bar);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        progressBar.getIndeterminateDrawable().getCurrent().setColorFilter(
                Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
        mViewModel.getFolder().observe(this, new Observer<EntitySearchInFolder>() {
            @Override
            public void onChanged(EntitySearchInFolder entitySearchInFolder) {
                if (entitySearchInFolder != null) {
                    view_folder_chip.setData(entitySearchInFolder.getFolderName());
                    if (folderChipLayoutParams != null
                            && view_folder_chip.getLayoutParams() != folderChipLayoutParams) {
                        view_folder_chip.setLayoutParams(folderChipLayoutParams);
                    }
                } else {
                    hideFolderChip();
                }
            }
        });
        et_keywords = (EditText) findViewById(R.id.et_keywords);
        Utility.setCursorDrawableColor(et_keywords);
        lv_suggestions.setOnScrollListener(new HideKeyboardListScrollListener(et_keywords));
        iv_clear_input = findViewById(R.id.iv_clear_input);
        iv_clear_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the watcher, which hides the list and cancels any suggest
                // request before the folder chip is cleared.
                et_keywords.setText("");
                mViewModel.clearFolderChip();
                iv_clear_input.setVisibility(View.GONE);
                lv_suggestions.setVisibility(View.GONE);
                view_doc_list_empty.setVisibility(View.INVISIBLE);
                UIViewUtils.showSoftKeyboard(et_keywords);
                hideSearchResult();
            }
        });
        view_doc_list_empty = (EmptyDataLayout) findViewById(R.id.view_doc_list_empty);
        String searchNoResultTips = getString(R.string.search_no_result_tips);
        view_doc_list_empty.setTips(searchNoResultTips);
        view_doc_list_empty.setImage(R.mipmap.search_no_result);

        et_keywords.addTextChangedListener(inputListener);
        et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //if enter
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!TextUtils.isEmpty(getInputKeywords())) {
                        doSearch(getInputKeywords(), null);
                    }
                }
                return false;
            }
        });
        mAdapter.setActionListener(new SearchTypeAheadListAdapter.ActionListener() {
            @Override
            public void onItemClick(EntitySearchTypeAhead entitySearchTypeAhead) {
                final String entitySearchTypeAheadSource = entitySearchTypeAhead.getSource();
                UIViewUtils.hideSoftKeyboard(et_keywords);
                // "tenant" and "user" suggestions search with their text; "contentProperty"
                // suggestions clear the input and search with empty keywords plus a facet built
                // from the property; any other source only hides the keyboard.
                if ("tenant".equals(entitySearchTypeAheadSource) || "user".equals(entitySearchTypeAheadSource)) {
                    runSearchWithSuggestion(entitySearchTypeAhead);
                }
                if ("contentProperty".equals(entitySearchTypeAheadSource)) {
                    et_keywords.setText("");
                    doSearch("", entitySearchTypeAhead);
                }
            }

            @Override
            public void onTypeAheadInputClick(EntitySearchTypeAhead entitySearchTypeAhead) {
                // Copies the suggestion text into the input without searching; the watcher then
                // schedules a suggest request for that text.
                if (getInputKeywords().equals(entitySearchTypeAhead.getText())) {
                    return;
                }
                et_keywords.setText(entitySearchTypeAhead.getText());
                et_keywords.setSelection(et_keywords.getText().length());
            }

            @Override
            public void onCategoryItemClick(EntitySearchCategory category) {
            }

        });
        mViewModel.getRecentSearch().observe(this, searchHistories -> {
            onRecentSearchChanged(searchHistories);
        });

        // One-shot hook before the first draw: it removes itself first so it runs only once, and
        // returning false cancels that drawing pass.
        view_folder_chip.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view_folder_chip.getViewTreeObserver().removeOnPreDrawListener(this);
                // The width is adjusted here only without a folder chip; with one enabled,
                // onFolderChipSizeChanged adjusts it when the chip's size changes.
                if (!mViewModel.isFolderChipEnabled()) {
                    updateInputTextSize();
                } else {
                    view_folder_chip.setClickable(true);
                    view_folder_chip.setFocusable(true);
                    view_folder_chip.setFocusableInTouchMode(true);
                }
                et_keywords.requestFocus();
                return false;
            }
        });
        initData();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete key: clear a focused chip, or the first chip when the cursor is at the start
        if (67 == keyCode) {
            // Short-circuit evaluation means each clear call runs only when its chip holds focus;
            // if one succeeds, focus returns to the input and the key is consumed.
            if (view_folder_chip.isFocused() && mViewModel.clearFolderChipIfEnable()
                    || profile_chip.isFocused() && mViewModel.clearSearchFacetIfEnable()) {
                et_keywords.requestFocus();
                return true;
            }
            // With the cursor at the start of the input, the facet is cleared first and the folder
            // chip only when no facet was cleared; returning true consumes the key.
            if (et_keywords.getSelectionStart() == 0
                    && (mViewModel.clearSearchFacetIfEnable() || mViewModel.clearFolderChipIfEnable())) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_USER_ID, mViewModel.getUserId());
    }

    @Override
    protected boolean parseAndInitData(Bundle savedInstanceState) {
        // No arguments or no app type aborts with false; the folder and facet arguments may be
        // null and are passed to the view model as they are.
        if (getArguments() == null) return false;
        EntitySearchInFolder inFolder =
                (EntitySearchInFolder) getArguments().getSerializable(EXTRA_SearchInFolder);
        SearchAppType appType =
                (SearchAppType) getArguments().getSerializable(EXTRA_SearchAppType);
        SearchFacet searchFacet = (SearchFacet) getArguments().getSerializable("SearchFacet");
        if (appType == null) {
            return false;
        }
        // Scoped to this fragment, unlike the activity-scoped SearchViewModel used by query.
        mViewModel = new ViewModelProvider(this).get(SearchTypeAheadViewModel.class);
        mViewModel.init(appType, inFolder, searchFacet, getUserContext());
        return true;
    }

    public void setAppType(SearchAppType appType) {
        // Setting the same app type does nothing; a different one also hides the folder chip.
        if (appType == mViewModel.getAppType()) return;
        mViewModel.setAppType(appType);
        hideFolderChip();
    }

    private void query(String keywords, ArrayList<SearchFacet> facets) {
        // Searches from here show the placeholder; only hideSearchResult asks for none.
        query(keywords, facets,true);
    }

    private void query(String keywords, ArrayList<SearchFacet> facets, boolean showPlaceHolder) {
        SearchAppType searchAppType = mViewModel.getAppType();
        // The folder scope depends on the app type: the folder path for ZenvoVia, the folder id
        // for WorkSpace, and an empty string for any other type.
        final String currentFolderId = searchAppType.equals(SearchAppType.ZenvoVia)
                ? mViewModel.getFolderPath()
                : searchAppType.equals(SearchAppType.WorkSpace) ? mViewModel.getFolderId() : "";
        // The view model's current facet is appended to the caller's list; with a null list it is
        // left out entirely.
        SearchFacet sf = mViewModel.getSearchFacet().getValue();
        if (sf != null && facets != null) {
            facets.add(sf);
        }
        // The activity-scoped SearchViewModel receives the query, so its results are shared at
        // activity level rather than held by this fragment.
        new ViewModelProvider(requireActivity()).get(SearchViewModel.class)
                .query(keywords, searchAppType, currentFolderId, facets,showPlaceHolder);
    }

}
