/*
 * A bottom bar that shows how many items are selected in the shared SelectMap and hides itself
 * when none are. observeSelected wires it up: it sets the count at once and recounts on every
 * change of the selection LiveData. It also makes the visible text open a dialog that lists the
 * selection.
 */
package com.jalvovel.zenvovia.contentpicker.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;

import java.util.HashMap;

public class SelectContentBar extends RelativeLayout {
    private TextView selectCountTv;
    private TextView visibleTv;

    public SelectContentBar(Context context) {
        super(context);
        initView(context);
    }

    public SelectContentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectContentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void onSelectedChanged(HashMap<String, ContentVo<?>> v) {
        // The posted map is ignored; the count is read from the singleton's current size.
        setSelectedCount();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.select_content_bar, this, true);
        selectCountTv = findViewById(R.id.selection_count_tv);
        visibleTv = findViewById(R.id.visible_tv);
        // Consume clicks so they don't reach the views behind the bar
        setOnClickListener(v -> {
        });
    }

    private void setSelectedCount() {
        int selectCount = SelectMap.call().size();
        selectCountTv.setText(getContext().getString(R.string.select_counter, selectCount));
        // A zero count sets the bar to GONE, so it takes no space in the layout.
        setVisibility(selectCount > 0 ? VISIBLE : GONE);
    }

    public void observeSelected(FragmentActivity fragmentActivity) {
        visibleTv.setOnClickListener(v -> {
            SelectContentDialog dialog = new SelectContentDialog(fragmentActivity);
            dialog.showSelect();
        });
        setSelectedCount();
        // Observation is bound to the activity's lifecycle, so updates stop when that activity is
        // destroyed.
        SelectMap.call().getLiveData().observe(fragmentActivity, this::onSelectedChanged);
    }
}
