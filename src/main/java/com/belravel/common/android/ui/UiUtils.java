/*
 * Static helpers for dip and pixel conversion, hex colour parsing with a resource fallback, a
 * brightness test and alpha replacement. The Context forms use that context's display metrics. The
 * dpToPixels forms use the system resources, so they work without a Context. Nothing is cached;
 * every call reads the current density.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Unit and colour helpers shared by the platform views and the app's screens.
 */
public class UiUtils {

    /**
     * Converts dips to whole pixels with the given context's display density (rounded to the
     * nearest pixel).
     */
    public static int pixelsFromDips(int dips, Context context) {
        // For example, 44dp at density 2.625 gives 115.5, which rounds to 116px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Converts pixels back to dips with the given context's display density.
     */
    public static int dipsFromPixels(int pixels, Context context) {
        // For example, 116px at density 2.625 gives about 44.19, which rounds to 44dp.
        return Math.round(pixels / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Converts dips to whole pixels with the system display density, for callers without a
     * Context.
     */
    public static int dpToPixels(int dp) {
        // For example, 16dp at density 3 gives 48px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Float form of {@link #dpToPixels(int)}, for radii and other fractional sizes.
     */
    public static float dpToPixels(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Parses a hex colour such as "#FF0000", "FF0000" or "#80FF0000". An empty or unparseable
     * value gives the colour resource passed as the fallback.
     */
    public static int colorFromHex(Context context, String hex, int fallbackColorResId) {
        if (!TextUtils.isEmpty(hex)) {
            // Trimmed first, so input that is only whitespace becomes just "#", fails to parse and
            // yields the fallback.
            String value = hex.trim();
            if (!value.startsWith("#")) {
                // Color.parseColor needs the leading #, so bare hex digits get one.
                value = "#" + value;
            }
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                // falls through to the fallback colour
            }
        }
        // The argument must be a colour resource id; it is resolved through ContextCompat against
        // the given context.
        return ContextCompat.getColor(context, fallbackColorResId);
    }

    /**
     * True when the colour is light enough that dark content reads on it: its perceived
     * brightness (ITU-R BT.601 weights) is above half. Transparent counts as light.
     */
    public static boolean isLightBackground(int color) {
        if (Color.alpha(color) == 0) {
            return true;
        }
        // Pure red gives 0.299, so it counts as dark. Grey 128,128,128 gives about 0.502, so it
        // counts as light.
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
        return brightness > 0.5;
    }

    /**
     * Returns the colour with its alpha replaced by the given fraction (0 to 1), e.g. 0.5f gives
     * half transparency.
     */
    public static int updateAlpha(int color, float alpha) {
        // Out-of-range fractions are clamped first: 1.5f gives 255, and 0.5f gives 127.5, which
        // rounds to 128.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
