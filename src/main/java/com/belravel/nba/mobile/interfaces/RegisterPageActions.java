package com.belravel.nba.mobile.interfaces;

/**
 * @Objective An interface which helps us to perform registration of the user and navigate to main page
 */

public interface RegisterPageActions {
    /**
     * @Objective Interface to navigate the user to the Main page once registration is complete
     */

    void registrationComplete();
}
