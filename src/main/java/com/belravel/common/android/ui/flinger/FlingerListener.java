package com.belravel.common.android.ui.flinger;

/**
 * Hears page changes and taps of a {@link HorizontalFlingerLayout}.
 */
public interface FlingerListener {

    /** Pages were added or removed; selectedChild is the page now shown. */
    void onChildCountChanged(int childCount, int selectedChild);

    /** Another page is now shown. */
    void onSelectedChildChanged(int selectedChild);

    /** The layout was tapped (on no clickable child). */
    void onFlingerClicked();
}
