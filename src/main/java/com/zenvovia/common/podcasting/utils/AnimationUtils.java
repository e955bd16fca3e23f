package com.zenvovia.common.podcasting.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide and scale animations of bars and panels.
 */
public final class AnimationUtils {
    private static final long DURATION = 300L;

    private AnimationUtils() {
    }

    /**
     * Y values are fractions of the view's own height: 0 is its place, 1 is one height below it. X
     * does not move.
     */
    private static TranslateAnimation verticalSlide(float fromYSelf, float toYSelf, long duration) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYSelf, Animation.RELATIVE_TO_SELF, toYSelf);
        animation.setDuration(duration);
        return animation;
    }

    /** Slides the view out downwards by its height; the listener learns when it is gone. */
    public static void slideToDown(View view, Animation.AnimationListener listener) {
        // Only the drawing moves. The view keeps its visibility, so the listener has to hide it.
        TranslateAnimation animation = verticalSlide(0f, 1f, DURATION);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /** Slides the view in from below in the given milliseconds. */
    public static void slideToUp(View view, long duration) {
        // Made visible first, because an animation on a hidden view is not drawn.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(verticalSlide(1f, 0f, duration));
    }

    /** Shows the view sliding in from below. */
    public static void slideShow(View view) {
        slideToUp(view, DURATION);
    }

    /** Shows the bar sliding in from below. */
    public static void slideUp(View view) {
        slideToUp(view, DURATION);
    }

    /** Slides the bar out downwards and hides it. */
    public static void slideDown(final View view) {
        slideToDown(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation does not move the view itself. It is hidden here, or it would
                // jump back when the animation ends.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private static void scale(View view, float from, float to, AnimatorListenerAdapter listener) {
        // The pivot is the bottom centre, so the view grows out of and shrinks into its bottom
        // edge.
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        set.setDuration(DURATION);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /** Grows the view from nothing to its size. */
    public static void toScaleUp(View view, AnimatorListenerAdapter listener) {
        // Visibility is left alone, so the caller has to make the view visible.
        scale(view, 0f, 1f, listener);
    }

    public static void toScaleUp(View view) {
        view.setVisibility(View.VISIBLE);
        scale(view, 0f, 1f, null);
    }

    /** Shrinks the view to nothing; its size is restored once the animation has ended. */
    public static void toScaleDown(final View view, AnimatorListenerAdapter listener) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f));
        set.setDuration(DURATION);
        if (listener != null) {
            set.addListener(listener);
        }
        // Listeners run in the order they were added, so the caller's listener still sees scale 0
        // before this restore.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        });
        set.start();
    }

    private static void slideFade(final View view, float toY, AnimatorListenerAdapter listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, toY),
                ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
        set.setDuration(DURATION);
        // Added before the caller's listener, so that listener already sees translation 0. Alpha
        // stays 0, and the view stays invisible until its alpha is restored.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationY(0f);
            }
        });
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /** Moves the view up by its height while it fades out. */
    public static void toSlideUp(View view, AnimatorListenerAdapter listener) {
        // getHeight is 0 before layout, so an unmeasured view only fades.
        slideFade(view, -view.getHeight(), listener);
    }

    /** Moves the view down by its height while it fades out. */
    public static void toSlideDown(View view, AnimatorListenerAdapter listener) {
        slideFade(view, view.getHeight(), listener);
    }
}
