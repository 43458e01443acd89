/*
 * Combines the primary-font setup of FontTextView with a text-resizing helper. The helper is
 * created after the superclass constructor and is asked to fit after each layout. A text change
 * requests a new fit, and an explicitly set text size becomes the helper's maximum.
 */
package com.belravel.common.android.ui.fonts;

import android.content.Context;
import android.util.AttributeSet;

import com.belravel.common.android.ui.AutoResizeTextView;

/**
 * {@link FontTextView} that shrinks its text to fit its width, as {@link AutoResizeTextView}
 * does.
 */
public class AutoResizeFontTextView extends FontTextView {

    private final AutoResizeTextView.AutoResizeHelper mResizer;

    public AutoResizeFontTextView(Context context) {
        this(context, null);
    }

    public AutoResizeFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mResizer = new AutoResizeTextView.AutoResizeHelper(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Text and size callbacks can run from the superclass constructor before mResizer is
        // assigned, which is why every hook tests it for null.
        if (mResizer != null) {
            mResizer.fit();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mResizer != null) {
            mResizer.requestFit();
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (mResizer != null) {
            // getTextSize returns pixels after unit conversion, so the maximum reaches the helper
            // in pixels whatever unit the caller used.
            mResizer.setMaxTextSize(getTextSize());
        }
    }
}
