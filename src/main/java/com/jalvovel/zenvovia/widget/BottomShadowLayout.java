/*
 * Draws a 3dp shadow band across the bottom of a FrameLayout, after its children. The band is a
 * vertical gradient from transparent to faint black, and its position is recomputed whenever the
 * size changes.
 */
package com.jalvovel.zenvovia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A FrameLayout (the base of the title bars) that draws a soft shadow along its bottom edge.
 */
public class BottomShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint();
    private final int shadowHeight;

    public BottomShadowLayout(Context context) {
        this(context, null);
    }

    public BottomShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient uses absolute coordinates, so it must be rebuilt for each new height; for
        // example, at density 2 a 100px-high view shades rows 94 to 100.
        shadowPaint.setShader(new LinearGradient(0, h - shadowHeight, 0, h, 0x00000000, 0x22000000, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the band lies over them.
        super.dispatchDraw(canvas);
        canvas.drawRect(0, getHeight() - shadowHeight, getWidth(), getHeight(), shadowPaint);
    }
}
