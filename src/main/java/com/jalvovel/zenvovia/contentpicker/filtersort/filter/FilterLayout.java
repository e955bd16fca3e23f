/*
 * Filter picker view with two lists: a horizontal list of chosen tags and a vertical list of group
 * headers, each followed by its properties. setFilters splits the incoming filters on a background
 * thread into tags (selected properties) and the remaining rows. Clicking a property moves it into
 * the tags, and clearing a tag puts it back in its group through FilterAdapter.recoverFilter.
 * Search text filters the rows group by group and keeps a copy of the full list in filterCache
 * until the search is cleared. init must supply a LifecycleOwner before setFilters, applyFilter or
 * an empty-text filterData, because their subscriptions are bound to it.
 */
package com.jalvovel.zenvovia.contentpicker.filtersort.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.view.ContentPickerEmptyView;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class FilterLayout extends RelativeLayout {

    private FilterTagAdapter tagAdapter;
    private FilterAdapter filterAdapter;
    /**
     * Snapshot of the full property list, taken when a search starts. It is cleared again once
     * empty text restores the list.
     */
    private List<FilterVo> filterCache;
    private LifecycleOwner owner;
    private TextView titleTv;

    public FilterLayout(Context context) {
        super(context);
        initView(context);
    }

    public FilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    {
        // The instance initialiser runs before each constructor body, so filterCache exists by the
        // time initView runs.
        filterCache = new ArrayList<>();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.content_filter_layout, this, true);

        titleTv = findViewById(R.id.title_tv);
        RelativeLayout titleLayout = findViewById(R.id.title_layout);

        FilterSearchLayout searchLayout = findViewById(R.id.filter_search_layout);
        // Closing the search shows the title again and refilters with empty text, which restores
        // the full list.
        searchLayout.addAnimatorListener(() -> showSearchLayout(titleLayout));
        searchLayout.addSearchListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke refilters; returning false lets the SearchView keep its default
                // handling.
                filterData(newText);
                return false;
            }
        });

        ImageView searchIv = findViewById(R.id.search_iv);
        searchIv.setOnClickListener(v -> openSearch(searchLayout, titleLayout, context, v));

        RecyclerView tagList = findViewById(R.id.selected_property_list);
        tagList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        tagAdapter = new FilterTagAdapter();
        tagAdapter.bindToRecyclerView(tagList);
        // Only child clicks registered by FilterTagAdapter reach this listener, and that is the
        // clear icon.
        tagAdapter.setOnItemChildClickListener((adapter, view, position)
                -> onTagChildClick(context, adapter, view, position));

        RecyclerView propertyList = findViewById(R.id.property_list);
        propertyList.setLayoutManager(new LinearLayoutManager(context));
        filterAdapter = new FilterAdapter();
        filterAdapter.bindToRecyclerView(propertyList);
        filterAdapter.setOnItemClickListener((adapter, view, position) ->
                onPropertyItemClick(context, adapter, view, position));
    }

    private void showSearchLayout(RelativeLayout titleLayout) {
        titleLayout.setVisibility(VISIBLE);
        filterData("");
    }

    private void openSearch(FilterSearchLayout searchLayout, RelativeLayout titleLayout, Context context, View v) {
        searchLayout.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the title's space in the layout while the search bar
        // covers it.
        titleLayout.setVisibility(INVISIBLE);

        // Slides the search bar in from one screen width to 0 over 500 ms, then focuses the query
        // field once the animation ends.
        ObjectAnimator anim = ObjectAnimator.ofFloat(searchLayout, "translationX",
                ScreenUtil.getScreenWidth(context), 0f);
        anim.setDuration(500);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                searchLayout.requestSearchFocus();
            }
        });

        anim.start();
    }

    private void onTagChildClick(Context context, BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.clear_iv) {
            FilterVo tag = tagAdapter.getItem(position);
            if (tag != null) {
                // The tag is reinserted into the property list before it is removed from the tags,
                // and then the title count is refreshed.
                filterAdapter.recoverFilter(tag);
                adapter.remove(position);
                titleTv.setText(context.getString(R.string.filters) + " (" + tagAdapter.getData().size() + ")");
            }
        }
    }

    private void onPropertyItemClick(Context context, BaseQuickAdapter adapter, View view, int position) {
        FilterVo property = filterAdapter.getItem(position);
        // Group headers can't be selected; a property moves from the list to the end of the tags.
        if (property != null && !property.isGroup()) {
            adapter.remove(position);
            tagAdapter.addData(property);
            titleTv.setText(context.getString(R.string.filters) + " (" + tagAdapter.getData().size() + ")");
        }

    }

    /**
     * Keeps the incoming order. Group headers always stay with the unselected rows, so the
     * property list keeps its headers, and selected properties become tags. Emits the pair of
     * selected and unselected lists once, then completes.
     */
    private void splitBySelection(List<FilterVo> originList, ObservableEmitter<List<List<FilterVo>>> e) {
        List<FilterVo> selectedList = new ArrayList<>();
        List<FilterVo> unselectedList = new ArrayList<>();

        for (FilterVo vo : originList) {
            if (vo.isGroup() || !vo.isSelected()) {
                unselectedList.add(vo);
            } else {
                selectedList.add(vo);
            }
        }

        e.onNext(new ArrayList<List<FilterVo>>() {{
            add(selectedList);
            add(unselectedList);
        }});

        e.onComplete();
    }

    public void init(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * The split runs on an io thread and the result is applied on the main thread; errors are only
     * printed.
     */
    public void setFilters(List<FilterVo> filters) {
        Observable
                .create((ObservableEmitter<List<List<FilterVo>>> e) -> splitBySelection(filters, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(this::restoreFilterLists, Throwable::printStackTrace);
    }

    private void restoreFilterLists(List<List<FilterVo>> lists) throws Exception {
        tagAdapter.setNewData(lists.get(0));
        filterAdapter.setNewData(lists.get(1));
    }

    /**
     * Marks every tag as selected and publishes the list through FilterList's live data, then
     * marks every row still in the property list, headers included, as unselected. Both streams
     * iterate the adapters' current data synchronously when subscribed.
     */
    public void applyFilter() {
        SingleSubscribeProxy complete = Observable
                .fromIterable(tagAdapter.getData())
                .map(filterVo -> filterVo.setSelected(true))
                .collect(ArrayList::new, List::add)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)));
        complete.subscribe((Consumer<List>) filterVos -> FilterList.call().getSelectedLive().postValue(filterVos)
                , (Consumer<Throwable>) Throwable::printStackTrace);

        Observable
                .fromIterable(filterAdapter.getData())
                .map(filterVo -> filterVo.setSelected(false))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe();
    }

    /**
     * Drops the items of one collected group (its header first) that don't contain the text, and
     * adds the group to the result when any item is left.
     */
    private static void addGroupIfMatched(List<FilterVo> group, String text, List<FilterVo> filtered) {
        // Walks backwards so that removals don't shift the items still to be visited; the match
        // ignores case.
        for (int i = group.size() - 1; i >= 0; i--) {
            FilterVo item = group.get(i);
            if (!item.isGroup() && !item.getProperty().toLowerCase().
                    contains(text.toLowerCase())) {
                group.remove(item);
            }
        }

        // A size above 1 means the header plus at least one matching property. Example: [G, abc,
        // xyz] with text "B" becomes [G, abc] and is added.
        if (group.size() > 1) {
            filtered.addAll(group);
        }
    }

    /**
     * Non-empty text filters the cached full list. Empty text restores that list, minus anything
     * tagged in the meantime, and drops the cache. Example: cache [G1, a, b, G2, cat] with text
     * "c" keeps only [G2, cat].
     */
    public void filterData(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The cache is taken only on the first non-empty query, so later queries still filter
            // the full list and not the previous result.
            if (filterCache.size() == 0) {
                filterCache.addAll(filterAdapter.getData());
            }

            List<FilterVo> filtered = new ArrayList<>();
            List<FilterVo> temp = new ArrayList<>();

            // Because of short-circuiting, cnt counts only headers: it becomes 1 at the first
            // header and reaches 2 at each later one, which triggers a flush and a reset to 1.
            int cnt = 0;
            for (FilterVo vo : filterCache) {
                // The next group header closes the group collected so far.
                if (vo.isGroup() && ++cnt == 2) {
                    addGroupIfMatched(temp, text, filtered);
                    temp.clear();
                    cnt = 1;
                }

                // The last block is flushed after the loop ends.
                temp.add(vo);
            }
            addGroupIfMatched(temp, text, filtered);
            
            if (filtered.size() == 0) {
                // BaseQuickAdapter shows this empty view when the replaced data is empty.
                filterAdapter.setEmptyView(new ContentPickerEmptyView(getContext()));
            }
            filterAdapter.replaceData(filtered);
        } else if (filterCache.size() > 0) {
            ((SingleSubscribeProxy) Observable
                    .fromIterable(filterCache)
                    .filter(this::canAddFilter)
                    .collect(ArrayList::new, List::add)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner))))
                    .subscribe((Consumer<List>) this::replaceFilterData, (Consumer<Throwable>) Throwable::printStackTrace);
        }
    }

    private void replaceFilterData(List<FilterVo> list) throws Exception {
        filterAdapter.replaceData(list);
        filterCache.clear();
    }

    /**
     * Headers always pass. A property passes only if no tag has the same group and property text,
     * so items tagged during a search are not restored twice. The check over the tags runs
     * synchronously through blockingGet.
     */
    private boolean canAddFilter(FilterVo f) throws Exception {
        if (f.isGroup()) {
            return true;
        } else {
            return Observable.fromIterable(tagAdapter.getData()).all(filterVo ->
                    !(filterVo.getGroup().equals(f.getGroup())
                            && filterVo.getProperty().equals(f.getProperty()))).blockingGet();
        }
    }

}
