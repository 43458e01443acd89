/*
 * Keeps the set of graphics to draw over the preview and redraws them all whenever the set
 * changes. Trackers add and remove graphics from other threads while onDraw iterates them, so
 * every access to the set goes through mLock.
 */
package com.belravel.nba.mobile.barcodescanner.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A view drawn over the camera preview that holds the graphics of the items being tracked.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    private final Object mLock = new Object();
    /**
     * A set, so adding a graphic that is already present changes nothing, and the iteration order
     * is not defined.
     */
    private final Set<T> mGraphics = new HashSet<>();

    /**
     * One item drawn on the overlay.
     */
    public static abstract class Graphic {
        private final GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(T graphic) {
        synchronized (mLock) {
            mGraphics.add(graphic);
        }
        // Invalidation is posted outside the lock so the redraw runs later on the UI thread;
        // onDraw then takes the lock itself.
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (mLock) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    public void clear() {
        synchronized (mLock) {
            mGraphics.clear();
        }
        postInvalidate();
    }

    /**
     * @return the first graphic on the overlay, or null when nothing is tracked
     */
    public T getFirstGraphic() {
        synchronized (mLock) {
            // Because this is a HashSet, which graphic comes first is not fixed when more than one
            // is tracked.
            return mGraphics.isEmpty() ? null : mGraphics.iterator().next();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mLock) {
            for (T graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }
}
