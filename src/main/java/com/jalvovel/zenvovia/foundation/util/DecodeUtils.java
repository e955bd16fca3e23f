/*
 * Decodes an image from a content Uri in two passes. The first pass, through decodeStream, reads
 * only the bounds to learn the size. The image is then read again with a power-of-two sample size,
 * so the bitmap stays near the requested bounds. Any read failure is printed and gives null.
 */
package com.jalvovel.zenvovia.foundation.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class DecodeUtils {

    /**
     * Decodes the image at uri, sampled down (by powers of two) to no more than about maxWidth x
     * maxHeight; null when it cannot be read.
     */
    public static Bitmap decode(Context context, Uri uri, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (!decodeStream(context, uri, options)) {
            return null;
        }
        // Sample doubles while halving once more would still reach the limit on either side. For
        // example, 4000x3000 with a max of 1000x1000 goes 1, 2, 4 and then stops because 4000/8 =
        // 500, which gives a 1000x750 bitmap.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        final Bitmap[] result = new Bitmap[1];
        // A fresh stream is opened because the bounds pass used up the first one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            result[0] = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    private static boolean decodeStream(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
            // A zero width or height means the stream held no image that BitmapFactory could read.
            return options.outWidth > 0 && options.outHeight > 0;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
