// Stand-in for com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (SlidingMenu library), which no
// registry serves: a menu behind the activity's content that opens from the left by a drag from
// the content's left margin or by showMenu(), and closes by a drag, a tap on the content or
// showContent(). The shaded view fades in as the menu opens.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    private static final int MARGIN_THRESHOLD_DP = 48;
    private static final float BEHIND_SCROLL_SCALE = 0.33f;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private final int marginThreshold;
    private final int minFlingVelocity;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int deviceDistance;
    private float fadeDegree;
    private View shadedView;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;

    /** 0 = menu closed, 1 = menu open. */
    private float fraction;
    private boolean menuShowing;
    private ValueAnimator settleAnimator;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float downFraction;
    private boolean touchAllowed;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        marginThreshold = (int) (MARGIN_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
    }

    /** Only LEFT, the menu on the left side, is laid out. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Any touch mode other than TOUCHMODE_MARGIN stops drags from opening the menu here, since
     * isTouchAllowed checks only for the margin mode. The SlidingMenu library also has
     * TOUCHMODE_FULLSCREEN, which lets a drag anywhere on the content open the menu.
     */
    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
        applyFraction();
    }

    /** The full width the menu and content share; the menu is this minus the behind offset. */
    public void setDeviceDistance(int deviceDistance) {
        this.deviceDistance = deviceDistance;
        requestLayout();
    }

    /** A view over the content that is shown, fading in, while the menu opens. */
    public void setShadedView(View shadedView) {
        this.shadedView = shadedView;
        applyFraction();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /** Moves the activity's content view into this menu's content layer. */
    public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
        if (getParent() != null) {
            throw new IllegalStateException("This SlidingMenu appears to already be attached");
        }
        // In this stub, slideStyle and actionbarOverlay are ignored, and the first child of
        // android.R.id.content is always moved. That matches the library's SLIDING_CONTENT. Given
        // SLIDING_WINDOW, the library instead wraps the window's decor content, action bar
        // included.
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        above.removeAllViews();
        above.addView(content);
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showMenu() {
        settle(true);
    }

    public void showContent() {
        settle(false);
    }

    private int menuWidth() {
        int width = deviceDistance > 0 ? deviceDistance : getWidth();
        return Math.max(0, width - behindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = deviceDistance > 0 ? deviceDistance : MeasureSpec.getSize(widthMeasureSpec);
        behind.getLayoutParams().width = Math.max(0, width - behindOffset);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyFraction();
    }

    private void applyFraction() {
        int menuWidth = menuWidth();
        above.setTranslationX(fraction * menuWidth);
        behind.setTranslationX(-(1 - fraction) * menuWidth * BEHIND_SCROLL_SCALE);
        behind.setAlpha(1 - fadeDegree * (1 - fraction));
        behind.setVisibility(fraction > 0 ? VISIBLE : INVISIBLE);
        if (shadedView != null) {
            shadedView.setAlpha(fraction);
            shadedView.setVisibility(fraction > 0 ? VISIBLE : GONE);
        }
    }

    private void settle(boolean open) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        if (open != menuShowing) {
            menuShowing = open;
            if (open && openListener != null) {
                openListener.onOpen();
            } else if (!open && closeListener != null) {
                closeListener.onClose();
            }
        }
        float target = open ? 1f : 0f;
        settleAnimator = ValueAnimator.ofFloat(fraction, target);
        settleAnimator.setDuration((long) (250 * Math.abs(target - fraction)));
        settleAnimator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            applyFraction();
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settleAnimator = null;
            }
        });
        settleAnimator.start();
    }

    /** A touch on the content while the menu is open, or one the touch mode lets open it. */
    private boolean isTouchAllowed(float x) {
        if (menuShowing) {
            return x >= above.getTranslationX();
        }
        return touchModeAbove == TOUCHMODE_MARGIN && x <= marginThreshold;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downFraction = fraction;
                dragging = false;
                touchAllowed = isTouchAllowed(downX);
                // Over the open menu's content, every touch belongs to the menu (drag or tap to close).
                return touchAllowed && menuShowing;
            case MotionEvent.ACTION_MOVE:
                if (touchAllowed && startDragIfNeeded(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            downX = ev.getX();
            if (settleAnimator != null) {
                settleAnimator.cancel();
            }
            downFraction = fraction;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchAllowed) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startDragIfNeeded(ev)) {
                    int menuWidth = menuWidth();
                    if (menuWidth > 0) {
                        fraction = Math.max(0f, Math.min(1f, downFraction + (ev.getX() - downX) / menuWidth));
                        applyFraction();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    settle(Math.abs(velocity) > minFlingVelocity ? velocity > 0 : fraction > 0.5f);
                } else if (menuShowing) {
                    showContent();
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(fraction > 0.5f);
                }
                endTouch();
                break;
            default:
                break;
        }
        return true;
    }

    private void endTouch() {
        dragging = false;
        touchAllowed = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
