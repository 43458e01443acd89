/*
 * Builds a side-menu entry that, on top of what its superclass reads from the node, resolves four
 * colours through color. Each colour is parsed from the node's value, and an empty or unreadable
 * value takes the matching class-wide default. The defaults are static fields changed by the
 * setters, so they must be set before entries are built. An entry keeps the colours it resolved
 * when it was constructed.
 */
package com.belravel.common.android.ui.menu;

import android.graphics.Color;
import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

/**
 * A side-menu entry read from a cards-style menu document ({@code <Card>} nodes). Such entries
 * carry their own colours (SelectedTintColor, UnselectedTintColor, BackgroundColor as #rrggbb);
 * a missing colour falls back to the app-wide default set at startup.
 */
public class NavigationSideMenuCardsEntry extends NavigationSideMenuEntry {

    /**
     * Read only by the constructor, so changing a default affects entries built afterwards and not
     * the ones that already exist.
     */
    private static int sDefaultSelectedTintColor = Color.WHITE;
    private static int sDefaultUnselectedTintColor = Color.GRAY;
    private static int sDefaultBackgroundColor = Color.BLACK;
    private static int sDefaultSelectedTint3DColor = Color.WHITE;

    public final int selectedTintColor;
    public final int unselectedTintColor;
    public final int backgroundColor;
    public final int selectedTint3DColor;

    public NavigationSideMenuCardsEntry(Node node, String id) {
        super(node, id);
        selectedTintColor = color(value(node, "SelectedTintColor"), sDefaultSelectedTintColor);
        unselectedTintColor = color(value(node, "UnselectedTintColor"), sDefaultUnselectedTintColor);
        backgroundColor = color(value(node, "BackgroundColor"), sDefaultBackgroundColor);
        selectedTint3DColor = color(value(node, "SelectedTint3DColor"), sDefaultSelectedTint3DColor);
    }

    /**
     * The leading # is optional, so "ff0000" is parsed as "#ff0000". Color.parseColor throws
     * IllegalArgumentException on text it cannot read, such as "#zz0000", and that value then
     * yields the fallback.
     */
    private static int color(String value, int fallback) {
        if (TextUtils.isEmpty(value)) return fallback;
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    public boolean isConstructedViaCard() {
        return true;
    }

    public static void setDefaultSelectedTintColor(int color) {
        sDefaultSelectedTintColor = color;
    }

    public static void setDefaultUnselectedTintColor(int color) {
        sDefaultUnselectedTintColor = color;
    }

    public static void setDefaultBackgroundColor(int color) {
        sDefaultBackgroundColor = color;
    }

    public static void setDefaultSelectedTint3DColor(int color) {
        sDefaultSelectedTint3DColor = color;
    }
}
