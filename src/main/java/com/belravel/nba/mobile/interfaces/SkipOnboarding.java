package com.belravel.nba.mobile.interfaces;

/**
 * @Objective Interface to perform the skipping of an on boarding page/screen
 */
public interface SkipOnboarding {
    /**
     * @Objective Interface to perform skip of OnBoarding
     */
    void skip();
}
