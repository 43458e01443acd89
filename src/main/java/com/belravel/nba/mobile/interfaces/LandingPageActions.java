package com.belravel.nba.mobile.interfaces;

/**
 * @Objective The interface to define and perform actions on the landing screen
 */
public interface LandingPageActions {

    /**
     * @Objective The interface to create the yc account of current user
     */
    void createYCAccount();


    /**
     * @Objective Interface to Login the yc account of current user
     */
    void loginYcAccount();

    /**
     * @Objective Interface to Login the team account of current user
     */
    void loginTeamAccout();

}
