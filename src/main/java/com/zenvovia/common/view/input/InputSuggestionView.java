/*
 * Inflates the suggestion layout into itself and binds an InputSuggestionAdapter to its horizontal
 * RecyclerView. Both constructors run the same setup, so getAdapter returns the bound adapter.
 */
package com.zenvovia.common.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;

public class InputSuggestionView extends RelativeLayout {

    private InputSuggestionAdapter mAdapter;

    public InputSuggestionView(Context context) {
        super(context);
        initView(context);
    }

    public InputSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        // Attaching with true makes this view the parent of the inflated layout, so
        // suggestion_list is found among its own children.
        LayoutInflater.from(context).inflate(R.layout.input_suggestion_view, this, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.suggestion_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false));
        mAdapter = new InputSuggestionAdapter();
        mAdapter.bindToRecyclerView(recyclerView);
    }

    public InputSuggestionAdapter getAdapter() {
        return mAdapter;
    }
}
