/*
 * Draws five stars side by side, each filled by the share of the rating falling on it, clipped
 * horizontally for a half star. Ratings are snapped to halves and clamped to 0..5; touches set
 * whole stars, and setDrawStrokeForEmptyStar switches empty stars between an outline in the fill
 * colour and a grey fill.
 */
package com.jalvovel.zenvovia.widget.ratingstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to the rating, in steps of half a star. Empty stars are drawn as outlines
 * when setDrawStrokeForEmptyStar is on, and as faint stars otherwise. A clickable star view takes
 * its rating from touches, in whole stars.
 */
public class RatingStarView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private boolean drawStrokeForEmptyStar;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(0xFFFFB400);
        emptyPaint.setColor(0xFFDDDDDD);
        // The stroke width, 1 dp, only shows when empty stars are drawn as outlines.
        emptyPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Rounds to the nearest half: 3.3 gives round(6.6) / 2 = 3.5 and 3.2 gives 3.0; the result
        // is clamped to 0..5.
        this.rating = Math.max(0, Math.min(STAR_COUNT, Math.round(rating * 2) / 2f));
        invalidate();
    }

    public void setDrawStrokeForEmptyStar(boolean drawStroke) {
        drawStrokeForEmptyStar = drawStroke;
        emptyPaint.setColor(drawStroke ? fillPaint.getColor() : 0xFFDDDDDD);
        emptyPaint.setStyle(drawStroke ? Paint.Style.STROKE : Paint.Style.FILL);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        // Each star sits in a cell one fifth of the content width, its outer radius 0.45 of the
        // smaller of cell and height.
        float radius = size * 0.45f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, radius);
            // Fill share of star i: rating 3.5 gives 1 for stars 0 to 2, 0.5 for star 3 and 0 for
            // star 4.
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled < 1) {
                canvas.drawPath(star, emptyPaint);
            }
            if (filled > 0) {
                canvas.save();
                // Clips to the left part of the star's bounding box, so a half star shows its left
                // half filled over the empty star drawn before it.
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * filled, cy + radius);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting at the top and alternating the outer radius
            // with an inner radius 0.45 of it.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.45f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
        if (cell > 0) {
            // Rounds up to whole stars: a touch 1.2 cells in gives 2, and one left of the content
            // gives zero or less, clamped to 0.
            setRating((float) Math.ceil((event.getX() - getPaddingLeft()) / cell));
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Consuming every event keeps the move events coming, so dragging updates the rating.
        return true;
    }
}
