/*
 * Picasso passes the loaded bitmap to transform and caches the result under key(), so the blur
 * radius is part of the cache identity.
 */
package com.belravel.nba.mobile.home.recycler.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.belravel.nba.mobile.home.Blur;
import com.squareup.picasso.Transformation;

/** Picasso transformation that blurs an image (radius 20) for a card background. */
public class GuassianBlurTransform implements Transformation {

    private static final int RADIUS = 20;
    private final Context mContext;

    public GuassianBlurTransform(Context context) {
        mContext = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap blurred = Blur.fastblur(mContext, source, RADIUS);
        // Picasso requires the input to be recycled when a different bitmap is returned; recycling
        // it when fastblur returned the same one would destroy the result.
        if (blurred != source)
            source.recycle();
        return blurred;
    }

    @Override
    public String key() {
        return "guassianBlur(" + RADIUS + ")";
    }
}
