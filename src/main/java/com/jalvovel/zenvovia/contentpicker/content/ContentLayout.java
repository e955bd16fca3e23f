/*
 * Shows the rows of one ContentSource in a paged list with a selection bar. initView inflates the
 * layout and binds an adapter with load-more; initData registers this layout as the source's
 * observer and starts the first load. onChanged replaces the list for a first page, appends later
 * pages, and sends each page's size on loadInfoSub. Callers can also call refreshData to reload
 * with a new sort, sortData to re-sort loaded rows in place, and filterData to filter a snapshot
 * of the loaded rows by keyword. The loading view is the empty view until results arrive; after
 * that it is replaced by a no-results or network message.
 */
package com.jalvovel.zenvovia.contentpicker.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.select.SelectContentBar;
import com.jalvovel.zenvovia.contentpicker.view.ContentPickerEmptyView;
import com.jalvovel.zenvovia.contentpicker.view.ContentPickerLoadingView;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

public class ContentLayout extends RelativeLayout implements Observer<ContentObservable> {

    /**
     * Set by initData; loadMore, refreshData and sortData read its params and trigger its loads.
     */
    private ContentSource<?> source;
    /**
     * Snapshot of the unfiltered rows, taken when filtering starts. An empty list means no filter
     * is active.
     */
    private List<ContentVo<?>> contentCache = new ArrayList<>();
    /**
     * A PublishSubject, so only subscribers present when a page arrives receive its LoadedInfo.
     */
    private PublishSubject<LoadedInfo> loadInfoSub = PublishSubject.create();
    private ContentAdapter adapter;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private ContentPickerEmptyView emptyView;
    private ContentPickerLoadingView loadingView;

    /**
     * These constructors run neither initView nor initData, so the adapter, the empty and loading
     * views and source stay null.
     */
    public ContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Defaults isFolder to true, which makes the select bar observe selections.
     */
    public ContentLayout(FragmentActivity context, ContentSource<?> source, BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this(context, source, itemClickListener, true);
    }

    public ContentLayout(FragmentActivity context, ContentSource<?> source, BaseQuickAdapter.OnItemClickListener itemClickListener, boolean isFolder) {
        this(context, source, null, itemClickListener, isFolder);
    }

    /**
     * A null adapter is replaced by a default ContentAdapter in initView. initView runs first
     * because the results of initData's load are applied to the adapter and views it creates.
     */
    public ContentLayout(FragmentActivity context, ContentSource<?> source, ContentAdapter adapter, BaseQuickAdapter.OnItemClickListener itemClickListener, boolean isFolder) {
        super(context);
        this.itemClickListener = itemClickListener;
        this.adapter = adapter;
        initView(context, isFolder);
        initData(source);
    }

    /**
     * direction false requests a following page, which onChanged appends with addData.
     */
    private void loadMore() {
        if (source != null) {
            source.loadData(false, true);
        }
    }

    /**
     * Sorts the adapter's list in place on the main thread, then emits the count so the UI thread
     * can redraw that range.
     */
    private void sortItems(int sort, boolean order, ObservableEmitter<Integer> e) throws Exception {
        Collections.sort(adapter.getData(), new ContentComparator(sort, order));
        e.onNext(adapter.getData().size());
        e.onComplete();
    }

    /**
     * Redraws rows 0 to count-1 after a sort; change animations are off, so the rows update
     * without a cross-fade.
     */
    private void refreshItems(Integer integer) throws Exception {
        adapter.notifyItemRangeChanged(0, integer);
    }

    private void initView(FragmentActivity context, boolean isFolder) {
        LayoutInflater.from(context).inflate(R.layout.content_fragment_layout, this, true);
        RecyclerView recyclerView = findViewById(R.id.content_list);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The default item animator extends SimpleItemAnimator, which the cast relies on; with
        // change animations off, range-change updates redraw in place.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        if(adapter == null) {
            adapter = new ContentAdapter(context);
        }
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(true);

        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        adapter.setOnItemClickListener(itemClickListener);
        emptyView = new ContentPickerEmptyView(context);
        emptyView.setTipTextSize(18);
        loadingView = new ContentPickerLoadingView(context);
        // The loading view stays as the empty view until the first result replaces it.
        adapter.setEmptyView(loadingView);

