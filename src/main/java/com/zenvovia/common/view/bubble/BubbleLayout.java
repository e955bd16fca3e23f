package com.zenvovia.common.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layout of a bubble: a white rounded box with a small triangle on one side that points at the
 * anchor. The children sit inside the box; the arrow side gets room for the triangle.
 */
public class BubbleLayout extends FrameLayout {

    public enum BubbleArrowPosition {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float radius;
    private final float arrowWidth;
    private final float arrowHeight;
    private final int contentPadding;
    private BubbleArrowPosition arrowPosition = BubbleArrowPosition.BOTTOM;
    /** Centre of the arrow along its side, from the left (TOP/BOTTOM) or top (LEFT/RIGHT) edge. */
    private float arrowCenter;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 6 * density;
        arrowWidth = 14 * density;
        arrowHeight = 7 * density;
        contentPadding = (int) (4 * density);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setShadowLayer(2 * density, 0, density, 0x33000000);
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        setWillNotDraw(false);
        updatePadding();
    }

    /**
     * Puts the arrow on the given side, centred at bubbleCenter pixels along it.
     */
    public void setBubbleParams(BubbleArrowPosition position, float bubbleCenter) {
        arrowPosition = position;
        arrowCenter = bubbleCenter;
        updatePadding();
        invalidate();
    }

    private void updatePadding() {
        int arrow = (int) arrowHeight;
        setPadding(contentPadding + (arrowPosition == BubbleArrowPosition.LEFT ? arrow : 0),
                contentPadding + (arrowPosition == BubbleArrowPosition.TOP ? arrow : 0),
                contentPadding + (arrowPosition == BubbleArrowPosition.RIGHT ? arrow : 0),
                contentPadding + (arrowPosition == BubbleArrowPosition.BOTTOM ? arrow : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        box.set(arrowPosition == BubbleArrowPosition.LEFT ? arrowHeight : 0,
                arrowPosition == BubbleArrowPosition.TOP ? arrowHeight : 0,
                w - (arrowPosition == BubbleArrowPosition.RIGHT ? arrowHeight : 0),
                h - (arrowPosition == BubbleArrowPosition.BOTTOM ? arrowHeight : 0));
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        boolean horizontalSide = arrowPosition == BubbleArrowPosition.TOP || arrowPosition == BubbleArrowPosition.BOTTOM;
        float min = radius + arrowWidth / 2;
        float max = (horizontalSide ? w : h) - min;
        float c = max < min ? (horizontalSide ? w : h) / 2 : Math.max(min, Math.min(max, arrowCenter));
        float half = arrowWidth / 2;
        switch (arrowPosition) {
            case LEFT:
                path.moveTo(box.left, c - half);
                path.lineTo(0, c);
                path.lineTo(box.left, c + half);
                break;
            case TOP:
                path.moveTo(c - half, box.top);
                path.lineTo(c, 0);
                path.lineTo(c + half, box.top);
                break;
            case RIGHT:
                path.moveTo(box.right, c - half);
                path.lineTo(w, c);
                path.lineTo(box.right, c + half);
                break;
            case BOTTOM:
                path.moveTo(c - half, box.bottom);
                path.lineTo(c, h);
                path.lineTo(c + half, box.bottom);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
