/*
 * Picker bottom bar with an icon, a title, a selected marker and an insert button. init() must be
 * called after inflation: it routes clicks on the icon and title to the caller's listener and
 * makes the insert button post true to the shared SelectMap confirm LiveData. It also keeps the
 * button enabled only while the shared selection is non-empty by observing the selection's
 * LiveData. The base sheet and dialog observe that confirm value to dismiss themselves.
 */
package com.jalvovel.zenvovia.contentpicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;

import java.util.HashMap;

public class InsertBottomBar extends LinearLayout {
    private View selectedIcon;
    private ImageView iconIv;
    private TextView titleTv;
    private TextView insertTv;

    public InsertBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public InsertBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InsertBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void onSelectionChanged(HashMap selectedMap) {
        // A map of size 2 enables the button; an empty map disables it.
        enableInsert(selectedMap.size() > 0);
    }

    private void enableInsert(boolean enable) {
        insertTv.setEnabled(enable);
        // The background changes along with the enabled state, so the disabled look matches it.
        insertTv.setBackgroundResource(enable ? R.drawable.content_picker_insert :
                R.drawable.content_picker_insert_disable);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.insert_bottom_layout, this, true);
        selectedIcon = findViewById(R.id.selected_icon);
        iconIv = findViewById(R.id.icon_iv);
        titleTv = findViewById(R.id.title_tv);
        insertTv = findViewById(R.id.insert_tv);
    }

    public void init(LifecycleOwner context,
                     int resId,
                     String title,
                     View.OnClickListener clickListener) {
        iconIv.setImageResource(resId);
        iconIv.setOnClickListener(clickListener);
        titleTv.setText(title);
        titleTv.setOnClickListener(clickListener);
        insertTv.setOnClickListener((v) -> {
            // postValue delivers the true value on the main thread later, to every active confirm
            // observer.
            SelectMap.call().getConfirm().postValue(true);
        });
        // The starting state comes from the current selection size, so the button is correct
        // before the observer delivers anything.
        enableInsert(SelectMap.call().size() > 0);

        SelectMap.call().getLiveData().observe(context, this::onSelectionChanged);
    }

    public void setSelectedIcon(boolean visible) {
        // INVISIBLE keeps the marker's space, so the row does not shift when it is hidden.
        selectedIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
