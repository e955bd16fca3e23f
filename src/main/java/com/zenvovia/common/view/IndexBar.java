/*
 * Draws each label centered in its own equal-height slot and maps the finger's y position to a
 * slot index. A touch reports its start and end through onTouched, and in between onLetterChanged
 * fires only when the slot under the finger changes. currentPosition holds the last reported slot,
 * and -1 means none yet.
 */
package com.zenvovia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of index labels (letters, page ranges ...) drawn top to bottom in equal slots.
 * Touching or dragging along it reports the label under the finger.
 */
public class IndexBar extends View {

    public interface OnIndexLetterChangedListener {
        /** The finger went down on the bar (true) or left it (false). */
        void onTouched(boolean touch);

        /** The label under the finger changed; y is the finger's position in the bar. */
        void onLetterChanged(CharSequence letter, int position, float y);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private CharSequence[] textArray = new CharSequence[0];
    private OnIndexLetterChangedListener listener;
    private int currentPosition = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label text never exceeds 12sp, however tall a slot is.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setColor(Color.parseColor("#536872"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextArray(CharSequence[] textArray) {
        this.textArray = textArray == null ? new CharSequence[0] : textArray;
        currentPosition = -1;
        requestLayout();
        invalidate();
    }

    public void setOnIndexLetterChangedListener(OnIndexLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Slot height is the padded content height divided by the label count, or 0 when there are no
     * labels. For example, a 500px content height with 25 labels gives 20px slots.
     */
    private float slotHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return textArray.length == 0 ? 0 : (float) height / textArray.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = slotHeight();
        if (slot <= 0) {
            return;
        }
        // The text fills at most 80% of a slot, so labels shrink when many must fit.
        paint.setTextSize(Math.min(maxTextSize, slot * 0.8f));
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // fm.top is negative, so this centers the glyphs vertically within each slot rather than
        // placing the baseline at the slot's top.
        float baselineOffset = (slot - fm.bottom - fm.top) / 2;
        for (int i = 0; i < textArray.length; i++) {
            CharSequence text = textArray[i];
            canvas.drawText(text, 0, text.length(), x, getPaddingTop() + i * slot + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (textArray.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag along the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onTouched(true);
                }
                // Resetting here makes the first touch always report, even on the label picked
                // last time.
                currentPosition = -1;
                selectAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                selectAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                currentPosition = -1;
                if (listener != null) {
                    listener.onTouched(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void selectAt(float y) {
        float slot = slotHeight();
        if (slot <= 0) {
            return;
        }
        // Truncation picks the slot. With top padding 10 and 20px slots, y = 55 gives (45 / 20) =
        // 2; positions above or below the bar clamp to the first or last label.
        int position = (int) ((y - getPaddingTop()) / slot);
        position = Math.max(0, Math.min(position, textArray.length - 1));
        if (position != currentPosition) {
            currentPosition = position;
            if (listener != null) {
                listener.onLetterChanged(textArray[position], position, y);
            }
        }
    }
}
