/*
 * Keeps a bar pinned just above the soft keyboard and shows or hides it with a scale animation.
 * After observe is called, each height report is stored and turned into a visibility request: a
 * positive height shows the bar lifted by that many pixels, and zero hides it. The bar's
 * FrameLayout bottom margin follows the keyboard height. setEnable(false) stops all further margin
 * and visibility changes.
 */
package com.zenvovia.common.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zenvovia.common.R;
import com.zenvovia.common.podcasting.utils.AnimationUtils;

/**
 * when initialize this, should call observe method
 */
public class KeyboardFloatingBar extends LinearLayout {

    /**
     * Last reported keyboard height, used as the bottom margin. It is updated even while the bar
     * is disabled.
     */
    private int mKeyboardHeight;
    private boolean mEnable = true;

    public KeyboardFloatingBar(@NonNull Context context) {
        super(context);
        init();
    }

    public KeyboardFloatingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void onKeyboardHeightChanged(int height) {
        mKeyboardHeight = height;
        controlVisibility( height > 0);
    }

    private void init() {
        int color = getResources().getColor(R.color.keyboard_floating_bar_bg);
        setBackgroundColor(color);
    }

    public void controlVisibility(boolean show) {
        if (!mEnable) {
            return;
        }
        // The cast requires a FrameLayout parent. Before layout params are assigned, lp is null
        // and only the animation runs.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

        // Skips repeated reports. With height 800 already applied and the bar visible, a second
        // 800 returns here. A change to 0 differs from the margin and goes on to hide the bar.
        boolean hasTheSame = lp != null && lp.bottomMargin == mKeyboardHeight && getVisibility() == View.VISIBLE;
        if (hasTheSame) {
            return;
        }

        if (lp != null) {
            lp.setMargins(0, 0, 0, mKeyboardHeight);
            setLayoutParams(lp);
        }
        displayAnimation(show);
    }

    public void displayAnimation(boolean show) {
        if (show) {
            AnimationUtils.toScaleUp(this, new AnimatorListenerAdapter() {
                private void showBar() {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility changes are posted to the view's queue. The bar is made visible
                    // at the start so the scale-up can be seen, and hiding waits for the end so
                    // the scale-down plays first.
                    post(this::showBar);
                }
            });
        } else {
            AnimationUtils.toScaleDown(this, new AnimatorListenerAdapter() {
                private void hideBar() {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    post(this::hideBar);
                }
            });
        }
    }

    /**
     * observe the keyboard's height change
     * @param activity current activity
     */
    public void observe(FragmentActivity activity) {
        // Each call creates another provider and lifecycle observer on the activity, and each one
        // forwards heights to this bar.
        KeyBoardHeightProviderLifeCycle provider = new KeyBoardHeightProviderLifeCycle(activity);
        provider.setHeightListener(height -> {
            onKeyboardHeightChanged(height);
        });
    }

    /**
     * if this view is enable
     * @param enable if enable
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}
