/*
 * A FrameLayout chip that inflates a card holding an optional folder icon and a text label. The
 * showIcon setting comes from the first attribute of the SearchChip styleable and defaults to
 * true. Gaining focus gives the card its selected background and white text; losing focus restores
 * the unselected background and grey text. setData sets the label and decides whether the icon
 * shows, and size changes go to an optional listener.
 */
package com.jalvovel.zenvovia.newsearch.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.zenvovia.R;

public class SearchChipItemLayout extends FrameLayout {
    private OnSizeChangedListener mOnSizeChangedListener;
    private ImageView ivIcon;
    private TextView tvName;
    private boolean showIcon;
    private View card_view;

    public SearchChipItemLayout(Context context) {
        this(context, null);
    }

    public SearchChipItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before init, because init reads showIcon to set the icon's first visibility.
        initAttributes(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.new_search_folder_chip, this, true);
        ivIcon = findViewById(R.id.iv_icon);
        ivIcon.setImageResource(R.mipmap.default_folder);
        ivIcon.setVisibility(showIcon ? VISIBLE : GONE);
        tvName = findViewById(R.id.tv_name);
        card_view = findViewById(R.id.card_view);
        // Calling setOnFocusChangeListener again on this view replaces this listener, which would
        // stop the selected and unselected styling.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    card_view.setBackgroundResource(R.drawable.shape_bg_newsearch_folder_chip_select);
                    tvName.setTextColor(Color.WHITE);
                } else {
                    card_view.setBackgroundResource(R.drawable.shape_bg_newsearch_folder_chip_unselect);
                    tvName.setTextColor(Color.parseColor("#FF536872"));
                }
            }
        });
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.SearchChip, 0, 0);
        // Index 0 is the first attribute of the SearchChip styleable; when the layout does not set
        // it, the result is true.
        showIcon = typedArray.getBoolean(0, true);
        // Returns the TypedArray to the framework once showIcon has been read.
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, size changes are only handled by FrameLayout.
        if (mOnSizeChangedListener != null) {
            mOnSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setData(String name) {
        // A null or empty name hides the icon even when showIcon is true, leaving an empty label.
        if (TextUtils.isEmpty(name)) {
            ivIcon.setVisibility(GONE);
            tvName.setText("");
        } else {
            // When showIcon is false the icon stays hidden, whatever the name.
            if (showIcon) {
                ivIcon.setVisibility(VISIBLE);
            }
            tvName.setText(name);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.mOnSizeChangedListener = onSizeChangedListener;
    }

    /**
     * Receives the new and old width and height in pixels, after the FrameLayout has handled the
     * change.
     */
    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }


}
