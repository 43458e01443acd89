/*
 * Sets the primary typeface on a TextView at construction from a style flag. The style starts from
 * the typeface the TextView constructor resolved and is overridden by the app-supplied styleable.
 * typefaceForStyle then turns it into the bold or regular face, slanted for italic. FontButton
 * reuses typefaceForStyle, so both views pick faces the same way.
 */
package com.belravel.common.android.ui.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belravel.common.android.util.FontService;

/**
 * TextView in the app's primary font (from {@link FontService}). The face follows the text
 * style attribute (normal, bold, italic, bold italic) of the styleable in {@link #ATTRS}, or the
 * view's own android:textStyle when the app has set none. The use-type attribute, when false,
 * keeps the system font instead.
 */
public class FontTextView extends TextView {

    /** Styleable attribute array and the indices of its text style and use-type attributes. */
    public static int[] ATTRS;
    public static int ATTR_TEXT_STYLE;
    /**
     * All three must be set before views are created; the use-type index is read only when it
     * falls inside ATTRS.
     */
    public static int ATTR_USE_TYPE;

    public FontTextView(Context context) {
        super(context);
        applyFont(context, null, ATTRS, ATTR_TEXT_STYLE, ATTR_USE_TYPE);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs, ATTRS, ATTR_TEXT_STYLE, ATTR_USE_TYPE);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context, attrs, ATTRS, ATTR_TEXT_STYLE, ATTR_USE_TYPE);
    }

    private void applyFont(Context context, AttributeSet attrs, int[] styleable, int styleIndex, int useTypeIndex) {
        Typeface current = getTypeface();
        int style = current != null ? current.getStyle() : Typeface.NORMAL;
        boolean useType = true;
        if (attrs != null && styleable != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, styleable);
            try {
                style = a.getInt(styleIndex, style);
                // An index outside the array is not read; when skipped or when the attribute is
                // absent, use-type stays true.
                if (useTypeIndex >= 0 && useTypeIndex < styleable.length) {
                    useType = a.getBoolean(useTypeIndex, true);
                }
            } finally {
                a.recycle();
            }
        }
        // When use-type is false, the typeface resolved by the TextView constructor is left
        // unchanged.
        if (useType) {
            setTypeface(typefaceForStyle(style));
        }
    }

    /**
     * The primary face for a Typeface style constant: bold styles use the bold face, and italic
     * styles are slanted from it.
     */
    static Typeface typefaceForStyle(int style) {
        // BOLD and ITALIC are bit flags, so BOLD_ITALIC (3) takes the bold face and then the
        // italic slant, while NORMAL (0) returns the regular face unchanged.
        Typeface base = (style & Typeface.BOLD) != 0 ? FontService.primaryBold() : FontService.primaryRegular();
        return (style & Typeface.ITALIC) != 0 ? Typeface.create(base, Typeface.ITALIC) : base;
    }
}
