/*
 * Binds each picker entrance row, showing its icon and name and, for entries that have children, a
 * horizontal preview list loaded from the entry's content source. Every bind builds a fresh child
 * adapter, shows a loading view while the source is subscribed, trims the result, and then shows
 * either the items or an empty view with a message. The subscription is tied to the owner's
 * lifecycle.
 */
package com.jalvovel.zenvovia.contentpicker;

import android.view.View;

import androidx.annotation.StringRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.view.ContentPickerEmptyView;
import com.jalvovel.zenvovia.contentpicker.view.ContentPickerLoadingView;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ContentPickerAdapter extends BaseQuickAdapter<ContentPickerVo, BaseViewHolder> {

    /**
     * Upper limit on the number of preview items shown in one row's horizontal list.
     */
    private static final int CHILD_COUNT = 20;

    private final LifecycleOwner owner;

    public ContentPickerAdapter(LifecycleOwner owner) {
        super(R.layout.content_picker_item_layout);
        this.owner = owner;
    }

    /**
     * An empty result shows the no-result message instead of items, and this includes the empty
     * list produced when the source reported a throwable.
     */
    private void onContentListLoaded(ContentPickerChildAdapter adapter, List<ContentVo<?>> list) throws Exception {
        if (list.size() > 0) {
            adapter.setNewData(list);
        } else {
            setContentEmptyView(adapter, R.string.search_no_result_tips);
        }
    }

    /**
     * Reached only when the stream itself fails, as opposed to a result that carries a throwable,
     * and shows the network message.
     */
    private void onContentListError(ContentPickerChildAdapter adapter, Throwable t) throws Exception {
        t.printStackTrace();
        setContentEmptyView(adapter, R.string.network_not_available);
    }

    private void initContentList(BaseViewHolder holder, ContentPickerVo vo) {
        RecyclerView list = holder.getView(R.id.content_list);
        list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Rows without children hide the list and skip loading, so only their name and icon show.
        list.setVisibility(vo.isHasChildren() ? View.VISIBLE : View.GONE);
        if (vo.isHasChildren()) {
            ContentPickerLoadingView loadingView = new ContentPickerLoadingView(mContext);
            loadingView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(134)));
            ContentPickerChildAdapter childAdapter = new ContentPickerChildAdapter(owner);
            childAdapter.bindToRecyclerView(list);
            // The refresh flag follows current service availability, read just before the source
            // is subscribed.
            vo.getSource().getParams().setRefresh(SeismicServiceMonitor.isServiceAvailable());
            vo.getSource().dataSource()
                    .doOnSubscribe(s -> childAdapter.setEmptyView(loadingView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(sr -> sr.getThrowable() != null ? new ArrayList<ContentVo<?>>() : sr.getContentVoList())
                    .map(l -> l.size() > CHILD_COUNT ? l.subList(0, CHILD_COUNT) : l)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                    .subscribe(l -> onContentListLoaded(childAdapter, l),
                            t -> onContentListError(childAdapter, t));
        }
    }

    private void setContentEmptyView(ContentPickerChildAdapter adapter, @StringRes int resId) {
        ContentPickerEmptyView emptyView = new ContentPickerEmptyView(mContext);
        emptyView.setText(resId);
        adapter.setNewData(new ArrayList<>());
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentPickerVo vo) {
        holder.setImageResource(R.id.icon_iv, vo.getIconResId());
        holder.setText(R.id.entrance_tv, vo.getName());
        holder.addOnClickListener(R.id.content_layout);
        initContentList(holder, vo);
    }
}
