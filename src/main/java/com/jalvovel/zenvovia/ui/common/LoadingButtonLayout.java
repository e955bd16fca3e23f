/*
 * A button-like view that holds a label and a loading indicator, and showLoading swaps the label
 * for the indicator. The view registers itself as its own click listener and keeps the caller's
 * listener separately. It forwards a click only while the indicator is hidden, so taps made during
 * loading are dropped.
 */
package com.jalvovel.zenvovia.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvovel.zenvovia.R;

public class LoadingButtonLayout extends FrameLayout implements View.OnClickListener {

    private TextView button;
    private View loading_indicator;
    private String text;
    private OnClickListener outerOnClickListener;


    public LoadingButtonLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingButtonLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.loading_button_layout, this, true);
        button = findViewById(R.id.button);
        loading_indicator = findViewById(R.id.loading_indicator);
        setClickable(true);
        setBackground(getResources().getDrawable(R.drawable.login_btn_selector, getContext().getTheme()));
        // super is used here because this class overrides setOnClickListener to store the caller's
        // listener instead of registering it.
        super.setOnClickListener(this);
    }

    public boolean isShowLoading() {
        // The indicator's visibility is the only record of the loading state; there is no separate
        // flag.
        return loading_indicator.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (!isShowLoading()) {
            if (outerOnClickListener != null) {
                outerOnClickListener.onClick(v);
            }
        }
    }

    public void setButtonText(String text) {
        button.setText(text);
        // The text is remembered so that showLoading(false) can restore it after the label was
        // blanked.
        this.text = text;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        outerOnClickListener = l;
    }

    public void showLoading(boolean show) {
        if (show) {
            button.setText("");
            loading_indicator.setVisibility(View.VISIBLE);
        } else {
            button.setText(text);
            // INVISIBLE, unlike GONE, keeps the indicator's space in the layout.
            loading_indicator.setVisibility(View.INVISIBLE);
        }
    }
}
