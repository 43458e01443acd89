package com.belravel.nba.mobile.interfaces;

/**
 * @Objective Interface used to manage the spinner
 */
public interface SpinnerActions {
    /**
     * @Objective Interface to: Start the spinner animation on the current page
     */
    public void showSpinner();
    /**
     * @Objective Interface to: Stop the spinner animation on the current page
     */
    public void hideSpinner();

    /**
     * Posts the spinner start to the UI thread, so callers on any thread may use it.
     */
    public void postShowSpinner();

    /**
     * Posts the spinner stop to the UI thread, so callers on any thread may use it.
     */
    public void postHideSpinner();
}