        SelectContentBar selectBar = findViewById(R.id.select_bar);
        // Only folder listings show the select bar and connect it to the selection state;
        // otherwise it is hidden.
        if (isFolder) {
            selectBar.observeSelected(context);
        } else {
            selectBar.setVisibility(GONE);
        }
    }


    /**
     * The first non-empty keyword copies the adapter's rows into contentCache. Every later keyword
     * filters that copy, not the rows already filtered, so a keyword can both narrow and widen the
     * results. Matching is a case-insensitive substring test on name, and a null name never
     * matches; collector decides how each match enters the result, with List::add as the default.
     * An empty keyword restores the snapshot, passed through collector if one is given. If no
     * snapshot exists, nothing happens. Example: rows "Plan.pdf" and "Budget.xlsx" with keyword
     * "PL" leave only "Plan.pdf".
     */
    public void filterData(LifecycleOwner lifecycleOwner, String keywords, BiConsumer<List<ContentVo<?>>, ContentVo<?>> collector) {
        if (!TextUtils.isEmpty(keywords)) {
            if (contentCache.size() == 0) {
                contentCache = new ArrayList<>(adapter.getData());
            }
            Observable.fromIterable(contentCache)
                    .filter(item -> {
                        if (item.getName() == null) {
                            return false;
                        } else {
                            return item.getName().toLowerCase().contains(keywords.toLowerCase());
                        }
                    })
                    .<List<ContentVo<?>>>collect(ArrayList::new, collector==null ? List::add : collector)
                    .map(ArrayList::new)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                    .subscribe(this::showSearchResult);
        } else if (contentCache.size() > 0){

            final Single<List<ContentVo<?>>> listObservable;
            if (collector == null) {
                listObservable = Single.<List<ContentVo<?>>>just(new ArrayList<>(contentCache));
            } else {
                listObservable = Observable.fromIterable(contentCache).collect(ArrayList::new, collector);
            }
            listObservable
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                    .subscribe(this::restoreCachedData);
        }
    }

    /**
     * An empty result swaps in emptyView with whatever text it last received, since this method
     * sets no text. Non-empty results leave the empty view unchanged.
     */
    private void showSearchResult(List<ContentVo<?>> results) throws Exception {
        if (results.size() == 0) {
            adapter.setEmptyView(emptyView);
        }
        adapter.replaceData(results);
    }

    /**
     * Clearing the cache ends the filter, so the next keyword takes a fresh snapshot of the
     * adapter's rows.
     */
    private void restoreCachedData(List<ContentVo<?>> contentVos) throws Exception {
        adapter.replaceData(contentVos);
        contentCache.clear();
    }

    public PublishSubject<LoadedInfo> getLoadInfoSub() {
        return loadInfoSub;
    }

    public ContentSource<?> getSource() {
        return source;
    }

    /**
     * The first load uses direction true, so its page replaces the list; the second argument comes
     * from the service-availability check.
     */
    public void initData(ContentSource<?> source) {
        this.source = source;
        source.observer(this);
        source.loadData(true, SeismicServiceMonitor.isServiceAvailable());
    }

    /**
     * This changes the source's shared params in place. Setting direction and refresh to true
     * makes the load a first page, and the list is cleared and the loading view shown while it
     * runs.
     */
    public void refreshData(int sort, boolean order) {
        ContentParams<?> params = this.source.getParams();
        params.setSort(sort);
        params.setOrder(order);
        params.setDirection(true);
        params.setRefresh(true);
        adapter.setNewData(new ArrayList<>());
        adapter.setEmptyView(loadingView);
        this.source.loadData(params.isDirection(), params.isRefresh());
    }

    @Override
    public void onChanged(ContentObservable contentObservable) {
        //Check error
        Throwable throwable = contentObservable.getThrowable();
        if (throwable == null) {
            List<ContentVo<?>> data = contentObservable.getContentVoList();
            if (contentObservable.isDirection()) {
                if (data != null && data.size() > 0) {
                    adapter.setNewData(data);
                    loadInfoSub.onNext(new LoadedInfo(data.size(), contentObservable.isHasMore()));
                } else {
                    setEmptyView(R.string.search_no_result_tips);
                }
            } else {
                if (data != null) {
                    adapter.addData(data);
                    loadInfoSub.onNext(new LoadedInfo(data.size(), contentObservable.isHasMore()));
                }
            }

            if (!contentObservable.isDirection()) {
                adapter.loadMoreComplete();
            }

            if (!contentObservable.isHasMore()) {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd();
            }
        } else {
            // NoSuchElementException is read as "no results"; every other error is shown as a
            // network problem; a failed further page only closes load-more and keeps the loaded rows.
            if(throwable instanceof NoSuchElementException) {
                setEmptyView(R.string.search_no_result_tips);
            } else if (!contentObservable.isDirection()) {
                adapter.loadMoreComplete();
            } else {
                setEmptyView(R.string.network_not_available);
            }
        }
    }

    /**
     * The rows are cleared because the adapter shows its empty view only when its data is empty.
     */
    private void setEmptyView(int message) {
        emptyView.setText(message);
        adapter.setNewData(new ArrayList<>());
        adapter.setEmptyView(emptyView);
    }

    /**
     * Replaces the rows directly; it emits nothing on loadInfoSub and leaves contentCache as it
     * is.
     */
    public void setData(List<ContentVo<?>> contentVoList) {
        adapter.setNewData(contentVoList);
    }

    /**
     * Keeps the order flag already stored in the source's params.
     */
    public void sortData(int sort) {
        sortData(sort, source.getParams().isOrder());
    }

    /**
     * Writes sort and order to the source's params, then sorts the loaded rows locally without
     * reloading. Both subscribe and observe run on the main thread because sortItems changes the
     * adapter's list in place. Errors are only printed, and the subscription ends with the source
     * owner's lifecycle.
     */
    public void sortData(int sort, boolean order) {
        ContentParams<?> params = source.getParams();
        params.setSort(sort);
        params.setOrder(order);

        Observable.<Integer>create(e -> sortItems(sort, order, e))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getSource().owner)))
                .subscribe((Consumer<Integer>) integer -> refreshItems(integer), (Consumer<Throwable>) Throwable::printStackTrace);
    }

    public List<ContentVo<?>> getData() {
        return adapter.getData();
    }

    /**
     * newNumber counts the rows of the page just received, not the total shown.
     */
    public static class LoadedInfo {
        private final int newNumber;
        private final boolean hasMore;

        public LoadedInfo(int newNumber, boolean hasMore) {
            this.newNumber = newNumber;
            this.hasMore = hasMore;
        }

        public int getNewNumber() {
            return newNumber;
        }

        public boolean isHasMore() {
            return hasMore;
        }
    }
}
