// Stand-in for the VR (360 video) player library's settings (not served; the player itself is a
// renderer and is not rebuilt): only the setters IntegrationInitializer calls, which keep their values.
package com.belravel.vrplayer.config;

public class Config {
    private static String sActivityTitle;
    private static int sPrimaryColor;
    private static int sSecondaryColor;
    private static int sDisclaimerString;

    public static void setActivityTitle(String title) { sActivityTitle = title; }

    public static void setPrimaryColor(int colorRes) { sPrimaryColor = colorRes; }

    public static void setSecondaryColor(int colorRes) { sSecondaryColor = colorRes; }

    public static void setDisclaimerString(int stringRes) { sDisclaimerString = stringRes; }
}
