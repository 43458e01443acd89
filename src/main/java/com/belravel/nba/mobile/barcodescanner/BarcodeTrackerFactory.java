/*
 * Turns each barcode the detector begins tracking into its own tracker with a fresh BarcodeGraphic
 * on the shared overlay. The detector's MultiProcessor calls create once per new barcode and then
 * drives that tracker: onNewItem passes the barcode to the listener, onUpdate shows and refreshes
 * the graphic, and onMissing or onDone takes it off the overlay. All trackers share the overlay
 * and the listener, while each graphic belongs to one tracker.
 */
package com.belravel.nba.mobile.barcodescanner;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.belravel.nba.mobile.barcodescanner.ui.camera.GraphicOverlay;

/**
 * Makes a tracker for each barcode the detector starts following: the tracker keeps a graphic on
 * the overlay while the barcode is seen and tells the listener (if any) of the new barcode.
 */
class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private final BarcodeUpdateListener mListener;

    BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> graphicOverlay, BarcodeUpdateListener listener) {
        mGraphicOverlay = graphicOverlay;
        mListener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // Each call makes a new graphic, so two barcodes in view never share or overwrite one
        // graphic.
        return new BarcodeTracker(mGraphicOverlay, new BarcodeGraphic(mGraphicOverlay), mListener);
    }

    private static class BarcodeTracker extends Tracker<Barcode> {

        private final GraphicOverlay<BarcodeGraphic> mOverlay;
        private final BarcodeGraphic mGraphic;
        private final BarcodeUpdateListener mListener;

        BarcodeTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic, BarcodeUpdateListener listener) {
            mOverlay = overlay;
            mGraphic = graphic;
            mListener = listener;
        }

        @Override
        public void onNewItem(int id, Barcode item) {
            // The listener may be null, and then barcodes are only drawn.
            if (mListener != null) {
                mListener.barcodeReceived(item);
            }
        }

        @Override
        public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
            // Adding on every update shows a graphic again after onMissing removed it; the overlay
            // keeps a set, so repeated adds change nothing.
            mOverlay.add(mGraphic);
            mGraphic.updateItem(item);
        }

        @Override
        public void onMissing(Detector.Detections<Barcode> detections) {
            mOverlay.remove(mGraphic);
        }

        @Override
        public void onDone() {
            mOverlay.remove(mGraphic);
        }
    }
}
