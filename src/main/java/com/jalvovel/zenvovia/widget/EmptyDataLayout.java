/*
 * Builds an empty-list placeholder in code. It is a vertical, centred LinearLayout holding an
 * image view, with a grey 14sp tip text 16dp below it; setImage and setTips fill each.
 */
package com.jalvovel.zenvovia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The placeholder shown where a list has no data: an image above a line of tips, centred. It
 * consumes taps so they do not reach the views beneath it.
 */
public class EmptyDataLayout extends LinearLayout {

    private final ImageView ivImage;
    private final TextView tvTips;

    public EmptyDataLayout(Context context) {
        this(context, null);
    }

    public EmptyDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ivImage = new ImageView(context);
        addView(ivImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvTips = new TextView(context);
        // Centring the text keeps multi-line tips aligned under the image.
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTips.setTextColor(0xFF8A8A8A);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 16dp converted to pixels for the current density, for example 32px at density 2.
        tipsParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        addView(tvTips, tipsParams);
        // Clickable, so the layout takes the touch itself.
        setClickable(true);
    }

    public void setImage(int imageRes) {
        ivImage.setImageResource(imageRes);
    }

    public void setTips(String tips) {
        tvTips.setText(tips);
    }
}
