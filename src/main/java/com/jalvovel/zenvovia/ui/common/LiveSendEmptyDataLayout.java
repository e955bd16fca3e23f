/*
 * An empty-state view that inflates an image and a tip text from its layout. Callers set the
 * picture and the message after construction.
 */
package com.jalvovel.zenvovia.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvovel.zenvovia.R;

public class LiveSendEmptyDataLayout extends FrameLayout {

    private ImageView ivImage;
    private TextView tvTips;

    public LiveSendEmptyDataLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveSendEmptyDataLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_send_empty_data_layout, this, true);
        ivImage = findViewById(R.id.iv_image);
        tvTips = findViewById(R.id.tv_tips);
        // Because the view is clickable, it consumes taps in its own area instead of letting them
        // reach views behind it.
        setClickable(true);
    }

    public void setImage(int imageRes) {
        // imageRes must be a drawable resource id and is passed straight to the ImageView.
        ivImage.setImageResource(imageRes);
    }

    public void setTips(String tips) {
        tvTips.setText(tips);
    }
}
