/*
 * Works on ARGB_8888 copies. fastblur reads the copy's pixels into an int array, runs three
 * horizontal-then-vertical box passes through boxBlur and writes the pixels back; darkblur reuses
 * fastblur and then tints the result. The cost grows with width times height times radius.
 */
package com.belravel.nba.mobile.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Bitmap blurs for the home headline background. Both return a new bitmap (the source is left as
 * it is); radius is in pixels, values below 1 return the source unchanged.
 */
public class Blur {

    /** Box blur (three passes approximate a Gaussian). */
    public static Bitmap fastblur(Context context, Bitmap source, int radius) {
        if (radius < 1)
            return source;
        // Copying first leaves the caller's bitmap untouched and gives a mutable bitmap that
        // setPixels can write to.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Each pass blurs pixels into tmp along rows, then tmp back into pixels along columns, so
        // the final result always ends up in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** The same blur, darkened so white text stays readable over it. */
    public static Bitmap darkblur(Context context, Bitmap source, int radius) {
        Bitmap bitmap = fastblur(context, source, radius);
        // With a radius below 1, fastblur returns the source itself; copying it here keeps the
        // tint off the caller's bitmap.
        if (bitmap == source)
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // SRC_ATOP keeps each pixel's alpha and mixes in black at 110 of 255 (about 43%), so
        // transparent areas stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(Color.argb(110, 0, 0, 0), PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so fewer pixels are averaged there. With r =
                // 2, the first pixel averages k = 0..2 (n = 3), while a middle pixel averages 5.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps an alpha above 127 from being sign-extended; the
                    // other channels are masked to 0..255.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                // Integer division truncates each channel average; for example, a red sum of 767
                // over n = 3 gives 255.
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
