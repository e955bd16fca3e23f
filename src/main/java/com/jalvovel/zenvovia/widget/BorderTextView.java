/*
 * Draws a 1dp outline with 4dp rounded corners around a text view. It is recoloured on every draw
 * from the current text colour, so the border follows colour state changes.
 */
package com.jalvovel.zenvovia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button outlined by a rounded border drawn in its current text colour, so that the border
 * follows setTextColor.
 */
public class BorderTextView extends AppCompatTextView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the rect, so insetting by half its width keeps the outer half
        // of the line inside the view instead of clipped.
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        borderPaint.setColor(getCurrentTextColor());
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        // Called after the border so the text draws on top of it.
        super.onDraw(canvas);
    }
}
