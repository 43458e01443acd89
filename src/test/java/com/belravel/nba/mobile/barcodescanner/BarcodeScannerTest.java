/*
 * Builds the barcode scanner with the camera permission granted and the auto-select flag chosen
 * per test, then feeds barcodes to trackers from the scanner's own factory. Without auto-select,
 * only a tap after a barcode is tracked ends the scanner with that barcode. With auto-select, a
 * new barcode ends it after a delay. The tap helper sends a full single tap and waits out the
 * double-tap window.
 */
package com.belravel.nba.mobile.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.barcodescanner.ui.camera.GraphicOverlay;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import start.AppRunner;
import start.Start;

/**
 * The barcode scanner (nothing in this build opens it, so it is started by an explicit Intent
 * after the start, with the camera permission held). The camera is a device and gives no frames,
 * so the tests hand the scanner's own trackers the barcode the detector would report.
 */
@RunWith(AppRunner.class)
public class BarcodeScannerTest {

    @Test
    public void aTapReturnsTheTrackedBarcodeAndNothingBeforeOne() {
        BarcodeScannerActivity scanner = scanner(false);
        GraphicOverlay<BarcodeGraphic> overlay = scanner.findViewById(R.id.barcode_scanner_graphic_overlay);

        // With nothing tracked yet, the tap must leave the scanner open.
        tap(scanner);
        assertFalse("a tap with no barcode keeps the scanner open", scanner.isFinishing());

        // The tracker comes from the scanner's factory over the activity's overlay. The barcode it
        // is updated with is the one the next tap is expected to return.
        Tracker<Barcode> tracker = new BarcodeTrackerFactory(overlay, null).create(barcode("y_code=HRB-2026"));
        tracker.onUpdate(null, barcode("y_code=HRB-2026"));
        tap(scanner);

        assertTrue(scanner.isFinishing());
        // The scanner finishes with a SUCCESS result code and the raw value under its
        // BarcodeString extra.
        assertEquals(CommonStatusCodes.SUCCESS, shadowOf(scanner).getResultCode());
        assertEquals("y_code=HRB-2026",
                shadowOf(scanner).getResultIntent().getStringExtra(BarcodeScannerActivity.BarcodeString));
    }

    @Test
    public void withAutoSelectTheFirstBarcodeReturnsOnItsOwn() {
        BarcodeScannerActivity scanner = scanner(true);
        GraphicOverlay<BarcodeGraphic> overlay = scanner.findViewById(R.id.barcode_scanner_graphic_overlay);

        // Here the factory gets the scanner itself, and onNewItem with id 1 reports the barcode as
        // newly found.
        new BarcodeTrackerFactory(overlay, scanner).create(barcode("RDG-7")).onNewItem(1, barcode("RDG-7"));
        // The scanner is still open right after detection. It finishes only once the main looper
        // has run two seconds of delayed work.
        assertFalse(scanner.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(scanner.isFinishing());
        assertEquals("RDG-7", shadowOf(scanner).getResultIntent().getStringExtra(BarcodeScannerActivity.BarcodeString));
    }

    private static BarcodeScannerActivity scanner(boolean autoSelect) {
        // The app is started without a link before the scanner is built, so the permission is
        // granted on the running application.
        Activity home = Start.launchLauncher(null);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(home, BarcodeScannerActivity.class)
                .putExtra(BarcodeScannerActivity.AutoSelect, autoSelect);
        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, intent).setup().get();
        Start.settle();
        return scanner;
    }

    private static Barcode barcode(String rawValue) {
        Barcode barcode = new Barcode();
        barcode.rawValue = rawValue;
        // The corners span x 10 to 90 and y 10 to 40, a box around the tap point (50, 25) that
        // tap() uses.
        barcode.cornerPoints = new Point[]{new Point(10, 10), new Point(90, 10), new Point(90, 40), new Point(10, 40)};
        return barcode;
    }

    /** A single tap, confirmed once the double-tap time has passed. */
    private static void tap(Activity activity) {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 25, 0));
        // Up follows down by 50 ms at the same point, so the pair reads as one tap.
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 25, 0));
        // A single tap is confirmed only after the double-tap timeout passes. Idling 100 ms beyond
        // it, for example 400 ms for a 300 ms timeout, lets that confirmation run.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 100, TimeUnit.MILLISECONDS);
    }
}
