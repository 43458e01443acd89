package com.belravel.nba.mobile.interfaces;

/**
 * @Objective The interface which help us with granting of the permissions
 */
public interface PermissionPageActions {

    /**
     * @Objective Interface to ask user for permission
     */
    void requestPermissions();
}
