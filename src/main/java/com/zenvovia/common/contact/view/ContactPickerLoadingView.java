/*
 * Shows a placeholder list while contacts load: a vertical RecyclerView of empty rows with 1dp
 * dividers, whose alpha pulses without end. setItem sets how many placeholder rows appear.
 */
package com.zenvovia.common.contact.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactPickerLoadingView extends LinearLayout {
    private ContactPickerLoadingAdapter mAdapter;

    public ContactPickerLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public ContactPickerLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContactPickerLoadingView(Context context,
                           @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.contact_picker_typeahead_loading_layout, this, true);
        RecyclerView recyclerView =  findViewById(R.id.loading_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false));
        // dip2px turns the 1dp divider height into pixels for this screen.
        SearchItemDecoration searchItemDecoration = new SearchItemDecoration.Builder()
                .setDividerColor(context.getResources()
                        .getColor(R.color.search_result_divider))
                .setDividerHeight(ScreenUtil.dip2px(context, 1.0f))
                .build();
        recyclerView.addItemDecoration(searchItemDecoration);
        mAdapter = new ContactPickerLoadingAdapter();
        mAdapter.bindToRecyclerView(recyclerView);

        // Fades the whole list from alpha 1.0 to 0.6 over 800 ms. It repeats forever and restarts
        // at 1.0 on each cycle. The animation starts at construction, and this class never stops
        // it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(recyclerView, "alpha",
                new float[] {1.0f, 0.6f});
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(800);
        animator.start();
    }

    /**
     * Builds count placeholder values, each set to 1 only to fill rows. A count of zero or less
     * gives an empty list.
     */
    public void setItem(int count) {
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < count ; i++) {
            items.add(1);
        }
        mAdapter.setNewData(items);
    }
}
