/*
 * Keeps two values in static fields shared across the process; each initialize call replaces both,
 * including with null.
 */
package com.belravel.nba.mobile.application;

/**
 * Holds the notification name and id under which the 360 video player posts its notification
 * (IntegrationInitializer.setUpVR).
 */
public class YinzVRInitializer {
    private static String sNotificationName;
    private static String sNotificationId;

    public static void initialize(String notificationName, String notificationId) {
        sNotificationName = notificationName;
        sNotificationId = notificationId;
    }
}
