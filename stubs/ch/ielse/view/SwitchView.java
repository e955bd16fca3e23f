// Stand-in for ch.ielse.view.SwitchView (the "switchbutton" library), which no registry serves:
// an on/off toggle drawn on a canvas. A tap asks the OnStateChangedListener, which decides and
// calls toggleSwitch; without a listener the switch simply flips.
package ch.ielse.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final OnStateChangedListener defaultListener = new OnStateChangedListener() {
        @Override
        public void toggleToOn(SwitchView view) {
            toggleSwitch(true);
        }

        @Override
        public void toggleToOff(SwitchView view) {
            toggleSwitch(false);
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int colorPrimary = 0xFF4BD763;
    private int colorPrimaryDark = 0xFF3AC652;
    private int colorOff = 0xFFE3E3E3;
    private int colorOffDark = 0xFFBFBFBF;
    private boolean opened;
    /** 0 = off, 1 = on; animated between the two. */
    private float progress;
    private ValueAnimator animator;
    private OnStateChangedListener listener = defaultListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to View, so XML settings the library reads, such as isOpened or
     * the colours, are ignored here. The switch always starts off, in the built-in colours.
     */
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener != null ? listener : defaultListener;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Sets the state at once, without animation and without asking the listener. */
    public void setOpened(boolean isOpened) {
        if (animator != null) {
            animator.cancel();
        }
        opened = isOpened;
        progress = isOpened ? 1f : 0f;
        invalidate();
    }

    /** Moves the switch to the given state with an animation. */
    public void toggleSwitch(boolean isOpened) {
        if (animator != null) {
            animator.cancel();
        }
        opened = isOpened;
        animator = ValueAnimator.ofFloat(progress, isOpened ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The colours of the track and knob border when on. */
    public void setColor(int newColorPrimary, int newColorPrimaryDark) {
        colorPrimary = newColorPrimary;
        colorPrimaryDark = newColorPrimaryDark;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (52 * density), widthMeasureSpec);
        int height = resolveSize((int) (width * 0.6f), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight()) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return true;
    }

    /**
     * No shadow is drawn, unlike the library's default look. Track and knob border fade from the
     * off colours to the on colours as progress runs from 0 to 1.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        float stroke = Math.max(1f, h * 0.06f);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(colorOff, colorPrimary, progress));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float knobRadius = radius - stroke;
        float cx = left + radius + (w - 2 * radius) * progress;
        float cy = top + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, knobRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(blend(colorOffDark, colorPrimaryDark, progress));
        canvas.drawCircle(cx, cy, knobRadius, paint);
    }

    private static int blend(int from, int to, float t) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }
}
