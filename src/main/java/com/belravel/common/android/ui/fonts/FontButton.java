/*
 * Applies the primary typeface to a Button at construction, choosing the face the same way as
 * FontTextView. The style starts from the typeface the Button constructor resolved. It is
 * overridden by the text style attribute of ATTRS when the app has set ATTRS and the view was
 * built with XML attributes.
 */
package com.belravel.common.android.ui.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button in the app's primary font; the face follows the text style attribute of the styleable
 * in {@link #ATTRS} (or the button's own android:textStyle), as in {@link FontTextView}.
 */
public class FontButton extends Button {

    /** Styleable attribute array and the index of its text style attribute. */
    public static int[] ATTRS;
    /**
     * These are static, so they must be set before any FontButton is created; until then ATTRS is
     * null, the attribute lookup is skipped, and ATTR_TEXT_STYLE stays 0.
     */
    public static int ATTR_TEXT_STYLE;

    public FontButton(Context context) {
        super(context);
        applyFont(context, null);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        Typeface current = getTypeface();
        // Fallback style when no attribute applies: the style of the typeface already on the
        // button, or normal when it has none.
        int style = current != null ? current.getStyle() : Typeface.NORMAL;
        if (attrs != null && ATTRS != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            try {
                // When the attribute is absent the fallback style is kept; the TypedArray is
                // recycled in finally even if reading throws.
                style = a.getInt(ATTR_TEXT_STYLE, style);
            } finally {
                a.recycle();
            }
        }
        setTypeface(FontTextView.typefaceForStyle(style));
    }
}
