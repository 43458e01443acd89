/*
 * Builds Picasso transformations that resize, crop or reshape a downloaded bitmap for the view it
 * will go into. Each one either returns the source untouched or draws a new bitmap and recycles
 * the source, which is how Picasso expects a transformation to hand over a replacement. The key
 * string has to change whenever the output would change, because Picasso caches the transformed
 * result under it, so the view-based ones put the view's size in their keys.
 */
package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/** Picasso transformations used by the screens. */
public class ImageTransforms {

    /**
     * Scales the picture to the width of the view (the screen width while the view is not laid
     * out), keeping its proportions.
     */
    public static Transformation fullWidth(final ImageView view) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Uses the view's width at the time Picasso runs the transform.
                int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
                // With nothing to scale the source goes back as is and must not be recycled.
                if (width <= 0 || width == source.getWidth()) return source;
                // E.g. a width of 1080 and an 800x600 source give 810; the floor of 1 keeps very
                // flat pictures from getting a zero height.
                int height = Math.max(1, Math.round(width * (float) source.getHeight() / source.getWidth()));
                Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
                // The source is recycled only when a separate bitmap came back.
                if (result != source) source.recycle();
                return result;
            }

            @Override
            public String key() {
                // The key holds the view's width at that moment, 0 before layout, so results for
                // different widths are cached apart.
                return "fullWidth(" + view.getWidth() + ")";
            }
        };
    }

    /**
     * Keeps the top of the picture, cut to the proportions of the view; unchanged while the view
     * has no size or when the picture is already no taller than that.
     */
    public static Transformation topCrop(final ImageView view) {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                if (view.getWidth() <= 0 || view.getHeight() <= 0) return source;
                // The height the view's ratio asks for at the source's width: a 1000-pixel-wide
                // source in a 500x250 view gives 500, so a 1000x800 source keeps its top 500 rows.
                int height = Math.round(source.getWidth() * (float) view.getHeight() / view.getWidth());
                // A computed height of zero, or one at or above the source's height, means there
                // is nothing to cut.
                if (height <= 0 || height >= source.getHeight()) return source;
                Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), height);
                if (result != source) source.recycle();
                return result;
            }

            @Override
            public String key() {
                return "topCrop(" + view.getWidth() + "x" + view.getHeight() + ")";
            }
        };
    }

    /** Cuts the centre square of the picture to a circle (a profile headshot). */
    public static class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // The square is the shorter edge, centred: a 300x200 source gives size 200 at x 50 and
            // y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
            // ARGB_8888 is used when the source reports no config, so the result has a config it
            // can be drawn with.
            Bitmap result = Bitmap.createBitmap(size, size, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            // The shader paints the square's pixels, and only the circle of radius size/2 is
            // drawn, so the corners stay transparent.
            new Canvas(result).drawCircle(r, r, r, paint);
            // The square is freed once drawn unless it is the source itself, which is recycled
            // just below.
            if (square != source) square.recycle();
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // A fixed key, since the output depends only on the source.
            return "circle";
        }
    }

    /** Rounds the corners of the picture with the card's corner radius (in dp). */
    public static class CustomG8Transformation implements Transformation {
        /**
         * The radius in dp, converted to pixels with the view's screen density on each transform.
         */
        private final int mRadiusDp;
        private final ImageView mView;

        public CustomG8Transformation(int radiusDp, ImageView view) {
            mRadiusDp = radiusDp;
            mView = view;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // Dp to pixels: 8 dp at density 2.0 is a 16-pixel radius.
            float radius = mRadiusDp * mView.getResources().getDisplayMetrics().density;
            // A zero or negative radius returns the source unchanged and unrecycled.
            if (radius <= 0) return source;
            // ARGB_8888 keeps an alpha channel for the transparent rounded corners.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // The key uses dp, not pixels, so the same radius gives the same key on any screen.
            return "roundedCorners(" + mRadiusDp + ")";
        }
    }
}
