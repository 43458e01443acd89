/*
 * Draws a white stroked rectangle around the latest barcode given to updateItem. updateItem calls
 * postInvalidate, which works from any thread, and the field is volatile so that draw sees the
 * newest value.
 */
package com.belravel.nba.mobile.barcodescanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;
import com.belravel.nba.mobile.barcodescanner.ui.camera.GraphicOverlay;

/**
 * Draws the outline of one tracked barcode on the overlay and holds the last barcode seen for it.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private final Paint mRectPaint;
    private volatile Barcode mBarcode;

    BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);
        mRectPaint = new Paint();
        mRectPaint.setColor(Color.WHITE);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4.0f);
    }

    public Barcode getBarcode() {
        return mBarcode;
    }

    /**
     * Records the latest barcode for this graphic and redraws the overlay.
     */
    void updateItem(Barcode barcode) {
        mBarcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Read once into a local so the null checks and the drawing use the same barcode, even if
        // updateItem replaces it meanwhile.
        Barcode barcode = mBarcode;
        if (barcode == null || barcode.getBoundingBox() == null) {
            // Nothing is drawn before the first update or when the barcode has no bounding box.
            return;
        }
        RectF rect = new RectF(barcode.getBoundingBox());
        canvas.drawRect(rect, mRectPaint);
    }
}
