package com.jalvovel.zenvovia.foundation.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.jalvovel.zenvovia.utility.blurkit.BlurKit;

/**
 * Bitmap helpers: blur, round avatar, screenshots and fitting to a target size.
 */
public class BitmapUtils {

    public static Bitmap blur(Bitmap bitmap, int radius) {
        return BlurKit.blur(bitmap, radius, false);
    }

    /**
     * Clips the bitmap to a circle (corner radius of half its shorter side).
     */
    public static Bitmap makeRoundCorner(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // ARGB_8888 so pixels outside the rounded shape stay transparent.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // On a non-square bitmap the shape is a pill: 100x60 gets radius 30.
        float radius = Math.min(w, h) / 2f;
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // SRC_IN keeps bitmap pixels only where the shape was drawn, so the shape must be drawn
        // first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * Draws the activity's window content into a bitmap; null when it has no size yet.
     */
    public static Bitmap getViewScreenShot(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView();
        // Before the first layout the decor view is 0x0, and createBitmap throws for a zero size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Scales and centre-crops the bitmap to the aspect of wide x height, no larger than that.
     */
    public static Bitmap checkBitmap(Bitmap bitmap, int wide, int height) {
        if (bitmap == null || wide <= 0 || height <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The larger ratio makes the crop fill the target on both axes. Example: 1000x500 to
        // 200x200 gives scale 0.4, a 500x500 crop from x=250, then scaling to 200x200.
        float scale = Math.max((float) wide / w, (float) height / h);
        int cropW = Math.min(w, Math.round(wide / scale));
        int cropH = Math.min(h, Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        // Only scales down; a source smaller than the target keeps its cropped size, so the result
        // can be smaller than wide x height.
        if (scale < 1f) {
            return Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropW * scale)), Math.max(1, Math.round(cropH * scale)), true);
        }
        return cropped;
    }
}
