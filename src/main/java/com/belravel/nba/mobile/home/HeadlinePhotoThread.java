/*
 * Work is split across threads. run does the network fetch and the timed sleeps on this thread,
 * while image callbacks and all view changes go through mHandler on the main looper. updateBlur
 * and showBlurredOnly are called from outside, and the blur state they set lives in volatile
 * fields so the image callback reads the latest value. mFront and mBack swap after each shown
 * photo, and each frame's tag holds the index of its ImageView pair. Both frames must be non-null
 * at construction, or run exits at once.
 */
package com.belravel.nba.mobile.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;

/**
 * Rotates the legacy home headline's background photos. It loads the feature images document
 * once, then every ROTATE_MILLIS shows the next photo: the back frame gets the new photo and shows
 * in place of the front one, both keeping their place under the overlay and the headline scroller.
 * Each frame holds the plain photo under a blurred copy; the blurred copy's opacity follows the
 * headline scroll (updateBlur), or is forced on (showBlurredOnly). It runs until interrupted; the
 * home screen starts a new one on every resume.
 */
public class HeadlinePhotoThread extends Thread {

    private static final String TAG = "HeadlinePhotoThread";
    private static final long ROTATE_MILLIS = 10000;
    private static final int DEFAULT_BLUR_RADIUS = 12;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ImageCache.ImageCacheListener mListener;
    private RelativeLayout mFront;
    private RelativeLayout mBack;
    /**
     * Index 0 belongs to the frame passed as front and index 1 to the frame passed as back; each
     * frame's tag keeps that link after the references swap.
     */
    private final ImageView[] mPlain = new ImageView[2];
    private final ImageView[] mBlurred = new ImageView[2];

    /**
     * 0 is clear and 1 is fully blurred. The value is kept between photos, so each new frame
     * starts at the current scroll blur.
     */
    private volatile float mBlurAlpha;
    private volatile boolean mBlurredOnly;
    /**
     * Replaced by the document's radius when it gives one, capped at 25.
     */
    private int mBlurRadius = DEFAULT_BLUR_RADIUS;

    public HeadlinePhotoThread(Activity activity, RelativeLayout front, RelativeLayout back, ImageCache.ImageCacheListener listener) {
        super(TAG);
        mActivity = activity;
        mFront = front;
        mBack = back;
        mListener = listener;
        // Without both frames no views are built, and run then returns before loading anything.
        if (front != null && back != null) {
            setUpFrame(0, front);
            setUpFrame(1, back);
        }
    }

    private void setUpFrame(int index, RelativeLayout frame) {
        // Clears whatever the frame held, so only the two images built here remain.
        frame.removeAllViews();
        mPlain[index] = newImage(frame);
        // Added after the plain image, so it draws on top of it; alpha 0 hides it until the
        // headline scrolls.
        mBlurred[index] = newImage(frame);
        mBlurred[index].setAlpha(0f);
        // Frames are later swapped by reference, so this index is how showPhoto finds the image
        // pair of whichever frame is in back.
        frame.setTag(index);
    }

    private ImageView newImage(RelativeLayout frame) {
        ImageView image = new ImageView(frame.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void run() {
        if (mFront == null || mBack == null)
            return;
        // Loaded on this thread rather than the main one, because it is a blocking request.
        HeadlinePhotoData photos = loadPhotos();
        if (photos.isEmpty())
            return;
        // For example, a radius of 40 in the document becomes 25, while 0 or less keeps
        // DEFAULT_BLUR_RADIUS.
        if (photos.blurRadius > 0)
            mBlurRadius = Math.min(photos.blurRadius, 25);
        try {
            while (!isInterrupted()) {
                HeadlinePhotoData.Photo photo = photos.nextPhoto();
                showPhoto(photo.url);
                // With a single photo there is nothing to rotate, so the thread ends after showing
                // it once.
                if (photos.size() < 2)
                    return;
                // An interrupt during the sleep throws and ends the loop through the catch; an
                // interrupt between steps ends it at the loop check.
                Thread.sleep(ROTATE_MILLIS);
            }
        } catch (InterruptedException e) {
            DLog.v(TAG, "Photo rotation stopped");
        }
    }

    private HeadlinePhotoData loadPhotos() {
        String url = mActivity.getString(R.string.config_base_url) + mActivity.getString(R.string.LOADING_PATH_FEATURE_IMAGES);
        Connection connection = ConnectionFactory.getConnectionNoParameters(url);
        // A failed request, or a null result from nodeFromBytes, gives an empty Node, so
        // HeadlinePhotoData is always built and run decides with isEmpty.
        Node root = connection.successfulResponse() ? NodeFactory.nodeFromBytes(connection.data) : null;
        return new HeadlinePhotoData(root == null ? new Node() : root);
    }

    /** Loads the photo into the back frame, then swaps the frames on the main thread. */
    private void showPhoto(final String url) {
        // Captured now because mBack changes when a callback swaps the frames; the callback must
        // fill the frame that was in back when the request was made.
        final RelativeLayout back = mBack;
        final int index = (Integer) back.getTag();
        ImageCache.retreiveImage(mHandler, url, new ImageCache.ImageCacheListener() {
            @Override
            public void onImageRetreived(String imageUrl, Bitmap bitmap, Object target) {
                // isInterrupted here reads this thread's flag, not the flag of the thread running
                // the callback, so a photo that arrives after rotation stopped is dropped.
                if (bitmap == null || isInterrupted())
                    return;
                // The outer listener places the plain photo; its target is the plain ImageView of
                // the back frame.
                mListener.onImageRetreived(imageUrl, bitmap, mPlain[index]);
                Bitmap blurred = Blur.fastblur(mActivity, bitmap, mBlurRadius);
                mBlurred[index].setImageBitmap(blurred);
                // Matches the blur already on screen, so the swap does not make the blur jump.
                mBlurred[index].setAlpha(mBlurredOnly ? 1f : mBlurAlpha);
                back.setVisibility(View.VISIBLE);
                mFront.setVisibility(View.INVISIBLE);
                RelativeLayout front = mFront;
                // Swapping the references makes the next showPhoto load into the frame just
                // hidden.
                mFront = back;
                mBack = front;
            }
        }, null);
    }

    /**
     * The headline scrolled to x: the photo blurs in over the first page width (clear on the first
     * page, fully blurred from the second on).
     */
    public void updateBlur(int x) {
        int width = mFront != null ? mFront.getWidth() : 0;
        // For example, with a width of 1080, x = 540 gives 0.5, x = 2000 is clamped to 1 and a
        // negative x to 0. Before layout the width is 0, and the blur stays off.
        mBlurAlpha = width > 0 ? Math.max(0f, Math.min(1f, x / (float) width)) : 0f;
        applyBlur();
    }

    /** Shows only the blurred photo (behind an alert or the draft board), or returns to scroll-driven blur. */
    public void showBlurredOnly(boolean blurredOnly) {
        mBlurredOnly = blurredOnly;
        applyBlur();
    }

    private void applyBlur() {
        // Read here so the posted runnable uses the value at call time, not whatever the fields
        // hold when it runs.
        final float alpha = mBlurredOnly ? 1f : mBlurAlpha;
        // View alpha is changed on the main thread. Both frames are set, so the hidden one already
        // matches when it is swapped in.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ImageView blurred : mBlurred)
                    if (blurred != null)
                        blurred.setAlpha(alpha);
            }
        });
    }
}
