/*
 * Holds a camera source's settings and started state behind a builder, and keeps the detector it
 * was built with so that detector can be released. A Builder checks each setting as it is set and
 * writes it straight into one CameraSource, which build returns. start, stop and release change
 * the started flag under the source's own lock, and release also releases the detector.
 */
package com.belravel.nba.mobile.barcodescanner.ui.camera;

import android.content.Context;

import com.google.android.gms.vision.Detector;

/**
 * Stand-in for the device camera that feeds preview frames to a detector. There is no camera
 * device here: the source keeps the settings it was built with and its started state, and
 * delivers no frames, so the detector finds nothing.
 */
public class CameraSource {

    /**
     * These are the only two values setFacing accepts; the default is back-facing.
     */
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private Context mContext;
    private Detector<?> mDetector;
    private int mFacing = CAMERA_FACING_BACK;
    private int mRequestedPreviewWidth;
    private int mRequestedPreviewHeight;
    private float mRequestedFps;
    private String mFocusMode;
    private String mFlashMode;
    /**
     * Zoom factor; it starts at 1 and doZoom keeps it at or above 1.
     */
    private float mZoom = 1.0f;
    private boolean mStarted;

    private CameraSource() {
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance, and build returns it itself, so setters
         * called after build still change that source.
         */
        private final CameraSource mCameraSource = new CameraSource();

        public Builder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            mCameraSource.mContext = context;
            mCameraSource.mDetector = detector;
        }

        public Builder setFacing(int facing) {
            if (facing != CAMERA_FACING_BACK && facing != CAMERA_FACING_FRONT) {
                throw new IllegalArgumentException("Invalid camera: " + facing);
            }
            mCameraSource.mFacing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            // Both sides must be positive; a size such as 640x0 or a negative side throws.
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
            }
            mCameraSource.mRequestedPreviewWidth = width;
            mCameraSource.mRequestedPreviewHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            if (fps <= 0) {
                throw new IllegalArgumentException("Invalid fps: " + fps);
            }
            mCameraSource.mRequestedFps = fps;
            return this;
        }

        /**
         * Focus and flash mode strings are stored as given, null included, with no check.
         */
        public Builder setFocusMode(String mode) {
            mCameraSource.mFocusMode = mode;
            return this;
        }

        public Builder setFlashMode(String mode) {
            mCameraSource.mFlashMode = mode;
            return this;
        }

        public CameraSource build() {
            return mCameraSource;
        }
    }

    /**
     * Marks the source started; no frames follow since there is no camera device.
     */
    public CameraSource start() {
        synchronized (this) {
            mStarted = true;
        }
        return this;
    }

    public void stop() {
        synchronized (this) {
            mStarted = false;
        }
    }

    /**
     * Stops the source and releases its detector.
     */
    public void release() {
        synchronized (this) {
            // stop takes the same lock again, which Java's reentrant monitors allow, so the
            // started flag is cleared before the detector is released.
            stop();
            if (mDetector != null) {
                mDetector.release();
            }
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public int getCameraFacing() {
        return mFacing;
    }

    public boolean setFlashMode(String mode) {
        mFlashMode = mode;
        return true;
    }

    /**
     * Scales the zoom by the given factor, never below 1.
     */
    public float doZoom(float scale) {
        // Worked example: from 1.0, a scale of 2 gives 2.0, then a scale of 0.25 gives 0.5, which
        // is raised to 1.0; there is no upper limit.
        mZoom = Math.max(1.0f, mZoom * scale);
        return mZoom;
    }
}
