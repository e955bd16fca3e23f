/*
 * An image view whose corner rounding can be set at runtime; setRoundCorner passes the given value
 * to a ViewStyleSetter built around this view.
 */
package com.jalvovel.zenvovia.landingpage.profiledisplay

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.jalvovel.zenvovia.ui.banner.provider.ViewStyleSetter

/**
 * 自定义的圆角ImageView.
 */
class CornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {

    fun setRoundCorner(courner: Int) {
        // Below Lollipop the call does nothing and the view is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewStyleSetter(this).setRoundRect(courner)
        }
    }
}
