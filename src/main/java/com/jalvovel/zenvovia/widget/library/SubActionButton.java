package com.jalvovel.zenvovia.widget.library;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One item of a FloatingActionMenu: its content view centred in a button of the builder's size.
 * The menu adds it to the screen when it opens.
 */
public class SubActionButton extends FrameLayout {

    private SubActionButton(Activity activity, FrameLayout.LayoutParams params, View contentView) {
        super(activity);
        setLayoutParams(params);
        setClickable(true);
        if (contentView != null) {
            // A view has only one parent, so the content view is moved from wherever it was;
            // reusing it for a second button moves it again.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            // Fills the button, with its content centred.
            addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    /** Builds buttons one after another; each takes the content view set last. */
    public static class Builder {
        private final Activity activity;
        private FrameLayout.LayoutParams layoutParams;
        private View contentView;

        public Builder(Activity activity) {
            this.activity = activity;
            // A 48 dp square unless setLayoutParams is called.
            int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            layoutParams = new FrameLayout.LayoutParams(size, size);
        }

        public Builder setLayoutParams(FrameLayout.LayoutParams params) {
            layoutParams = params;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public SubActionButton build() {
            // Copies the params, so buttons built one after another do not share one instance.
            return new SubActionButton(activity, new FrameLayout.LayoutParams(layoutParams), contentView);
        }
    }
}
