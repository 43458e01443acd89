/*
 * Sizes an ImageView to a bitmap's proportions before showing it.
 */
package com.belravel.common.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Lays images out in views. */
public class ImageFormatter {

    /**
     * Shows the bitmap across the whole width of the view (the screen width while the view is not
     * laid out yet), with the view's height set to keep the picture's proportions. A null bitmap
     * changes nothing.
     */
    public static void setFullWidthImage(Bitmap bitmap, ImageView imageView, Context context) {
        // A zero bitmap width is rejected so the ratio below never divides by zero.
        if (bitmap == null || imageView == null || bitmap.getWidth() == 0) return;
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        // Height follows the bitmap's ratio: a 1080-pixel-wide view and an 800x600 bitmap give a
        // height of 810.
        int height = Math.round(width * (float) bitmap.getHeight() / bitmap.getWidth());
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Without layout params the height is left as it is, but the bitmap is still shown.
        if (params != null) {
            params.height = height;
            imageView.setLayoutParams(params);
        }
        // FIT_XY fills the view exactly, which keeps the picture undistorted because the height
        // was just matched to it.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
    }
}
