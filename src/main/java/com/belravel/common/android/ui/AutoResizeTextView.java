/*
 * Fits a TextView's text to its width by trying smaller font sizes. The view asks its helper to
 * fit after every layout, and to request a layout whenever the text or size changes. The helper
 * remembers the size last set from outside as the largest it may use. It also guards its own
 * setTextSize call, so that call is not mistaken for a new maximum.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text, down to {@link AutoResizeHelper#MIN_TEXT_SIZE_SP}, until the
 * text fits its width, and grows it back to the size set in the layout when there is room.
 */
public class AutoResizeTextView extends TextView {

    private final AutoResizeHelper mResizer;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mResizer = new AutoResizeHelper(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The field is still null while the superclass constructor runs, so overrides reached then
        // skip the helper.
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
        // getTextSize returns pixels, so whatever unit is passed here, the new maximum is stored
        // in px.
        super.setTextSize(unit, size);
        if (mResizer != null) {
            mResizer.setMaxTextSize(getTextSize());
        }
    }

    /**
     * Shared fitting logic of {@link AutoResizeTextView} and the font variant.
     */
    public static class AutoResizeHelper {

        static final float MIN_TEXT_SIZE_SP = 8f;

        private final TextView mView;
        private float mMaxTextSize;
        /**
         * True only around the helper's own setTextSize call, which makes setMaxTextSize and
         * requestFit ignore the calls that this change triggers.
         */
        private boolean mFitting;

        public AutoResizeHelper(TextView view) {
            mView = view;
            mMaxTextSize = view.getTextSize();
        }

        public void setMaxTextSize(float px) {
            if (!mFitting) {
                mMaxTextSize = px;
                requestFit();
            }
        }

        public void requestFit() {
            if (!mFitting) {
                mView.requestLayout();
            }
        }

        /**
         * Picks the largest size, from the layout's size down to the minimum in steps of 1px,
         * at which the text's widest line fits the view's inner width.
         */
        public void fit() {
            int available = mView.getWidth() - mView.getCompoundPaddingLeft() - mView.getCompoundPaddingRight();
            CharSequence text = mView.getText();
            if (available <= 0 || text == null || text.length() == 0 || mFitting) {
                return;
            }
            float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                    mView.getResources().getDisplayMetrics());
            TextPaint paint = new TextPaint(mView.getPaint());
            float size = mMaxTextSize;
            // Example: with a 40px maximum, a widest line of 250px and 200px of room, the size
            // steps to 39, 38 and so on until a line fits, stopping at the minimum.
            while (size > min && widestLine(paint, size, text) > available) {
                size -= 1f;
            }
            size = Math.max(size, min);
            // Sizes within half a pixel are left alone, so a fit that changes nothing does not
            // start another layout pass.
            if (Math.abs(size - mView.getTextSize()) > 0.5f) {
                mFitting = true;
                mView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                mFitting = false;
            }
        }

        private static float widestLine(TextPaint paint, float size, CharSequence text) {
            paint.setTextSize(size);
            float widest = 0;
            // Only explicit line breaks count; lines wrapped by the view are measured as one.
            for (String line : text.toString().split("\n")) {
                widest = Math.max(widest, paint.measureText(line));
            }
            return widest;
        }
    }
}
