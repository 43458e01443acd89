/*
 * Declares the single update hook that an Application with this integration exposes.
 */
package com.belravel.common.integration;

/**
 * Implemented by an Application with the Wham City (in-venue) integration; the home screen asks
 * it to update each time it refreshes.
 */
public interface WhamCityInterface {

    void update();
}
