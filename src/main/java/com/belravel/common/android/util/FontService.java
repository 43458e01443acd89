/*
 * Process-wide typeface registry: startup code stores each face through its setter, and views read
 * them through the getters. It holds only static fields and does no loading itself, so faces must
 * be set before the first view asks for them, or that view gets the system default.
 */
package com.belravel.common.android.util;

import android.graphics.Typeface;

/**
 * The app's typefaces, set once at start from its font assets. A face that was never set falls
 * back to the system default.
 */
public class FontService {

    /**
     * Null until its setter runs; setting null again makes the getter return the fallback once
     * more.
     */
    private static Typeface sPrimaryRegular;
    private static Typeface sPrimaryBold;
    private static Typeface sPrimaryItalic;
    private static Typeface sPrimaryBoldItalic;
    private static Typeface sTitleRegular;
    private static Typeface sTitleBold;
    private static Typeface sTitleItalic;
    private static Typeface sTitleBoldItalic;

    public static Typeface primaryRegular() {
        // Typeface.DEFAULT stands in until the primary regular face is set.
        return sPrimaryRegular != null ? sPrimaryRegular : Typeface.DEFAULT;
    }

    public static Typeface primaryBold() {
        // Typeface.DEFAULT_BOLD stands in, so bold text stays bold without the app's face.
        return sPrimaryBold != null ? sPrimaryBold : Typeface.DEFAULT_BOLD;
    }

    public static void setPrimaryRegular(Typeface typeface) {
        sPrimaryRegular = typeface;
    }

    public static void setPrimaryBold(Typeface typeface) {
        sPrimaryBold = typeface;
    }

    public static void setPrimaryItalic(Typeface typeface) {
        sPrimaryItalic = typeface;
    }

    public static void setPrimaryBoldItalic(Typeface typeface) {
        sPrimaryBoldItalic = typeface;
    }

    public static void setTitleRegular(Typeface typeface) {
        sTitleRegular = typeface;
    }

    public static void setTitleBold(Typeface typeface) {
        sTitleBold = typeface;
    }

    public static void setTitleItalic(Typeface typeface) {
        sTitleItalic = typeface;
    }

    public static void setTitleBoldItalic(Typeface typeface) {
        sTitleBoldItalic = typeface;
    }
}
