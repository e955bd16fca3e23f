/*
 * A bottom sheet for picking content. A list of entrances opens per-source dialogs, a search view
 * swaps that list for a search layout, and a bottom bar offers a filter and sort action while
 * searching. Selections and filters live in the shared SelectMap and FilterList, so the
 * constructor sets the filter condition before anything is shown, and onStop reports confirmed
 * selections to the callback and then empties both. createView builds the content list, search
 * view and bottom bar in that order, and show forces the sheet fully expanded.
 */
package com.jalvovel.zenvovia.contentpicker;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.fms.FmsViewHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.cds.favorite.FavoriteContentDialog;
import com.jalvovel.zenvovia.contentpicker.content.cds.favorite.FavoriteContentSource;
import com.jalvovel.zenvovia.contentpicker.content.cds.recent.RecentContentDialog;
import com.jalvovel.zenvovia.contentpicker.content.cds.recent.RecentContentSource;
import com.jalvovel.zenvovia.contentpicker.content.zenvovia.DCContentDialog;
import com.jalvovel.zenvovia.contentpicker.content.search.SearchContentLayout;
import com.jalvovel.zenvovia.contentpicker.content.workspace.DocumentCartContentDialog;
import com.jalvovel.zenvovia.contentpicker.content.workspace.WSContentDialog;
import com.jalvovel.zenvovia.contentpicker.content.workspace.WSContentParams;
import com.jalvovel.zenvovia.contentpicker.filtersort.filter.FilterList;
import com.jalvovel.zenvovia.contentpicker.select.FilterCondition;
import com.jalvovel.zenvovia.contentpicker.select.SelectCallback;
import com.jalvovel.zenvovia.contentpicker.select.SelectContentBar;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;
import com.jalvovel.zenvovia.contentpicker.view.ContentPickerBaseBottomSheet;
import com.jalvovel.zenvovia.contentpicker.view.InsertBottomBar;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.util.ArrayList;
import java.util.List;

public class ContentPickerDialog extends ContentPickerBaseBottomSheet {

    private RecyclerView entranceList;
    private InsertBottomBar insertBar;
    private SearchContentLayout searchContentLayout;

    private SelectCallback callback;

    public ContentPickerDialog(FragmentActivity activity, UserContext userContext, FilterCondition filterCondition, SelectCallback callback) {
        super(activity, userContext, null);
        this.callback = callback;
        // SelectMap is shared, so the filter condition set here applies to every selection made
        // while this dialog is open.
        SelectMap.call().setFilterCondition(filterCondition);
    }

    public ContentPickerDialog(Fragment fragment, UserContext userContext, FilterCondition filterCondition, SelectCallback callback) {
        super(fragment, userContext, null);
        this.callback = callback;
        SelectMap.call().setFilterCondition(filterCondition);
    }

    @Override
    protected int expandedOffset() {
        // The offset is in dp; initInsertBar converts the same value to pixels for the layout's
        // bottom padding.
        return 6;
    }

    private void onFilterSortClick(View v) {
        searchContentLayout.showFilterSortDialog();
    }

    /**
     * Shows exactly one of the entrance list and the search layout. The bottom bar is blank in
     * entrance mode and offers filter and sort in search mode, with its icon marked selected when
     * FilterList holds at least one filter.
     */
    private void controlEntranceLayout(boolean showEntrance) {
        entranceList.setVisibility(showEntrance ? View.VISIBLE : View.GONE);
        searchContentLayout.setVisibility(showEntrance ? View.GONE : View.VISIBLE);
        if (showEntrance) {
            insertBar.init(context, 0, "", null);
            insertBar.setSelectedIcon(false);
        } else {
            insertBar.init(context, R.drawable.ic_filter, context.getString(R.string.filter_sort), this::onFilterSortClick);
            insertBar.setSelectedIcon(FilterList.call().size() > 0);
        }
    }

