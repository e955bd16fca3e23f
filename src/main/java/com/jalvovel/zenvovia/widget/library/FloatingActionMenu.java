/*
 * Fans sub-action views out on a circular arc around an action view and draws them back in. A
 * click listener set on the action view toggles between open and close; open places each
 * sub-action in the action view's parent at an evenly divided angle, and close animates each back
 * to the centre and removes it. The open flag is the shared state: both methods return early when
 * it already has the target value, and the listener hears only real changes.
 */
package com.jalvovel.zenvovia.widget.library;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that fans its sub-action views out on an arc around the action view it is attached to,
 * from startAngle to endAngle (degrees, clockwise from the right; negative is upwards). A tap on
 * the action view opens or closes it. The sub-actions are added to the action view's parent while
 * the menu is open.
 */
public class FloatingActionMenu {
    private static final long DURATION = 250;
    private final View mainActionView;
    private final List<View> subActionViews;
    private final int startAngle;
    private final int endAngle;
    private final int radius;
    private boolean open;
    private MenuStateChangeListener stateChangeListener;

    public interface MenuStateChangeListener {
        void onMenuOpened(FloatingActionMenu menu);

        void onMenuClosed(FloatingActionMenu menu);
    }

    private FloatingActionMenu(View mainActionView, List<View> subActionViews, int startAngle, int endAngle, int radius) {
        this.mainActionView = mainActionView;
        this.subActionViews = subActionViews;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        // Replaces any click listener the action view already had, so taps only toggle the menu.
        mainActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) {
                    close(true);
                } else {
                    open(true);
                }
            }
        });
    }

    public boolean isOpen() {
        return open;
    }

    public void open(boolean animated) {
        ViewGroup parent = (ViewGroup) mainActionView.getParent();
        // Needs the action view to be attached, since the sub-actions go into its parent and
        // positions come from its own coordinates.
        if (open || parent == null) {
            return;
        }
        open = true;
        float cx = mainActionView.getX() + mainActionView.getWidth() / 2f;
        float cy = mainActionView.getY() + mainActionView.getHeight() / 2f;
        int count = subActionViews.size();
        // A partial arc puts views on both ends: 180 to 270 with three views gives steps 2 and
        // angles 180, 225, 270. A full circle uses count steps so the last view does not land on
        // the first: 0 to 360 with four views gives 0, 90, 180, 270.
        int steps = Math.abs(endAngle - startAngle) >= 360 || count <= 1 ? count : count - 1;
        for (int i = 0; i < count; i++) {
            View view = subActionViews.get(i);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Views without a fixed positive size take the action view's size.
            int width = lp != null && lp.width > 0 ? lp.width : mainActionView.getWidth();
            int height = lp != null && lp.height > 0 ? lp.height : mainActionView.getHeight();
            double angle = Math.toRadians(startAngle + (steps == 0 ? 0 : (endAngle - startAngle) * i / (float) steps));
            float x = cx + (float) (radius * Math.cos(angle));
            // Angles run clockwise on screen because y grows downwards: 270 degrees gives sin =
            // -1, placing the view radius pixels above the centre.
            float y = cy + (float) (radius * Math.sin(angle));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
            params.leftMargin = Math.round(x - width / 2f);
            // Top-left gravity with these margins puts the view's centre at (x, y).
            params.topMargin = Math.round(y - height / 2f);
            // addView rejects a child that already has a parent, so any earlier parent gives it up
            // first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.animate().cancel();
            parent.addView(view, params);
            if (animated) {
                // Starts at the action view's centre, transparent, and slides out to its place.
                view.setTranslationX(cx - x);
                view.setTranslationY(cy - y);
                view.setAlpha(0f);
                view.animate().translationX(0f).translationY(0f).alpha(1f).setDuration(DURATION).start();
            } else {
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                view.setAlpha(1f);
            }
        }
        // Keeps the action view drawn above the sub-actions just added to the same parent.
        mainActionView.bringToFront();
        if (stateChangeListener != null) {
            stateChangeListener.onMenuOpened(this);
        }
    }

    public void close(boolean animated) {
        if (!open) {
            return;
        }
        open = false;
        float cx = mainActionView.getX() + mainActionView.getWidth() / 2f;
        float cy = mainActionView.getY() + mainActionView.getHeight() / 2f;
        for (final View view : subActionViews) {
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent == null) {
                continue;
            }
            view.animate().cancel();
            if (animated) {
                view.animate().translationX(cx - (view.getX() + view.getWidth() / 2f))
                        .translationY(cy - (view.getY() + view.getHeight() / 2f)).alpha(0f)
                        .setDuration(DURATION).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // The check leaves the view in place if the menu was opened again
                                // before this runs.
                                if (!open) {
                                    parent.removeView(view);
                                }
                            }
                        }).start();
            } else {
                parent.removeView(view);
            }
        }
        if (stateChangeListener != null) {
            stateChangeListener.onMenuClosed(this);
        }
    }

    /** Shows or hides the action view; hiding it closes the menu. */
    public void setVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            // Hiding removes the sub-actions at once, without animation.
            close(false);
        }
        mainActionView.setVisibility(visibility);
    }

    public int getVisibility() {
        return mainActionView.getVisibility();
    }

    public void setStateChangeListener(MenuStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public static class Builder {
        private final List<View> subActionViews = new ArrayList<>();
        private final int radius;
        private View actionView;
        private int startAngle = 180;
        /**
         * The default arc from 180 (left) to 270 (up) spreads views over the upper-left quarter,
         * which suits a bottom-right button.
         */
        private int endAngle = 270;

        public Builder(Activity activity) {
            // Radius is 100 dp in pixels, e.g. 200 px at density 2.
            radius = (int) (100 * activity.getResources().getDisplayMetrics().density);
        }

        public Builder addSubActionView(View subActionView) {
            subActionViews.add(subActionView);
            return this;
        }

        public Builder attachTo(View actionView) {
            this.actionView = actionView;
            return this;
        }

        public Builder setStartAngle(int startAngle) {
            this.startAngle = startAngle;
            return this;
        }

        public Builder setEndAngle(int endAngle) {
            this.endAngle = endAngle;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(actionView, subActionViews, startAngle, endAngle, radius);
        }
    }
}
