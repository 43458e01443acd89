package com.belravel.nba.mobile.barcodescanner;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afl.aflw.android.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.barcodescanner.ui.camera.CameraSource;
import com.belravel.nba.mobile.barcodescanner.ui.camera.CameraSourcePreview;
import com.belravel.nba.mobile.barcodescanner.ui.camera.GraphicOverlay;

import java.io.IOException;

/**
 * Scanner screen started for a result. It returns the scanned raw value under BarcodeString with
 * CommonStatusCodes.SUCCESS, either after a tap or, with AutoSelect, on its own.
 */
public class BarcodeScannerActivity extends YinzMenuActivity implements BarcodeUpdateListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Intent extra: turns on continuous autofocus. Defaults to true.
     */
    public static final String AutoFocus = "AutoFocus";

    /**
     * Intent extra: turns on the flash and shows a titlebar button to toggle it. Defaults to false.
     */
    public static final String UseFlash = "UseFlash";

    /**
     * Intent extra: return the first detected barcode without requiring a tap. Defaults to false.
     */
    public static final String AutoSelect = "Auto Select";

    // name of the result extra holding the barcode value
    public final static String BarcodeString = "Barcode";

    // name of the code parameter
    public static final String CodeParameter = "y_code=";

    // intent request code to handle updating play services if needed.
    private static final int RC_HANDLE_GMS = 9001;
    /**
     * Request code for starting this activity for a barcode result.
     */
    public static final int BARCODE_SCAN_REQUEST_CODE = 9002;
    // permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1;
    private String title;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private CameraSource mCameraSource;
    @BindView(R.id.barcode_scanner_preview)
    CameraSourcePreview mPreview;
    @BindView(R.id.barcode_scanner_graphic_overlay)
    GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private static final String TAG = "Barcode-reader";
    private boolean flashToggle = false;

    private boolean autoFocus;
    private boolean useFlash;
    private boolean autoSelect;

    /**
     * Reads the scanner options from the intent and sets up the gesture detectors.
     */
    @Override
    public void onCreate(Bundle icicle) {
        // These are read before super.onCreate so that autoFocus, useFlash and autoSelect already
        // hold their values if populateViews or populateTitlebar run during it.
        autoFocus = getIntent().getBooleanExtra(AutoFocus, true);
        useFlash = getIntent().getBooleanExtra(UseFlash, false);
        autoSelect = getIntent().getBooleanExtra(AutoSelect, false);

        super.onCreate(icicle);

        gestureDetector = new GestureDetector(this, new CaptureGestureListener());
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.barcode_capture);
        ButterKnife.bind(this);

        // The camera source is built here only when permission is already held. Otherwise
        // onRequestPermissionsResult builds and starts it after a grant.
        int rc = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash);
        } else {
            // The rationale dialog appears only when the platform reports the user has declined
            // before.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this)
                        .setMessage("Camera access is required to take a picture.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
                            }
                        })
                        .create()
                        .show();
            }
            // The result arrives in onRequestPermissionsResult under
            // CAMERA_PERMISSION_REQUEST_CODE.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }

    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle(R.string.barcode_scanner_title);
        // The flash button exists only when the UseFlash extra was true.
        if (useFlash) {
            titlebar.setRightIconButton(R.drawable.icon_sonic_notify, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    flashToggle = !flashToggle;
                    // Each tap alternates between torch mode and a null flash mode.
                    mCameraSource.setFlashMode(flashToggle ? Camera.Parameters.FLASH_MODE_TORCH : null);
                }
            }, BaseConfig.RESOURCE_VERSION);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both results are computed before combining so that every event reaches both detectors;
        // with b || c inline the gesture detector would be skipped whenever scaling consumed the
        // event.
        boolean b = scaleGestureDetector.onTouchEvent(e);

        boolean c = gestureDetector.onTouchEvent(e);

        return b || c || super.onTouchEvent(e);
    }

    /**
     * Creates the camera source.  Note that this uses a higher resolution in comparison
     * to other detection examples to enable the barcode detector to detect small barcodes
     * at long distances.
     */
    private void createCameraSource(boolean autoFocus, boolean useFlash) {
        Context context = getApplicationContext();
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();

        // This activity is passed as the update listener only with autoSelect; otherwise the
        // factory gets null.
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, autoSelect ? this : null);
        // MultiProcessor asks the factory for a new tracker for each barcode the detector starts
        // following.
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        if (!barcodeDetector.isOperational()) {
            // Note: The first time that an app using the barcode or face API is installed on a
            // device, GMS will download a native libraries to the device in order to do detection.
            // Usually this completes before the app is run for the first time.  But if that
            // download has not yet completed, then the above call will not detect any barcodes
            // and/or faces.
            //
            // isOperational() can be used to check if the required native libraries are currently
            // available.  The detectors will automatically become operational once the library
            // downloads complete on device.
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            ContextCompat.registerReceiver(this, null, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        // Focus and flash modes are null when their options are off. Preview size and frame rate
        // are requested values.
        mCameraSource = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(0) // back camera
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
                .setFlashMode(useFlash ?
                        Camera.Parameters.FLASH_MODE_TORCH :
                        null)
                .build();
    }


    /**
     * Restarts the camera.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This starts nothing while mCameraSource is still null, for example before camera
        // permission is granted.
        startCameraSource();
    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // mPreview is set only once ButterKnife binds it in populateViews, so it can still be null
        // here.
        if (mPreview != null) {
            mPreview.stop();
        }
    }

    /**
     * Releases the resources associated with the camera source, the associated detectors, and the
     * rest of the processing pipeline.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreview != null) {
            mPreview.release();
        }
    }


    /**
     * Starts or restarts the camera source, if it exists.  If the camera source doesn't exist yet
     * (e.g., because onResume was called before the camera source was created), this will be called
     * again when the camera source is created.
     */
    private void startCameraSource() throws SecurityException {

        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // When Play services is missing or out of date, the error dialog is shown under
        // RC_HANDLE_GMS. The camera start below still runs either way.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            if (dlg != null) {
                dlg.show();
            }
        }

        if (mCameraSource != null) {
            try {
                // On IOException the source is released and set to null, so later resumes skip
                // starting it. A new one is built only in populateViews or after a permission
                // grant.
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * onTap returns the first detected barcode, if any, as the activity result.
     *
     * @param rawX - the raw position of the tap
     * @param rawY - the raw position of the tap.
     * @return true if a barcode was returned and the activity is ending.
     */
    private boolean onTap(float rawX, float rawY) {
        // Only the first graphic on the overlay is used; the tap position is ignored.
        BarcodeGraphic graphic = mGraphicOverlay.getFirstGraphic();
        Barcode barcode = null;
        if (graphic != null) {
            barcode = graphic.getBarcode();
            if (barcode != null) {
                Intent data = new Intent();
                data.putExtra(BarcodeString, barcode.rawValue);
                setResult(CommonStatusCodes.SUCCESS, data);
                finish();
            } else {
                Log.d(TAG, "barcode data is null");
            }
        } else {
            Log.d(TAG, "no barcode detected");
        }
        // True only when a result was set and finish was called; the tap listener uses this to
        // decide whether the tap was consumed.
        return barcode != null;
    }

    @Override
    public void barcodeReceived(final Barcode item) {
        if (autoSelect)
        {
            // The result is returned 2000 ms after detection, and the preview keeps running
            // meanwhile. Every call posts its own runnable, each carrying its own item.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent data = new Intent();
                    data.putExtra(BarcodeString, item.rawValue);
                    setResult(CommonStatusCodes.SUCCESS, data);
                    finish();
                }
            },2000);
        }
    }

    private class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The tap counts as handled only when onTap returned a barcode.
            return onTap(e.getRawX(), e.getRawY()) || super.onSingleTapConfirmed(e);
        }
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Responds to scaling events for a gesture in progress.
         * Reported by pointer motion.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should consider this event
         * as handled. If an event was not handled, the detector
         * will continue to accumulate movement until an event is
         * handled. This can be useful if an application, for example,
         * only wants to update scaling factors if the change is
         * greater than 0.01.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning false keeps the detector accumulating from the gesture's start. The factor
            // read in onScaleEnd therefore covers the whole pinch, and zoom is applied once per
            // gesture.
            return false;
        }

        /**
         * Responds to the beginning of a scaling gesture. Reported by
         * new pointers going down.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         * @return Whether or not the detector should continue recognizing
         * this gesture. For example, if a gesture is beginning
         * with a focal point outside of a region where it makes
         * sense, onScaleBegin() may return false to ignore the
         * rest of the gesture.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        /**
         * Responds to the end of a scale gesture. Reported by existing
         * pointers going up.
         * <p>
         * Once a scale has ended, {@link ScaleGestureDetector#getFocusX()}
         * and {@link ScaleGestureDetector#getFocusY()} will return focal point
         * of the pointers remaining on the screen.
         *
         * @param detector The detector reporting the event - use this to
         *                 retrieve extended info about event state.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            if (mCameraSource != null) {
                mCameraSource.doZoom(detector.getScaleFactor());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode != CAMERA_PERMISSION_REQUEST_CODE) {
            return;
        }

        // An empty grantResults means the request was interrupted. A denial or an empty result
        // leaves the screen without a camera source.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash);
            startCameraSource();
            return;
        }
    }
}
