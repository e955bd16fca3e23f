/*
 * Animates a circular clip on a view. show makes the view visible, then grows the circle from zero
 * to a radius that covers the whole view; hide shrinks it back to zero and sets the view gone at
 * the end. Both animations centre on the trigger view and report their end through the optional
 * listener. A detached view skips the animation and ends at once.
 */
package com.jalvovel.zenvovia.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Reveals a view in a growing circle that starts at the centre of the view that triggered it, and
 * hides it again by shrinking the circle back to that point. The listener is told when either
 * animation ends.
 */
public class CircularRevealAnimation {
    private static final long DURATION = 300;
    private AnimationListener animationListener;

    public interface AnimationListener {
        void onShowAnimationEnd();

        void onHideAnimationEnd();
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public void show(View triggerView, View animView) {
        animView.setVisibility(View.VISIBLE);
        start(triggerView, animView, true);
    }

    public void hide(View triggerView, View animView) {
        start(triggerView, animView, false);
    }

    private void start(View triggerView, final View animView, final boolean show) {
        int[] trigger = new int[2];
        int[] target = new int[2];
        triggerView.getLocationInWindow(trigger);
        animView.getLocationInWindow(target);
        // The centre of the trigger view in the animated view's own coordinates, found from the
        // difference of their window positions.
        int cx = trigger[0] - target[0] + triggerView.getWidth() / 2;
        int cy = trigger[1] - target[1] + triggerView.getHeight() / 2;
        // The radius reaches the farthest corner: for a 400x300 view with centre 100,50, dx 300
        // and dy 250 give about 390.5.
        int dx = Math.max(cx, animView.getWidth() - cx);
        int dy = Math.max(cy, animView.getHeight() - cy);
        float radius = (float) Math.hypot(dx, dy);
        // A circular reveal cannot run on a detached view, so the end state is applied directly.
        if (!animView.isAttachedToWindow()) {
            finish(animView, show);
            return;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(animView, cx, cy, show ? 0 : radius, show ? radius : 0);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish(animView, show);
            }
        });
        animator.start();
    }

    private void finish(View animView, boolean show) {
        if (!show) {
            animView.setVisibility(View.GONE);
        }
        if (animationListener != null) {
            if (show) {
                animationListener.onShowAnimationEnd();
            } else {
                animationListener.onHideAnimationEnd();
            }
        }
    }
}