    /**
     * Gaining focus enters search mode, marks the search layout ready and shows history only while
     * the query is empty. Losing focus returns to the entrances, hides history and resets the
     * search layout to its empty state.
     */
    private void controlSearchView(SearchView searchView, TextView cancelTv, boolean hasFocus) {
        if (hasFocus) {
            controlEntranceLayout(false);
            searchContentLayout.setReady(true);
            String query = searchView.getQuery().toString();
            searchContentLayout.controlHistory(query.isEmpty(), searchView);
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            cancelTv.setVisibility(View.GONE);
            controlEntranceLayout(true);
            searchContentLayout.controlHistory(false, searchView);
            searchContentLayout.showEmpty();
        }
    }

    private String zenvoViaName() {
        return FmsViewHelper.zenvoViaName();
    }

    private void onFilterSelectionChanged(List list) {
        insertBar.setSelectedIcon(list.size() > 0);
    }

    private void onSearchFocusChanged(SearchView searchView, TextView cancelTv, View v, boolean hasFocus) {
        controlSearchView(searchView, cancelTv, hasFocus);
    }

    /**
     * Needs all three: the feature flag on, a non-empty document cart id, and a delivery option
     * whose type equals the constant below. blockingSingle waits on the flag stream on the calling
     * thread.
     */
    private boolean supportDocumentCart() {
        final int TYPE_DOCUMENT_CART = 107;
        if (!FeatureFlagManager.get().documentCartEnable().blockingSingle()) {
            return false;
        }

        if (!TextUtils.isEmpty(userContext.getUserInfo().getDocumentCartID())) {
            List<EntityClientSystemDeliveryOption> options = userContext.getUserInfo().getSystemDeliveryOptions();
            for (EntityClientSystemDeliveryOption option : options) {
                if (option.getType() == TYPE_DOCUMENT_CART) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initContentList(FragmentActivity activity, UserContext userContext, View layout) {
        entranceList = layout.findViewById(R.id.entrance_list);
        entranceList.setLayoutManager(new LinearLayoutManager(activity));

        DividerItemDecoration decoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        entranceList.addItemDecoration(decoration);

        // The adapter gets the activity as lifecycle owner, so preview loads are disposed with the
        // activity.
        ContentPickerAdapter adapter = new ContentPickerAdapter(activity);
        adapter.bindToRecyclerView(entranceList);

        // Entrance order is recents and favorites only when search in the picker is enabled, then
        // the zenvoVia entry, then the personal workspace, and the document cart last when
        // supportDocumentCart allows it. Recents and favorites are the only entries built with
        // children, so only they load a preview row.
        List<ContentPickerVo> list = new ArrayList<ContentPickerVo>() {
            {
                if (FeatureFlagManager.get().isSearchInContentPickerEnable().blockingSingle(false)) {
                    add(new ContentPickerVo(activity.getString(R.string.cds_recents),
                            R.drawable.ic_recents, true,
                            RecentContentSource.create(owner, userContext),
                            () -> new RecentContentDialog(activity, userContext).show()));

                    add(new ContentPickerVo(activity.getString(R.string.cds_favorites),
                            R.drawable.ic_favorites, true,
                            FavoriteContentSource.create(owner, userContext),
                            () -> new FavoriteContentDialog(activity, userContext).show()));
                }

                boolean isCollectionEnable = FeatureFlagManager.get().collectionEnable().blockingFirst();
                // The collection flag only chooses the icon; the entry opens the same
                // DCContentDialog either way.
                add(new ContentPickerVo(zenvoViaName(), isCollectionEnable ? R.drawable.ic_collections_icon : R.drawable.ic_zenvovia, false,
                        () -> openZenvoVia(activity, userContext)));

                add(new ContentPickerVo(activity.getString(R.string.menu_personal),
                        R.drawable.ic_workspace,
                        false,
                        () -> {
                            WSContentParams params = new WSContentParams(activity.getString(R.string.menu_personal),
                                    userContext.getUserInfo().getWorkspaceRootID(), "/");
                            new WSContentDialog(activity, userContext, params).show();
                        }));
            }

            private void openZenvoVia(FragmentActivity activity, UserContext userContext) {
                new DCContentDialog(activity, userContext, zenvoViaName()).show();
            }
        };
        if (supportDocumentCart()) {
            list.add(new ContentPickerVo(activity.getString(R.string.page_title_document_cart),
                    R.drawable.ic_cart, false,
                    () -> {
                        WSContentParams params = new WSContentParams(activity.getString(R.string.page_title_document_cart),
                                userContext.getUserInfo().getDocumentCartID(), "Document Cart");
                        new DocumentCartContentDialog(activity, userContext, params).show();
                    }));
        }

        adapter.setNewData(list);

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Only taps on the row's content_layout, registered in ContentPickerAdapter.convert,
            // run the entry's action, and a null item for a stale position is ignored.
            if (view.getId() == R.id.content_layout) {
                ContentPickerVo item = adapter.getItem(position);
                if (item != null) {
                    item.getShowContent().run();
                }
            }
        });
    }

    private void initInsertBar(FragmentActivity activity, View layout) {
        insertBar = layout.findViewById(R.id.insert_layout);
        insertBar.init(activity, 0, "", null);

        // Observes with the activity as lifecycle owner, so the bar's filter icon tracks
        // FilterList for as long as the activity lives.
        FilterList.call().getSelectedLive().observe(activity, this::onFilterSelectionChanged);

        layout.setPadding(0, 0, 0, ScreenUtil.dpToPx(expandedOffset()));
    }

    private void onSearchClearClick(View v) {
        searchContentLayout.clearQuery();
    }

    private void onSearchCancelClick(View v) {
        searchContentLayout.quite();
    }

    private void initSearchView(FragmentActivity activity, UserContext userContext, View layout) {
        TextView cancelTv = layout.findViewById(R.id.cancel_tv);
        SearchView searchView = layout.findViewById(R.id.search_view);
        searchView.setIconifiedByDefault(false);
        // These callbacks use searchContentLayout, which is assigned further down in this method.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) ->
                onSearchFocusChanged(searchView, cancelTv, v, hasFocus));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves the default SearchView handling in place, and history
                // shows only while the text is empty.
                searchContentLayout.controlHistory(s.isEmpty(), searchView);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                searchContentLayout.doSearch(s);
                return false;
            }
        });

        ImageView closeBtn  = searchView.findViewById(R.id.search_close_btn);
        closeBtn.setOnClickListener(this::onSearchClearClick);

        cancelTv.setOnClickListener(this::onSearchCancelClick);

        SelectContentBar selectBar = layout.findViewById(R.id.select_bar);
        selectBar.observeSelected(activity);

        searchContentLayout = layout.findViewById(R.id.search_layout);
        searchContentLayout.init(activity, userContext, searchView);
        searchContentLayout.setVisibility(View.GONE);

        RelativeLayout searchLayout = layout.findViewById(R.id.search_edit_view);
        // Without the search flag the search field is hidden, so the user cannot focus it to enter
        // search mode.
        searchLayout.setVisibility(FeatureFlagManager.get().isSearchInContentPickerEnable()
                .blockingSingle(false) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View createView() {
        View layout = View.inflate(context, R.layout.content_picker_layout, null);

        // The order matters: controlEntranceLayout uses insertBar, which initInsertBar sets last,
        // and the search callbacks use searchContentLayout from initSearchView.
        initContentList(context, userContext, layout);

        initSearchView(context, userContext, layout);

        initInsertBar(context, layout);

        return layout;
    }

    @Override
    protected void onStop() {
        super.onStop();
        SelectMap map = SelectMap.call();
        // The selection list is copied before clear, so the callback keeps its items after the map
        // is emptied. Without confirmation nothing is reported, but the map is still cleared.
        if (map.getConfirm().getValue()) {
            callback.confirm(new ArrayList<>(map.selectList()));
        }
        map.clear();

        // Filters are reset too, so the next picker starts without any filters.
        FilterList.call().clear();
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show so the sheet opens fully expanded instead of in its default state.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
