/*
 * Bottom sheet that combines a sort section with an optional filter section. The constructor packs
 * its arguments into a map for the base sheet, and config and createView read them back through
 * getArg. createView wires the sort layout before the filter layout, because the filter setup
 * hides the sort layout's filename option. Sort choices are copied into mSortType and
 * fileNameOrder through lifecycle-bound subscriptions. Pressing apply commits the filter
 * selection, posts true to applyLiveData and closes the sheet.
 */
package com.jalvovel.zenvovia.contentpicker.filtersort;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.filtersort.filter.FilterLayout;
import com.jalvovel.zenvovia.contentpicker.filtersort.filter.FilterList;
import com.jalvovel.zenvovia.contentpicker.filtersort.filter.FilterVo;
import com.jalvovel.zenvovia.contentpicker.filtersort.sort.SortLayout;
import com.jalvovel.zenvovia.contentpicker.view.ContentPickerBaseBottomSheet;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterSortDialog extends ContentPickerBaseBottomSheet {

    /**
     * Keys into the argument map built by createArgsMap and read back with getArg.
     */
    private static final String SHOW_FILTER = "SHOW_FILTER";
    private static final String SORT_TYPE = "SORT_TYPE";
    private static final String SORT_ORDER = "SORT_ORDER";
    private static final String FILTERS = "FILTERS";

    private MutableLiveData<Boolean> applyLiveData;
    private SortLayout sortLayout;
    private FilterLayout filterLayout;
    /**
     * Last values emitted by the sort layout. The constructor sets them to 0 and true, and they
     * keep those values until the first emission.
     */
    private int mSortType;
    private boolean fileNameOrder;

    public FilterSortDialog(FragmentActivity fragmentManager, UserContext userContext, boolean showFilter,
                            int sortType, boolean sortOrder, List<FilterVo> filters) {
        super(fragmentManager, userContext, createArgsMap(showFilter, sortType, sortOrder, filters));
        this.mSortType = 0;
        this.fileNameOrder = true;
        this.applyLiveData = new MutableLiveData<>();
    }

    @Override
    protected int expandedOffset() {
        // initFilterLayout also uses this value, converted from dp, as the bottom padding when the
        // filter section is shown.
        return 6;
    }

    @Override
    protected void config() {
        // When filters are shown the base configuration applies; otherwise the sheet skips its
        // collapsed state.
        Object isFilterShowed = getArg(SHOW_FILTER);
        if (isFilterShowed != null && (Boolean) isFilterShowed) {
            super.config();
        } else {
            behavior.setSkipCollapsed(true);
        }
    }

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.content_filter_sort_dialog, null);
        ImageView close = view.findViewById(R.id.close_iv);
        close.setOnClickListener(this::onCloseClick);
        // Order matters here: initFilterLayout calls sortLayout.filenameVisibility, so sortLayout
        // must already be assigned.
        initSortLayout(view);
        initFilterLayout(view);
        return view;
    }

    private void initFilterLayout(View view) {
        Object showFilter = getArg(SHOW_FILTER);

        filterLayout = view.findViewById(R.id.filter_layout);
        filterLayout.init(context);
        List filters = (List) getArg(FILTERS);

        if (showFilter != null && (Boolean) showFilter && filters != null && filters.size() > 0) {
            filterLayout.setVisibility(View.VISIBLE);
            filterLayout.setFilters(filters);
            sortLayout.filenameVisibility(false);
            TextView apply = view.findViewById(R.id.apply_tv);
            apply.setOnClickListener(this::onApplyClick);
            view.setPadding(0,0,0, ScreenUtil.dpToPx(expandedOffset()));
            // Seeds the shared FilterList singleton with the given filters only when it is still
            // empty, so a list that is already filled is kept.
            ArrayList<FilterVo> cacheList = FilterList.call();
            if (cacheList.size() == 0) {
                cacheList.addAll(filters);
            }
        } else {
            filterLayout.setVisibility(View.GONE);
            view.findViewById(R.id.apply_layout).setVisibility(View.GONE);
        }
    }

    private void onApplyClick(View v) {
        // applyFilter posts the selection to FilterList before applyLiveData fires, and cancel
        // closes the sheet last.
        filterLayout.applyFilter();
        applyLiveData.postValue(true);
        cancel();
    }

    private void initSortLayout(View view) {
        sortLayout = view.findViewById(R.id.sort_layout);
        Object showFilter = getArg(SHOW_FILTER);
        sortLayout.titleVisibility(showFilter != null && (Boolean) showFilter ? View.VISIBLE : View.GONE);
        Object sortType = getArg(SORT_TYPE);
        // SORT_ORDER is read only when SORT_TYPE is present; createArgsMap always stores both.
        if (sortType != null) {
            sortLayout.sortType((Integer) sortType, (Boolean) getArg(SORT_ORDER));
        }
        // Both subscriptions are disposed with the owner's lifecycle through AutoDispose.
        sortLayout
                .getPosition()
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(this::onSortPositionChanged);

        sortLayout
                .getFilenameOrder()
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(this::onFilenameOrderChanged);
    }

    private void onFilenameOrderChanged(Boolean order) throws Exception {
        fileNameOrder = order;
    }

    private void onSortPositionChanged(Integer sort) throws Exception {
        mSortType = sort;
    }

    private void onCloseClick(View v) {
        cancel();
    }

    private static HashMap<String, ?> createArgsMap(boolean showFilter, int sortType, boolean sortOrder,
                                                  List<FilterVo> filters) {
        // Double-brace initialisation creates an anonymous HashMap subclass; the boolean and int
        // arguments are stored boxed.
        return new HashMap<String, Object>() {{
            put(SHOW_FILTER, showFilter);
            put(SORT_TYPE, sortType);
            put(SORT_ORDER, sortOrder);
            put(FILTERS, filters);
        }};
    }

    public MutableLiveData<Boolean> getApplyLiveData() {
        return applyLiveData;
    }

    /**
     * sortLayout is assigned in createView, so these two stream getters need the view to be
     * created first.
     */
    public Observable<Boolean> getFileNameSortOrder() {
        return sortLayout.getFilenameOrder();
    }

    public Observable<Integer> getSortData() {
        return sortLayout.getPosition();
    }

    public int getSortType() {
        return mSortType;
    }

    public boolean isFileNameOrder() {
        return fileNameOrder;
    }
}
