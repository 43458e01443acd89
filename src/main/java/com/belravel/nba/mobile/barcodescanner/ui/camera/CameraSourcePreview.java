/*
 * Lays out a SurfaceView and starts, stops and releases the CameraSource shown in it, clearing the
 * overlay each time a source starts.
 */
package com.belravel.nba.mobile.barcodescanner.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Holds the preview surface of a camera source and the overlay drawn over it.
 */
public class CameraSourcePreview extends ViewGroup {

    private final SurfaceView mSurfaceView;
    private CameraSource mCameraSource;
    private GraphicOverlay mOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        mOverlay = overlay;
        if (cameraSource == null) {
            // Passing null stops the current source before the reference is dropped, so that
            // source is not left started with nothing holding it.
            stop();
        }
        mCameraSource = cameraSource;
        if (mCameraSource != null) {
            mCameraSource.start();
            if (mOverlay != null) {
                // Graphics left from an earlier run are cleared once the new source has started.
                mOverlay.clear();
            }
        }
    }

    public void stop() {
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    public void release() {
        if (mCameraSource != null) {
            mCameraSource.release();
            // Dropping the source makes later stop and release calls do nothing until start is
            // given a new one.
            mCameraSource = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); ++i) {
            // Every child fills the whole view: bounds 0..1080 by 200..2000 lay each child out
            // from 0,0 to 1080,1800.
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
