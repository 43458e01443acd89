/*
 * Listener handed to ImageCache that shows the fetched bitmap in one ImageView, which it holds
 * through a weak reference.
 */
package com.belravel.nba.mobile.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.util.ImageCache;

import java.lang.ref.WeakReference;

/**
 * An image cache listener that puts the fetched image into an ImageView and shows it. The view is
 * held weakly, so a screen closed before the image arrives is not kept alive; a failed fetch (null
 * image) leaves the view as it is.
 */
public class ImageCacheSetter implements ImageCache.ImageCacheListener {

    private final WeakReference<ImageView> mImageView;

    public ImageCacheSetter(ImageView imageView) {
        mImageView = new WeakReference<>(imageView);
    }

    @Override
    public void onImageRetreived(String url, Bitmap image, Object data) {
        ImageView view = mImageView.get();
        // The view is gone once it has been collected; a null image leaves it as it was, hidden or
        // shown.
        if (view == null || image == null) return;
        view.setImageBitmap(image);
        view.setVisibility(View.VISIBLE);
    }
}
