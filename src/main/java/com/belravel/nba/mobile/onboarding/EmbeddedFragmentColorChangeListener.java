/*
 * Declares the single callback an embedded page uses to pass its colours to its host.
 */
package com.belravel.nba.mobile.onboarding;

/**
 * Implemented by the host of an embedded fragment so the fragment can recolour the host's chrome
 * (background and foreground, as resolved colour values) to match its own page.
 */
public interface EmbeddedFragmentColorChangeListener {

    void changeColorTo(int backgroundColor, int foregroundColor);
}
