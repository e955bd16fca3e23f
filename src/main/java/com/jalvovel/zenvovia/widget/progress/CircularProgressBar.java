/*
 * Draws a circular progress ring centred in the padded area: a full faint track, then an arc from
 * the top whose sweep is the clamped progress share of 360 degrees. setProgress stores the value
 * and redraws.
 */
package com.jalvovel.zenvovia.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalvovel.zenvovia.repository.SMTheme;

/**
 * A ring that fills clockwise from the top as progress runs from 0 to 100, in the theme's custom
 * colour over a faint track.
 */
public class CircularProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, e.g. 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = progressPaint.getStrokeWidth() / 2;
        // The ring fits the shorter content side: content 100x60 gives size 60 and a left offset
        // of (100 - 60) / 2 = 20.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Inset by half the stroke so the stroke stays inside the square.
        oval.set(left + half, top + half, left + size - half, top + size - half);
        // The colour is read from the theme on each draw, so a theme colour change shows on the
        // next redraw.
        progressPaint.setColor(SMTheme.sharedInstance().getCustomColor());
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starts at -90 (top) and sweeps clockwise: progress 25 gives 90 degrees, ending at the
        // right.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, progressPaint);
    }
}
