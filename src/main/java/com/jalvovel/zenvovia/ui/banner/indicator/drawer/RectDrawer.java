/*
 * Reads the shared IndicatorOptions at every call, so changed options show on the next draw.
 * getMeasuredWidth gives the row width the banner uses to centre the row. draw paints the normal
 * sliders first and the checked one last, on top, and reuses one Paint and one RectF, so each
 * colour is set before the rectangles that use it.
 */
package com.jalvovel.zenvovia.ui.banner.indicator.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jalvovel.zenvovia.ui.banner.indicator.IndicatorOptions;

/**
 * Draws a banner indicator as a row of rectangles, one per page; drawRoundRect paints each one
 * from mRectF with mPaint, square here and rounded in subclasses.
 */
public class RectDrawer {
    protected final IndicatorOptions mIndicatorOptions;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mRectF = new RectF();

    public RectDrawer(IndicatorOptions indicatorOptions) {
        mIndicatorOptions = indicatorOptions;
    }

    public float getMeasuredWidth() {
        int pages = mIndicatorOptions.getPageSize();
        // Example: 3 sliders 8 wide with gap 4 give 3*8 + 2*4 = 32; no pages give 0.
        return pages <= 0 ? 0 : pages * mIndicatorOptions.getSliderWidth() + (pages - 1) * mIndicatorOptions.getSliderGap();
    }

    public void draw(Canvas canvas) {
        IndicatorOptions options = mIndicatorOptions;
        // One page or none draws nothing.
        if (options.getPageSize() <= 1) {
            return;
        }
        float step = options.getSliderWidth() + options.getSliderGap();
        float radius = options.getSliderHeight() / 2;
        mPaint.setColor(options.getNormalColor());
        for (int i = 0; i < options.getPageSize(); i++) {
            // Without slide mode the current slot is skipped, since the checked slider covers it;
            // with slide mode every slot keeps its normal slider, which shows while the checked
            // one moves.
            if (i != options.getCurrentPosition() || options.getSlideMode() != 0) {
                mRectF.set(i * step, 0, i * step + options.getSliderWidth(), options.getSliderHeight());
                drawRoundRect(canvas, radius, radius);
            }
        }
        // Example: step 12, position 1, progress 0.5 in slide mode gives left 18, halfway between
        // slots 1 and 2.
        float left = options.getCurrentPosition() * step + (options.getSlideMode() != 0 ? options.getSlideProgress() * step : 0);
        mPaint.setColor(options.getCheckedColor());
        mRectF.set(left, 0, left + options.getSliderWidth(), options.getSliderHeight());
        drawRoundRect(canvas, radius, radius);
    }

    protected void drawRoundRect(Canvas canvas, float rx, float ry) {
        // The radii are ignored here, so this class draws square corners.
        canvas.drawRect(mRectF, mPaint);
    }
}
