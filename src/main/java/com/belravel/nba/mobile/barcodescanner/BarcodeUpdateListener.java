/*
 * Callback through which each tracker hands over a barcode as soon as it first appears.
 */
package com.belravel.nba.mobile.barcodescanner;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Told of each barcode a tracker starts following, so the scanner can return it as its result.
 */
public interface BarcodeUpdateListener {

    void barcodeReceived(Barcode barcode);
}
