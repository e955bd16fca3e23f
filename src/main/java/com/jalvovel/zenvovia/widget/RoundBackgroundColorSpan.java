/*
 * Draws the spanned text as a bold, horizontally centered label on a filled rounded rectangle
 * instead of plain characters. getSize measures the text at 12dp, adds 30dp of padding and stores
 * the width in size, which draw then uses for the rectangle, so draw relies on getSize having run
 * first for the same text.
 */
package com.jalvovel.zenvovia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * Description :带圆角背景色的文字Span
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int textSize;
    private int radius;
    private Context context;
    /**
     * Background width from the most recent getSize call.
     */
    private int size;

    public RoundBackgroundColorSpan(Context context, int bgColor, int textColor) {
        super();
        this.context = context;
        this.bgColor = bgColor;
        this.textColor = textColor;
        textSize = dp2px(12);
        radius = dp2px(24);
    }

    /**
     * 计算背景的宽度
     */
    private float calcBgWidth(String sequence) {
        Rect rect = new Rect();
        Paint p = new Paint();
        p.setTextSize(textSize);
        p.getTextBounds(sequence, 0, sequence.length(), rect);
        // Bounds come from a fresh paint at textSize with its default typeface, not the caller's
        // paint, although the text is later drawn bold.
        return rect.width() + dp2px(30);
    }

    /**
     * dp转px
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //draw rect
        paint.setColor(bgColor);
        // Height follows the caller's paint metrics before the text size is changed, padded 4dp
        // above the ascent and 4dp below the descent.
        RectF rectF = new RectF(x, y + paint.ascent() - dp2px(4), x + size, y + paint.descent() + dp2px(4));//dp2px(4) 设置padding
        canvas.drawRoundRect(rectF, radius, radius, paint);

        //draw text
        paint.setColor(textColor);
        // The passed paint is changed in place, so its color, size, bold typeface and center
        // alignment persist after this call.
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // With center alignment the x is the rectangle's middle; subtracting the average of the
        // top and bottom font metrics puts the glyphs' vertical midpoint on the rectangle's
        // center.
        canvas.drawText(charSequence.subSequence(start, end).toString(), rectF.centerX(), (int) (rectF.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2), paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence sequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // fontMetricsInt is left untouched, so the span does not change the line height.
        size = (int) calcBgWidth(sequence.subSequence(start, end).toString());
        return size;
    }
}
