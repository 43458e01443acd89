/*
 * Static helpers that load images into ImageViews with Picasso and clear the view when there is
 * nothing to load; the tri-code helper builds a light-background logo URL and hands it to
 * loadImage.
 */
package com.belravel.nba.mobile.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Binding adapters that the generated data-binding classes call to fill image views from URLs
 * and team tri-codes.
 */
public class CustomBindingAdapter {

    /** Loads the light logo of the team with this tri-code; no tri-code clears the image. */
    public static void loadLogoForTriCode(ImageView view, String triCode) {
        if (TextUtils.isEmpty(triCode)) {
            view.setImageDrawable(null);
            return;
        }
        loadImage(view, LogoFactory.logoUrl(triCode, LogoFactory.BackgroundType.LIGHT));
    }

    /** Loads the image at url into view; no url clears the image. */
    public static void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            // Cancelling first stops a load still running for an earlier URL from filling the view
            // after it is cleared, as when a view is reused.
            Picasso.get().cancelRequest(view);
            view.setImageDrawable(null);
            return;
        }
        Picasso.get().load(url).into(view);
    }
}
