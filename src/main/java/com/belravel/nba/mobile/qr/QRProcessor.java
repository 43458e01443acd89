/*
 * Container for the listener type through which a QR processing result comes back, either as an
 * Intent or as an exception.
 */
package com.belravel.nba.mobile.qr;

import android.content.Intent;

/**
 * Processing of a scanned QR code, reported to its listener.
 */
public class QRProcessor {

    /**
     * Told how processing a QR code ended: with the Intent it leads to, or with an error.
     */
    public interface QRProcessorListner {

        void onError(Exception e);

        void onIntentReceived(Intent intent);
    }
}
