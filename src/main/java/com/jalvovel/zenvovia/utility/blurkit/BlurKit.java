/*
 * Blurs a bitmap by averaging. Its ARGB pixels are copied into an int array and put through three
 * rounds of two passes: a horizontal box blur into a scratch array, then a vertical box blur back.
 * The result is written into the bitmap that is returned.
 */
package com.jalvovel.zenvovia.utility.blurkit;

import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java: three box-blur passes per axis (close to a Gaussian blur).
 */
public class BlurKit {

    /**
     * Returns the blurred bitmap; with canReuseInBitmap the input itself is blurred and returned,
     * else a copy is.
     */
    public static Bitmap blur(Bitmap src, int radius, boolean canReuseInBitmap) {
        if (src == null || radius < 1) {
            return src;
        }
        Bitmap bitmap = canReuseInBitmap && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The three rounds share the radius: radius 9 gives box radius 3, a window of 7 pixels per
        // pass, while radius 1 or 2 still blurs with box radius 1.
        int boxRadius = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, boxRadius, true);
            boxBlur(tmp, pixels, w, h, boxRadius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it, so
                // edge pixels average fewer samples: with r 3, i 0 averages pixels 0 to 3, so n is
                // 4.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
