/*
 * Forwards onSizeChanged to a single listener, and reports the current size when a listener is set
 * after layout.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that tells a listener each time its size changes.
 */
public class SizeReportingRelativeLayout extends RelativeLayout {

    public interface SizeReportListener {
        void onSizeReported(int w, int h, int oldw, int oldh);
    }

    private SizeReportListener mListener;

    public SizeReportingRelativeLayout(Context context) {
        super(context);
    }

    public SizeReportingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeReportingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A layout that already has a size reports it to the new listener at once.
     */
    public void setSizeReportListener(SizeReportListener listener) {
        // Replaces any earlier listener; null stops the reports.
        mListener = listener;
        if (listener != null && getWidth() > 0 && getHeight() > 0) {
            // The current size is passed as both new and old, so the listener sees no change on
            // this first call. Until width and height are both above 0, it waits for onSizeChanged
            // instead.
            listener.onSizeReported(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.onSizeReported(w, h, oldw, oldh);
        }
    }
}
