package com.jalvovel.zenvovia.widget.expandable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that folds its content away: collapsed it takes no height and is gone, expand grows it
 * to its full height and collapse shrinks it again, both animated while it is shown on screen.
 * It starts collapsed.
 */
public class ExpandableLayout extends FrameLayout {
    private static final long DURATION = 300;
    /**
     * 0 is collapsed and 1 expanded. The measured height is the content height times this value.
     */
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expansion == 1f;
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    private void animateTo(float target) {
        // A running animation is cancelled first so two never drive expansion at once. The new one
        // starts from where the old one stopped.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // A detached view jumps straight to the target, and so does collapsing a view that is not
        // shown. Expanding an attached but hidden view still animates.
        if (!isAttachedToWindow() || !isShown() && target == 0f) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        // GONE only at exactly 0, so a collapsing animation stays visible until its last frame.
        setVisibility(value == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content 200 px tall at expansion 0.5 measures 100 px. isExpanded is true only at exactly
        // 1.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
