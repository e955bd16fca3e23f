package com.jalvovel.zenvovia.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that reports it cannot scroll vertically, so a RecyclerView using it does
 * not scroll vertically through its own touch handling. Orientation, reversal and XML attributes
 * are handled by the superclass constructors.
 */
public class CustomerManager extends LinearLayoutManager {
    private final RecyclerView view;

    public CustomerManager(Context context) {
        super(context);
        view = null;
    }

    public CustomerManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        view = null;
    }

    public CustomerManager(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        view = null;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
