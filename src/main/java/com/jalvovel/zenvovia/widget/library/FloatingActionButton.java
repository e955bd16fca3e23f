/*
 * Creates a fixed-size button, sets its background and centres an optional content view in it,
 * then adds itself to a container at one of eight positions. The Builder collects the activity,
 * container, content view, background and position, and build runs the constructor, so each build
 * creates a new button already attached, with no separate add step.
 */
package com.jalvovel.zenvovia.widget.library;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A round action button placed in a corner or at an edge's centre of a container (by default the
 * activity's content view), with its content view centred on its background. A
 * FloatingActionMenu attached to it opens from it.
 */
public class FloatingActionButton extends FrameLayout {
    /**
     * Position codes 1 to 8 are indices into GRAVITIES.
     */
    public static final int POSITION_TOP_CENTER = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_RIGHT_CENTER = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_BOTTOM_CENTER = 5;
    public static final int POSITION_BOTTOM_LEFT = 6;
    public static final int POSITION_LEFT_CENTER = 7;
    public static final int POSITION_TOP_LEFT = 8;
    /**
     * Index 0 is the bottom-right fallback used for any position outside 1 to 8, so an invalid
     * code behaves like POSITION_BOTTOM_RIGHT.
     */
    private static final int[] GRAVITIES = {
            Gravity.BOTTOM | Gravity.END,
            Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.END, Gravity.END | Gravity.CENTER_VERTICAL,
            Gravity.BOTTOM | Gravity.END, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.START,
            Gravity.START | Gravity.CENTER_VERTICAL, Gravity.TOP | Gravity.START};

    protected FloatingActionButton(Activity activity, int position, Drawable background, View contentView, ViewGroup container) {
        super(activity);
        setBackground(background);
        setClickable(true);
        float density = activity.getResources().getDisplayMetrics().density;
        // 56 dp square with 16 dp margins on each side: at density 2 that is 112 px with 32 px
        // margins. The gravity takes effect when the parent is a FrameLayout.
        LayoutParams params = new LayoutParams((int) (56 * density), (int) (56 * density),
                GRAVITIES[position > 0 && position < GRAVITIES.length ? position : 0]);
        int margin = (int) (16 * density);
        params.setMargins(margin, margin, margin, margin);
        if (contentView != null) {
            addView(contentView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Without a container the button goes into the activity's content view, found by
        // android.R.id.content; the cast expects it to be a ViewGroup.
        ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        parent.addView(this, params);
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup container;
        private View contentView;
        private Drawable backgroundDrawable;
        /**
         * Bottom right unless setPosition is called.
         */
        private int position = POSITION_BOTTOM_RIGHT;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The FrameLayout the button is added to, instead of the activity's content view. */
        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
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
         * Each call adds another button to the screen.
         */
        public FloatingActionButton build() {
            return new FloatingActionButton(activity, position, backgroundDrawable, contentView, container);
        }
    }
}
