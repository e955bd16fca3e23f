/*
 * Draws the banner indicator's rectangle, held by RectDrawer, with corners rounded by the radii rx
 * and ry.
 */
package com.jalvovel.zenvovia.ui.banner.indicator.drawer

import android.graphics.Canvas

import com.jalvovel.zenvovia.ui.banner.indicator.IndicatorOptions

class RoundRectDrawer(indicatorOptions: IndicatorOptions) : RectDrawer(indicatorOptions) {

    override fun drawRoundRect(canvas: Canvas, rx: Float, ry: Float) {
        canvas.drawRoundRect(mRectF, rx, ry, mPaint);
    }
}
