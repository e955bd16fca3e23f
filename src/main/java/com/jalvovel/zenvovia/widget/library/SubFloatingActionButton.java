/*
 * Builds a FloatingActionButton with the same defaults but no container option, so it always goes
 * into the activity's content view.
 */
package com.jalvovel.zenvovia.widget.library;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A FloatingActionButton that is always placed in the activity's content view.
 */
public class SubFloatingActionButton extends FloatingActionButton {

    protected SubFloatingActionButton(Activity activity, int position, Drawable background, View contentView) {
        // A null container makes the FloatingActionButton constructor add the button to the view
        // with id android.R.id.content.
        super(activity, position, background, contentView, null);
    }

    public static class Builder {
        private final Activity activity;
        private View contentView;
        private Drawable backgroundDrawable;
        /**
         * Bottom right unless setPosition says otherwise; codes outside 1 to 8 fall back to bottom
         * right too.
         */
        private int position = POSITION_BOTTOM_RIGHT;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Each call creates and attaches another button.
         */
        public SubFloatingActionButton build() {
            return new SubFloatingActionButton(activity, position, backgroundDrawable, contentView);
        }
    }
}
