/*
 * Crops a Picasso image to a circle: it cuts the centred square, then paints that square through a
 * clamped shader as an anti-aliased circle on a new bitmap of the same size, recycling both
 * intermediate bitmaps.
 */
package com.belravel.nba.mobile.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an image to a circle: the centred square of the image, with
 * everything outside the inscribed circle transparent. The source bitmap is recycled.
 */
public class ImageViewCircleTransformer implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // The square side is the shorter edge; a 300×200 image gives size 200, x = 50 and y = 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // The config is read before the source may be recycled; a null config falls back to
        // ARGB_8888.
        Bitmap.Config bitmapConfig = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the square covers it whole; it is then
        // recycled once, later, as square.
        if (square != source) {
            source.recycle();
        }

        Bitmap output = Bitmap.createBitmap(size, size, bitmapConfig);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        square.recycle();
        return output;
    }

    @Override
    public String key() {
        // Picasso uses this key for caching, so all instances count as the same transformation.
        return "circle";
    }
}
