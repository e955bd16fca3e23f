package com.zenvovia.common.podcasting.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenvovia.common.R;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;

/**
 * Cover images of the player: loading options and rounded corners.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** A copy of the bitmap with corners rounded by the given radius in pixels. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int roundPx) {
        // ARGB_8888 so the cut-off corners can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        // The canvas is cleared to transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap only where the rounded rectangle was drawn, so the mask has to
        // be drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /** Cached, exactly sized cover with the default cover while loading or on failure. */
    public static DisplayImageOptions syncSizeImageOptions() {
        // EXACTLY scales the decoded image down to the target view size.
        return baseOptions().imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /** Like {@link #syncSizeImageOptions()}, shown with corners rounded by the given dp. */
    public static DisplayImageOptions syncRoundCornerImageOptions(int cornerDp) {
        return baseOptions().imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(ScreenUtil.dpToPx(cornerDp)))
                .build();
    }

    /**
     * RGB_565 takes half the memory of ARGB_8888 but has no alpha.
     */
    private static DisplayImageOptions.Builder baseOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_cover)
                .showImageForEmptyUri(R.mipmap.default_cover)
                .showImageOnFail(R.mipmap.default_cover)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
