/*
 * Reads the waistband once, at construction: tabs go into cardTabs and the Style attributes are
 * kept as raw strings. Each colour getter resolves its string only when called, through color,
 * which needs a Context for the resource fallback, so a bad colour never fails the feed parse.
 * Equality and hashing compare mSignature, taken from root.toString(), not the parsed fields.
 */
package com.belravel.nba.mobile.home.data;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.afl.aflw.android.R;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The cards home's waistband feed: the tabs of the list pager (Tabs/Tab) and the colours of the
 * tab strip and title bar (Style@...; a missing or bad colour falls back to the app's colour).
 * Two waistbands are equal when they would build the same pager and styling.
 */
public class WaistbandData {

    public final ArrayList<FilterBarTab> cardTabs = new ArrayList<>();

    private final String mTabBGColor;
    private final String mTabIndicatorColor;
    private final String mSelectedTabTextColor;
    private final String mUnselectedTabTextColor;
    private final String mTitlebarBackgroundColor;
    private final String mTitlebarTextColor;
    private final String mDynamicTitleBarData;
    private final boolean mShowTitlebar;
    private final String mSignature;

    public WaistbandData(Node node) {
        // The waistband may come wrapped in a Waistband child or be the node itself; Tabs and
        // Style are then looked up under it the same way.
        Node root = node.hasChildWithName("Waistband") ? node.getChildWithName("Waistband") : node;
        Node tabs = root.hasChildWithName("Tabs") ? root.getChildWithName("Tabs") : root;
        for (Node n : tabs.getChildrenWithName("Tab"))
            cardTabs.add(new FilterBarTab(n));

        // A missing Style is read through a new Node rather than null, so the reads below need no
        // null check.
        Node style = root.hasChildWithName("Style") ? root.getChildWithName("Style") : new Node();
        mTabBGColor = style.getAttributeWithName("TabBackgroundColor");
        mTabIndicatorColor = style.getAttributeWithName("TabIndicatorColor");
        mSelectedTabTextColor = style.getAttributeWithName("SelectedTabTextColor");
        mUnselectedTabTextColor = style.getAttributeWithName("UnselectedTabTextColor");
        mTitlebarBackgroundColor = style.getAttributeWithName("TitlebarBackgroundColor");
        mTitlebarTextColor = style.getAttributeWithName("TitlebarTextColor");
        // A missing TitlebarData becomes empty, the value getDynamicTitleBarData treats as the
        // default.
        mDynamicTitleBarData = Objects.toString(style.getAttributeWithName("TitlebarData"), "");
        // The title bar shows by default: only a present ShowTitlebar attribute is parsed, and
        // only its value can hide the bar.
        mShowTitlebar = style.getAttributeWithName("ShowTitlebar") == null || style.getBooleanAttributeWithName("ShowTitlebar");
        mSignature = root.toString();
    }

    public int getTabBGColor(Context context) {
        return color(context, mTabBGColor, R.color.waistband_tab_background);
    }

    public int getTabIndicatorColor(Context context) {
        return color(context, mTabIndicatorColor, R.color.waistband_tab_indicator);
    }

    public int getSelectedTabTextColor(Context context) {
        return color(context, mSelectedTabTextColor, R.color.waistband_tab_text_selected);
    }

    public int getUnselectedTabTextColor(Context context) {
        return color(context, mUnselectedTabTextColor, R.color.waistband_tab_text_unselected);
    }

    public int getTitlebarBackgroundColor(Context context) {
        return color(context, mTitlebarBackgroundColor, R.color.waistband_titlebar_background);
    }

    public int getTitlebarTextColor(Context context) {
        return color(context, mTitlebarTextColor, R.color.waistband_titlebar_text);
    }

    /** What the title bar shows in its centre (a title or image url); empty for the default. */
    public String getDynamicTitleBarData() {
        return mDynamicTitleBarData;
    }

    public boolean showTitlebar() {
        return mShowTitlebar;
    }

    private static int color(Context context, String value, int fallback) {
        // Null, empty and whitespace-only values go straight to the fallback; other values are
        // trimmed and given a leading # when they lack one.
        if (value != null && value.trim().length() > 0) {
            String c = value.trim();
            try {
                // For example " ff3366 " becomes "#ff3366". Color.parseColor reads hex after a #,
                // so a colour name such as "red" becomes "#red", throws IllegalArgumentException
                // and falls back.
                return Color.parseColor(c.startsWith("#") ? c : "#" + c);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Reached for unset, blank and unparseable values alike.
        return ContextCompat.getColor(context, fallback);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WaistbandData && mSignature.equals(((WaistbandData) o).mSignature);
    }

    @Override
    public int hashCode() {
        return mSignature.hashCode();
    }
}
