/*
 * Holds the survey base URL in static state set by initialize. getBaseUrl returns null until
 * initialize has run.
 */
package com.belravel.nba.mobile.survey;

import android.content.Context;

/**
 * Fan surveys, served from the media server (R.string.media_base_url). Config initialises it only when that base URL is set; the
 * feature's screens read the URL from here.
 */
public class SurveyManager {

    private static Context sContext;
    private static String sBaseUrl;

    private SurveyManager() {
    }

    public static void initialize(Context context, String baseUrl) {
        // Keeps the application context when there is one, so the static field does not hold a
        // passed Activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }
}
