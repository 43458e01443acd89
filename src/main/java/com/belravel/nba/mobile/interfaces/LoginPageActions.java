package com.belravel.nba.mobile.interfaces;

/**
 * @Objective The interface for actions of the Login Page and its fragment
 */

public interface LoginPageActions {
    /**
     * @Objective Interface to navigate the user to the Main page once login is complete
     */
    void loginComplete();
}
